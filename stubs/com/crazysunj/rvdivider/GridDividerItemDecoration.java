// Stands in for crazysunj RvDivider (not served by Maven Central).
package com.crazysunj.rvdivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lines of the given size and colour between the cells of a grid of spanCount columns. Lines
 * between rows are inset by marginLeft/marginRight from the cell edges, lines between columns by
 * marginTop/marginBottom.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount, size, marginLeft, marginTop, marginRight, marginBottom;
    private final Paint paint = new Paint();

    private GridDividerItemDecoration(Builder b) {
        spanCount = b.spanCount;
        size = b.size;
        marginLeft = b.marginLeft;
        marginTop = b.marginTop;
        marginRight = b.marginRight;
        marginBottom = b.marginBottom;
        paint.setColor(b.color);
    }

    private boolean lastColumn(int position) {
        return position % spanCount == spanCount - 1;
    }

    private boolean lastRow(int position, int count) {
        return position / spanCount == (count - 1) / spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, lastColumn(position) ? 0 : size, lastRow(position, state.getItemCount()) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!lastRow(position, state.getItemCount())) {
                c.drawRect(child.getLeft() + marginLeft, child.getBottom(), child.getRight() - marginRight,
                        child.getBottom() + size, paint);
            }
            if (!lastColumn(position)) {
                c.drawRect(child.getRight(), child.getTop() + marginTop, child.getRight() + size,
                        child.getBottom() - marginBottom, paint);
            }
        }
    }

    public static class Builder {
        private int spanCount = 1, size = 1, color, marginLeft, marginTop, marginRight, marginBottom;

        public Builder spanCount(int spanCount) {
            this.spanCount = spanCount;
            return this;
        }

        public Builder size(int size) {
            this.size = size;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder marginLeft(int margin) {
            this.marginLeft = margin;
            return this;
        }

        public Builder marginTop(int margin) {
            this.marginTop = margin;
            return this;
        }

        public Builder marginRight(int margin) {
            this.marginRight = margin;
            return this;
        }

        public Builder marginBottom(int margin) {
            this.marginBottom = margin;
            return this;
        }

        public GridDividerItemDecoration build() {
            return new GridDividerItemDecoration(this);
        }
    }
}
