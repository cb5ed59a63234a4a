/*
 * Adds fixed spacing around RecyclerView items: every item gets space at its left and bottom,
 * except that the item at layout position 0 gets no left space, so the row starts flush.
 */
package com.melmebex.huiyi.home.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView记录item边距的工具类
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = outRect.left = space;
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.left = 0;
        }
    }
}
