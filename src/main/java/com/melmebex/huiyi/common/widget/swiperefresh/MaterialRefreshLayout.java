/*
 * Lets the user drag the content down from its top to start a refresh. Touches pass through
 * onInterceptTouchEvent until a downward move beyond the touch slop finds the content at its top.
 * From then on, onTouchEvent moves the content and a progress indicator by half the finger's
 * travel. On release the content either settles at header height and onRefresh is reported, or it
 * slides back. Both handlers share downY, pulling, pullDistance and refreshing, and no new pull
 * starts while refreshing. Subclasses override canChildScrollUp to block pulls.
 */
package com.melmebex.huiyi.common.widget.swiperefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-to-refresh container. Pulling down while the content is at its top moves the content
 * down under a progress indicator; releasing past the threshold calls onRefresh and keeps the
 * indicator until finishRefresh. autoRefresh only shows the indicator, it calls no listener.
 */
public class MaterialRefreshLayout extends FrameLayout {

    /**
     * Settle animation length in milliseconds.
     */
    private static final int DURATION = 200;

    private final ProgressBar header;
    private final int headerHeight;
    private final int touchSlop;
    private MaterialRefreshListener listener;
    private NeedInterceptListener needInterceptListener;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private float pullDistance;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indicator size and refresh threshold: 56dp in pixels, for example 168 at density 3.
        headerHeight = (int) (56 * getResources().getDisplayMetrics().density);
        // The smallest drag treated as movement, so taps and small jitter do not start a pull.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new ProgressBar(context);
        // Hidden until a pull or refresh starts. It is added in the constructor, before any
        // inflated children.
        header.setVisibility(View.GONE);
        addView(header, new LayoutParams(headerHeight, headerHeight, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * While the listener answers true, no pull is started (for example while an app bar above the
     * content is collapsed).
     */
    public void setNeedInterceptListener(NeedInterceptListener needInterceptListener) {
        this.needInterceptListener = needInterceptListener;
    }

    public void autoRefresh() {
        refreshing = true;
        // Moves the content and indicator to the refreshing position without a gesture, and calls
        // neither onRefresh nor onPullStart.
        moveTo(headerHeight);
    }

    public void finishRefresh() {
        refreshing = false;
        // Sliding back to 0 hides the indicator when the animation ends. onFinish is called
        // immediately, not after the animation.
        moveTo(0);
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * True when the content can still scroll up, so a downward drag belongs to it.
     */
    protected boolean canChildScrollUp() {
        if (needInterceptListener != null && needInterceptListener.needIntercept()) {
            return true;
        }
        // Every child except the indicator is checked. Any child that can still scroll up
        // (direction -1) blocks the pull.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child.canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }

    private boolean canPull() {
        // No pull while the layout is disabled, already refreshing, or the content is not at its
        // top.
        return isEnabled() && !refreshing && !canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each new gesture resets the start point and clears pulling.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !pulling && ev.getY() - downY > touchSlop && canPull()) {
            startPull(ev.getY());
        }
        // Once pulling, returning true takes the rest of the gesture from the child, and later
        // events arrive in onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Claims the gesture when a pull is possible, so later moves arrive here when no
                // child took the down event.
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!pulling && ev.getY() - downY > touchSlop && canPull()) {
                    startPull(ev.getY());
                }
                if (pulling) {
                    // Half the finger's travel, at most twice the header height.
                    pullDistance = Math.max(0, Math.min((ev.getY() - downY) / 2, headerHeight * 2));
                    // Example: with headerHeight 168 and the finger 400 below downY, min(200, 336)
                    // = 200. The content moves down 200 and the indicator sits at 32.
                    offsetContent(pullDistance);
                }
                return pulling;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never became a pull is not consumed.
                if (!pulling) {
                    return false;
                }
                pulling = false;
                if (listener != null) {
                    listener.onPullEnd();
                }
                // The threshold is the header height in pull distance, which is twice that in
                // finger travel.
                if (pullDistance >= headerHeight) {
                    refreshing = true;
                    moveTo(headerHeight);
                    if (listener != null) {
                        listener.onRefresh(this);
                    }
                } else {
                    moveTo(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    private void startPull(float y) {
        pulling = true;
        // downY restarts where the pull began, so the slop does not count toward the distance.
        downY = y;
        pullDistance = 0;
        header.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onPullStart();
        }
    }

    /** Puts the content pullDistance below its place and the indicator just above it. */
    private void offsetContent(float distance) {
        // The indicator starts one header height above the top and moves with the content.
        header.setTranslationY(distance - headerHeight);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header) {
                child.setTranslationY(distance);
            }
        }
    }

    private void moveTo(final float distance) {
        header.setVisibility(View.VISIBLE);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The indicator always ends one header height above the content offset. At
            // headerHeight it sits at the top of the layout; at 0 it is just above the top.
            child.animate().translationY(child == header ? distance - headerHeight : distance).setDuration(DURATION);
        }
        // Attached to the indicator's running animation. When it ends, the indicator stays visible
        // only if the resting distance is above zero.
        header.animate().withEndAction(() -> header.setVisibility(distance > 0 ? View.VISIBLE : View.GONE));
    }

    public interface NeedInterceptListener {
        boolean needIntercept();
    }
}
