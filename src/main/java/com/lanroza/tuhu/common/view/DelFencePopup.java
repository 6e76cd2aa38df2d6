/*
 * Shows a popup whose title is the message passed in, with a cancel control that only dismisses
 * it. The content view is set first because findViewById searches that inflated layout.
 */
package com.lanroza.tuhu.common.view;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

public class DelFencePopup extends BasePopupWindow {

    public DelFencePopup(Fragment fragment, String msg) {
        super(fragment);
        setContentView(onCreateContentView());

        TextView title = findViewById(R.id.title_tv);
        title.setText(msg);
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });

    }

    public View onCreateContentView() {
        return createPopupById(R.layout.del_fence_popup);
    }
}
