/*
 * Shows the del_fence_popup layout with the given title text; its cancel button dismisses the
 * popup.
 */
package com.lanroza.tuhu.common.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

public class DelFencePopup extends BasePopupWindow {

    public DelFencePopup(Fragment context, String title) {
        super(context);
        setContentView(createPopupById(R.layout.del_fence_popup));
        // The title is set only here, at construction; the class has no method to change it later.
        TextView title_tv = findViewById(R.id.title_tv);
        title_tv.setText(title);
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });
    }

}
