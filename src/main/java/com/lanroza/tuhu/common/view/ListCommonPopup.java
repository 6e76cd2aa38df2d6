/*
 * Shows a caller-supplied BaseQuickAdapter as a vertical list in a popup, under a title and above
 * a cancel control that dismisses it. The adapter is used as given, with item animation turned on
 * before it is attached.
 */
package com.lanroza.tuhu.common.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanroza.tuhu.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * 展示列表弹窗
 */

public class ListCommonPopup extends BasePopupWindow {
    RecyclerView recycle;

    public ListCommonPopup(Context context, BaseQuickAdapter adapter, String title) {
        super(context);
        setContentView(onCreateContentView());

        recycle = findViewById(R.id.recycle);
        // LinearLayoutManager's default orientation is vertical, so the items stack top to bottom.
        recycle.setLayoutManager(new LinearLayoutManager(context));

        adapter.setAnimationEnable(true);
        recycle.setAdapter(adapter);

        // The title text goes into the view with id all, not into a dedicated title view.
        TextView all = findViewById(R.id.all);
        all.setText(title);
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.list_base_popup);
    }



}
