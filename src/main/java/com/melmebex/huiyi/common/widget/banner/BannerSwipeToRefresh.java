/*
 * A pull-to-refresh layout that lets horizontal swipes pass to its children, such as a banner. It
 * declines to intercept a move once the finger has drifted sideways past the touch slop, and every
 * other case is decided by MaterialRefreshLayout.
 */
package com.melmebex.huiyi.common.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class BannerSwipeToRefresh extends MaterialRefreshLayout {

    private float touchStartX;

    /**
     * The system's scaled touch slop in pixels: the smallest distance that counts as a drag.
     */
    private int touchSlop;

    public BannerSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the x coordinate of the down event is kept. Vertical travel is never
                // checked here.
                touchStartX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getX();
                float xDiff = Math.abs(moveX - touchStartX);
                // For example, with a slop of 24 px a 30 px sideways drift returns false, so the
                // child keeps the gesture and no refresh starts. A drift of 24 px or less goes on
                // to the parent logic.
                if (xDiff > touchSlop) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
