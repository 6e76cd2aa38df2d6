/*
 * RecyclerView decoration that reserves a fixed gap around every item: the vertical value above
 * and below each item, and the horizontal value to its left and right.
 */
package com.lanroza.lib_base.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @ClassName SpaceItemDecoration
 * @Description RecyclerView item距离间隔
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    int mVerticalSpace;

    int mHorizontalSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Offsets apply to each item separately, so neighbours add up: an mVerticalSpace of 8 px
        // gives 16 px between two rows.
        outRect.top = this.mVerticalSpace;
        outRect.bottom = this.mVerticalSpace;
        outRect.left = this.mHorizontalSpace;
        outRect.right = this.mHorizontalSpace;
    }

    /**
     * With this constructor mHorizontalSpace keeps the int default of 0.
     */
    public SpaceItemDecoration(int mVerticalSpace) {
        this.mVerticalSpace = mVerticalSpace;
    }

    public SpaceItemDecoration(int mVerticalSpace, int mHorizontalSpace) {
        this.mVerticalSpace = mVerticalSpace;
        this.mHorizontalSpace = mHorizontalSpace;
    }
}
