/*
 * Computes each item's offsets in a grid of spanCount columns, so every column gets the same total
 * horizontal inset and neighbouring items sit spacing apart. includeEdge decides whether the outer
 * edges also get spacing. The column comes from position modulo spanCount, which holds only when
 * each item takes one span.
 */
package com.melmebex.huiyi.devices.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private boolean includeEdge;
    private int spacing;

    public GridItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    //设置每个item的偏移量
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); //获取当前view的索引
        int column = position % spanCount; //获取当前列

        if (includeEdge) {
            // For spanCount 3 and spacing 30, the left/right insets are 30/10, 20/20 and 10/30:
            // each item loses 40 px and the gaps between items are 30.
            outRect.left = spacing - column * spacing / spanCount; //左边距，第一列为一个spacing,向右逐列递减
            outRect.right = (column + 1) * spacing / spanCount; //右边距，逐列递增,最后一列为一个spacing

            if (position < spanCount) { //如果是第一行
                outRect.top = spacing; //上边距为一个spacing
            }
            outRect.bottom = spacing; //每个item的下边距都为一个spacing
        } else {
            // With the same numbers, the insets are 0/20, 10/10 and 20/0: each item loses 20 px
            // and the inner gaps stay 30.
            outRect.left = column * spacing / spanCount; //左边距，第一列为0,向右逐列递增
            outRect.right = spacing - (column + 1) * spacing / spanCount; //右边距，逐列递减,最后一列为0

            if (position >= spanCount) { //如果不是第一行
                outRect.top = spacing;  //上边距为一个spacing
            }
        }
    }
}
