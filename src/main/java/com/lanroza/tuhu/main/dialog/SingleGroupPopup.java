/*
 * Popup that shows a caller-built adapter in a vertical list; it adds no click handling, so item
 * behavior must be set on the adapter before or after passing it in.
 */
package com.lanroza.tuhu.main.dialog;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.main.adapter.SingleGroupAdapter;

import razerdp.basepopup.BasePopupWindow;

/**
 * 单选popup
 */
public class SingleGroupPopup extends BasePopupWindow {
    RecyclerView recycle;

    /**
     * Only the layout manager and item animation are set here; data and listeners belong to the
     * caller's adapter.
     */
    public SingleGroupPopup(Context context, SingleGroupAdapter adapter) {
        super(context);
        setContentView(createPopupById(R.layout.single_group_popup));
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        adapter.setAnimationEnable(true);
        recycle.setAdapter(adapter);
    }
}
