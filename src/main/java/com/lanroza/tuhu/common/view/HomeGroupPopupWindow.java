/*
 * Shows a popup whose inflated layout holds a vertical RecyclerView and hands the caller's
 * HomeGroupAdapter to that list with item animation turned on; the constructor does all setup, so
 * the adapter must be ready when the popup is built.
 */
package com.lanroza.tuhu.common.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanroza.tuhu.R;
import com.lanroza.tuhu.main.adapter.HomeGroupAdapter;

import razerdp.basepopup.BasePopupWindow;

/**
 *     @description : 分组弹窗
 */
public class HomeGroupPopupWindow extends BasePopupWindow {
    RecyclerView recycle;
    public HomeGroupPopupWindow(Context context, HomeGroupAdapter adapter) {
        super(context);
        setContentView(createPopupById(R.layout.home_group_popup));
        recycle = findViewById(R.id.recycle);
        recycle.setLayoutManager(new LinearLayoutManager(context));
        adapter.setAnimationEnable(true);
        recycle.setAdapter(adapter);
    }

}
