// Stands in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout, not served on Maven Central).
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps one scrolling child. Dragging past the child's top (or, in pure scroll mode, its bottom)
 * moves the child with a damped offset and springs it back on release; outside pure scroll mode
 * the header view fills the gap opened at the top.
 */
public class TwinklingRefreshLayout extends FrameLayout {
    private View header;
    private boolean pureScrollMode;
    private float lastY;
    private boolean dragging;
    private final int touchSlop;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeaderView(View headerView) {
        if (header != null) removeView(header);
        header = headerView;
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setPureScrollModeOn(boolean pureScrollModeOn) {
        pureScrollMode = pureScrollModeOn;
    }

    private View content() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - lastY;
            boolean down = dy > touchSlop && !content.canScrollVertically(-1);
            boolean up = pureScrollMode && dy < -touchSlop && !content.canScrollVertically(1);
            if (down || up) {
                dragging = true;
                lastY = ev.getY();
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float offset = content.getTranslationY() + (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                if (!pureScrollMode && offset < 0) offset = 0;
                moveContent(content, offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Release always springs the content back. No refresh or load-more callback is
                // ever started, unlike the library, which holds the header open and notifies its
                // refresh listener after a long enough pull.
                content.animate().translationY(0).setDuration(250)
                        .setUpdateListener(a -> moveHeader(content.getTranslationY())).start();
                return true;
        }
        return true;
    }

    private void moveContent(View content, float offset) {
        content.setTranslationY(offset);
        moveHeader(offset);
    }

    private void moveHeader(float offset) {
        if (header == null || pureScrollMode) return;
        header.getLayoutParams().height = (int) Math.max(0, offset);
        header.requestLayout();
    }
}
