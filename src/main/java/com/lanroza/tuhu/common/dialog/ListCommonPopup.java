/*
 * A generic titled list popup: the caller's BaseQuickAdapter is shown in a vertical RecyclerView
 * with item animation on, and the cancel button dismisses the popup.
 */
package com.lanroza.tuhu.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

public class ListCommonPopup extends BasePopupWindow {
    RecyclerView recycle;

    public ListCommonPopup(Context context, BaseQuickAdapter adapter, String title) {
        super(context);
        setContentView(createPopupById(R.layout.list_base_popup));
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        // Animation is switched on the caller's own adapter, so it stays on if that adapter is
        // used elsewhere.
        adapter.setAnimationEnable(true);
        recycle.setAdapter(adapter);
        TextView all = findViewById(R.id.all);
        // The title goes into the view whose id is all.
        all.setText(title);
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
