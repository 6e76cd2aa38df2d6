/*
 * Shows a popup that lists the caller's adapter in a vertical RecyclerView with animation turned
 * on, plus a cancel view that dismisses it. The second constructor also fills a title and a detail
 * text and makes the detail view visible.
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

public class MapPopup extends BasePopupWindow {
    RecyclerView recycle;
    public MapPopup(Context context, BaseQuickAdapter adapter) {
        super(context);
        setContentView(createPopupById(R.layout.home_map_navigation));
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        adapter.setAnimationEnable(true);
        recycle.setAdapter(adapter);
        // The cancel view does nothing but dismiss the popup.
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Builds the same list as the first constructor; the detail view is made visible before its
     * text is set, so even an empty detail leaves the view shown.
     */
    public MapPopup(Context context, BaseQuickAdapter adapter, CharSequence title, String detail) {
        super(context);
        setContentView(createPopupById(R.layout.home_map_navigation));
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvDetail = findViewById(R.id.tv_detail);
        tvDetail.setVisibility(View.VISIBLE);
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        adapter.setAnimationEnable(true);
        recycle.setAdapter(adapter);
        tvTitle.setText(title);
        tvDetail.setText(detail);
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


}
