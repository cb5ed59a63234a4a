/*
 * Lets the child with id user_remote_views be dragged, snapped back inside edgeMargin on release,
 * and reported as a click when the finger barely moved. The child's touch listener sets dragTarget
 * on a down and returns false, leaving the normal dispatch to go on; this layout then intercepts
 * the gesture and handles the rest in onTouchEvent, which captures the touch offset and down
 * point. While childMovable is true each layout pass pins the child to the top-right corner.
 */
package com.melmebex.huiyi.video.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.melmebex.huiyi.R;
import com.ralvolin.android.utils.UiUtils;

import com.nineoldandroids.view.ViewHelper;

public class TouchableLayout extends FrameLayout {

    /**
     * Non-null only from a down on the child until the gesture's up or cancel.
     */
    private MoveableLayout dragTarget;
    View remoteViews;
    private OnCheckClickListener clickListener;
    private int edgeMargin = UiUtils.dpToPx(getContext(), 16);
    /**
     * Set true on a down that has a target and cleared once the finger strays past touchSlop from
     * downPoint.
     */
    boolean isClick = true;
    boolean childMovable = true;

    private int touchSlop = ViewConfiguration.getTouchSlop();
    private PointF downPoint = new PointF();

    public TouchableLayout(Context context) {
        super(context);
    }

    public TouchableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * When false, drags no longer move, pin or snap the child, but taps on it are still reported
     * as clicks.
     */
    public void setChildMovealbe(boolean movealbe) {
        this.childMovable = movealbe;
    }

    public boolean isChildMovable() {
        return this.childMovable;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must hold a MoveableLayout with this id; the cast and the listener call fail
        // otherwise.
        remoteViews = (MoveableLayout) findViewById(R.id.user_remote_views);
        remoteViews.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dragTarget = (MoveableLayout) remoteViews;
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        dragTarget = null;
                        break;
                }
                return false;
            }
        });
    }

    /**
     * A down reaches this method before the child's listener runs, so dragTarget is normally still
     * null here. Once it is set, the next move is forwarded to moveWithTouch and returning true
     * takes the rest of the gesture from the child.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        System.out.println("onInterceptTouchEvent event = " + ev);
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (dragTarget != null) {
                    dragTarget.saveTouchOffset(ev.getX(), ev.getY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (childMovable) {
                    if (dragTarget != null) {
                        dragTarget.moveWithTouch(ev.getX(), ev.getY());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (dragTarget != null) {
                    dragTarget.resetTouchOffset();
                    dragTarget = null;
                }
                break;
        }
        return dragTarget != null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (childMovable) {
            // With a 1080 px wide layout, a 300 px child and a 48 px margin, the child is placed
            // at left 732, top 48.
            int newLeft = getWidth() - remoteViews.getWidth() - edgeMargin;
            int newTop = edgeMargin;
            int newRight = newLeft + remoteViews.getWidth();
            int newBottom = newTop + remoteViews.getHeight();
            remoteViews.layout(newLeft, newTop, newRight, newBottom);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        System.out.println("event = " + event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (dragTarget != null) {
                    dragTarget.saveTouchOffset(event.getX(), event.getY());
                    isClick = true;
                    downPoint.set(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (childMovable) {
                    if (dragTarget != null) {
                        dragTarget.moveWithTouch(event.getX(), event.getY());
                        // The distance is measured from the down point of the gesture.
                        double pixDistanse = Math.sqrt(Math.pow(downPoint.x - event.getX(), 2) + Math.pow(downPoint.y - event.getY(), 2));
                        // With a slop of 8, a move of (6, 8) is 10 px away, more than 8, so the
                        // gesture is no longer a click.
                        if (pixDistanse > touchSlop) {

                            isClick = false;
                        }
                    }
                    invalidate();
                } else {
                    double pixDistanse = Math.sqrt(Math.pow(downPoint.x - event.getX(), 2) + Math.pow(downPoint.y - event.getY(), 2));
                    if (pixDistanse > touchSlop) {
                        isClick = false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragTarget != null) {
                    dragTarget.resetTouchOffset();
                    dragTarget = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragTarget != null) {
                    dragTarget.resetTouchOffset();
                    invalidate();
                    if (childMovable) {
                        // ViewHelper.getX includes the left set by the offsets. With width 1080,
                        // child 300 and margin 48, finalX 900 clamps to 732 and finalX 10 to 48; y
                        // is clamped the same way against the height.
                        int finalX = (int) ViewHelper.getX(dragTarget);
                        int finalY = (int) ViewHelper.getY(dragTarget);
                        if (finalX > getWidth() - dragTarget.getWidth() - edgeMargin) {
                            finalX = getWidth() - dragTarget.getWidth() - edgeMargin;
                        } else if (finalX < edgeMargin) {
                            finalX = edgeMargin;
                        }

                        if (finalY > getHeight() - dragTarget.getHeight() - edgeMargin) {
                            finalY = getHeight() - dragTarget.getHeight() - edgeMargin;
                        } else if (finalY < edgeMargin) {
                            finalY = edgeMargin;
                        }
                        dragTarget.animateTo(finalX, finalY);
                    }
                    if (isClick) {
                        String msg = "----" + isClick;
                        if (clickListener != null) {
                            // dragTarget is cleared below, so keep the clicked view for the posted callback
                            final MoveableLayout clickedView = dragTarget;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    clickListener.onClick(clickedView);
                                }
                            });
                        }
                    }
                    dragTarget = null;
                }
                break;
        }
        // Always consumed so this layout keeps receiving the rest of any gesture that reaches it.
        return true;
    }

    public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
        this.clickListener = onCheckClickListener;
    }

    public interface OnCheckClickListener {
        void onClick(View view);
    }
}
