/*
 * Spaces and draws color dividers between the cells of a RecyclerView grid. getItemOffsets
 * reserves room around each item: the horizontal gap is split by column so that every cell loses
 * the same width, and a bottom gap is left unless the item is in the last row and includeEdge is
 * false. onDrawOver then paints the divider color into those gaps, with horizontal bars below
 * items and vertical bars to the right of all but the final column.
 */
package com.melmebex.huiyi.home.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * RecyclerView网格布局显示分割线记录item边距的工具类
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;
    private int dividerWidth;
    private boolean includeEdge;

    /**
     * @param dividerHeight 横向分割线高度
     * @param dividerWidth  竖向分割线宽度
     * @param dividerColor  分割线的颜色值
     * @param includeEdge   最后一行是否显示下边框
     */

    public DividerGridItemDecoration(int dividerHeight, int dividerWidth,
                                    int dividerColor, boolean includeEdge) {
        // The same ColorDrawable is reused for every bar; it is re-bounded before each draw.
        this.dividerHeight = dividerHeight;
        this.dividerWidth = dividerWidth;
        this.includeEdge = includeEdge;
        divider = new ColorDrawable(dividerColor);
    }

    /***
     * 获取列数
     *
     * @param parent
     * @return
     */
    private int spanCountOf(RecyclerView parent) {
        // Both grid managers expose their column count. Any other manager yields -1, which the
        // callers use as a divisor.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        //其他布局返回-1
        return -1;
    }

    /**
     * 判断当前itemPosition是否是最后一行
     *
     * @param parent
     * @param itemPosition
     * @param spanCount
     * @param childCount   itemCount
     * @return
     */
    private boolean isLastRow(RecyclerView parent, int itemPosition, int spanCount, int childCount) {

        // Cell counts here come from the adapter's item count, not from the attached children.
        // Example: 7 items in 3 columns leaves a remainder of 1, so only position 6 is last. With
        // 6 items the remainder is 0, so positions 3 to 5 are last. GridLayoutManager is tested
        // before LinearLayoutManager because it is a subclass of it.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int remainCount = childCount % spanCount;//最后一行的数目
            if (remainCount == 0) {
                return itemPosition >= childCount - spanCount;
            } else {
                return itemPosition >= childCount - remainCount;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {//纵向滚动，最后一行
                int remainCount = childCount % spanCount;//最后一行的数目
                if (remainCount == 0) {
                    return itemPosition >= childCount - spanCount;
                } else {
                    return itemPosition >= childCount - remainCount;
                }
            } else {//横向滚动，最后一行
                // With horizontal scrolling a "row" runs across the spans, so the last one is
                // every position at the end of a span group: with 3 spans, positions 2, 5, 8 and
                // so on.
                return (itemPosition + 1) % spanCount == 0;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            return itemPosition >= parent.getAdapter().getItemCount() - 1;
        }
        return false;
    }

    /**
     * The left and right insets are col*w/span and w-(col+1)*w/span. With 3 columns and w = 30,
     * columns 0, 1 and 2 get (0,20), (10,10) and (20,0). Every cell therefore gives up 20 in total
     * and the cells stay equally wide, while adjacent cells still sum to 30 at each seam.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int spanCount = spanCountOf(parent);
        int childCount = parent.getAdapter().getItemCount();
        int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // A negative layout position means the view is not laid out at a real position (for
        // example, while it is being removed), so the offsets are left untouched.
        if (itemPosition < 0) return;
        int curColum;
        curColum = itemPosition % spanCount;
        outRect.set(curColum * dividerWidth / spanCount, 0, dividerWidth
                - (curColum + 1) * dividerWidth / spanCount, isLastRow(parent, itemPosition, spanCount, childCount) ? (includeEdge ? dividerHeight : 0) : dividerHeight);
    }


    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The first pass draws a bar the full width of each child, margins included, directly
        // under its bottom margin. It skips last-row children when includeEdge is false, matching
        // the missing bottom inset.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (!includeEdge && isLastRow(parent,
                    ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition(),
                    spanCountOf(parent), parent.getAdapter().getItemCount())) {
                continue;
            }
            //画横间隔
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - params.leftMargin;
            int right = child.getRight() + params.rightMargin;
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            final View child = parent.getChildAt(i);
            //画竖间隔线
            int adapterPosition =
                    parent.getChildViewHolder(child).getAdapterPosition();
            // Children in the rightmost column (position+1 divisible by the span count) get no
            // vertical bar. This test uses the adapter position, while the first pass uses the
            // layout position.
            if (((adapterPosition + 1) % spanCountOf(parent)) == 0) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            int top = child.getTop() - params.topMargin;
            // Extending the bar by dividerHeight makes it reach down through the horizontal bar,
            // so the corners where the lines cross are filled.
            int bottom = child.getBottom() + params.bottomMargin + dividerHeight;
            int left = child.getRight() + params.rightMargin;
            int right = left + dividerWidth;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
