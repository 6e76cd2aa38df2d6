/*
 * Spaces grid items by giving each one a bottom gap, plus a left gap everywhere except the first
 * column, where the column is the layout position modulo the column count.
 */
package com.lanroza.tuhu.navigation.mine.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemDecorationByGrid extends RecyclerView.ItemDecoration {
    private int itemSpace;
    private int itemNum;

    public RecyclerItemDecorationByGrid(int itemSpace, int itemNum) {
        this.itemSpace = itemSpace;
        this.itemNum = itemNum;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = itemSpace;
        // With itemNum 3, positions 0, 3 and 6 get a left offset of 0 and all others get
        // itemSpace; right and top stay as the base call left them.
        if (parent.getChildLayoutPosition(view) % itemNum == 0) {
            outRect.left = 0;
        } else {
            outRect.left = itemSpace;
        }
    }
}
