/*
 * Reserves room above the first item of each header group and draws the group headers over the
 * list, pinning the topmost one. getItemOffsets leaves a gap the height of the header. onDrawOver
 * paints each visible group start's header into that gap. For the first visible child it paints
 * that child's group header clamped to the top and pushed up by the next group. getHeader creates,
 * binds, measures and lays out header views lazily, and keeps them in a map by header id that both
 * passes share.
 */
package com.melmebex.huiyi.common.widget.recyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a header above the first item of each group and keeps the header of the topmost group
 * pinned to the top until the next group's header pushes it out. Headers are built and bound once
 * per header id; clearHeaderCache drops them after the data changed.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final HeaderTypeAdapter adapter;
    /**
     * Keyed by header id alone. Non-adjacent groups with the same id share one header, bound at
     * the first position requested.
     */
    private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();

    public StickyHeaderDecoration(HeaderTypeAdapter adapter) {
        this.adapter = adapter;
    }

    public void clearHeaderCache() {
        headerCache.clear();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            // The gap equals the header's measured height. The header is built here on first need.
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Skips children with no adapter position, items without a header, and, except for the
            // first child, items that do not start a group. The first child is kept even in
            // mid-group because it carries the sticky header.
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) < 0
                    || (i > 0 && !startsGroup(position))) {
                continue;
            }
            View header = getHeader(parent, position);
            // Places the header directly above its item, in the space that getItemOffsets
            // reserved.
            int top = (int) child.getY() - header.getHeight();
            if (i == 0) {
                // The header is never drawn above the top edge. If the next group's header would
                // overlap it, it is pushed up until its bottom meets that header's top. Example:
                // with headers 40 high and the next group's item at y 60, nextTop is 20, so top
                // becomes min(0, -20) = -20.
                top = Math.max(0, top);
                View next = nextGroupStart(parent, i);
                if (next != null) {
                    int nextTop = (int) next.getY() - getHeader(parent, parent.getChildAdapterPosition(next)).getHeight();
                    top = Math.min(top, nextTop - header.getHeight());
                }
            }
            canvas.save();
            // Shifted by the left padding to line up with the width used when measuring.
            canvas.translate(parent.getPaddingLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private boolean startsGroup(int position) {
        long id = adapter.getHeaderId(position);
        // A position starts a group when its id is non-negative and differs from the id at the
        // previous position.
        return id >= 0 && (position == 0 || adapter.getHeaderId(position - 1) != id);
    }

    private View nextGroupStart(RecyclerView parent, int from) {
        for (int i = from + 1; i < parent.getChildCount(); i++) {
            int position = parent.getChildAdapterPosition(parent.getChildAt(i));
            if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(id);
        if (holder == null) {
            holder = adapter.createHeaderViewHolder(parent);
            adapter.bindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            // The header gets the list's width minus horizontal padding, exactly, and an
            // unspecified height so it takes its natural height. It is laid out at the origin
            // because it is drawn by translating the canvas and is never attached to the list.
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(id, holder);
        }
        return holder.itemView;
    }
}
