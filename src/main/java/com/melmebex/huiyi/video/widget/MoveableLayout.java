/*
 * Moves a LinearLayout by shifting its left and top with offsetLeftAndRight/offsetTopAndBottom
 * rather than changing layout params. moveWithTouch follows a finger using an offset captured at
 * the first touch, animateTo glides to a point over 300 ms, and expandToParent/restoreSize switch
 * between filling the parent and the size and spot saved earlier. Every move updates
 * lastLeft/lastTop, which expandToParent saves; saveTouchOffset, animateTo, expandToParent and
 * restoreSize cancel a running animation first so two movements don't fight.
 */
package com.melmebex.huiyi.video.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.ValueAnimator;

public class MoveableLayout extends LinearLayout {

    private ValueAnimator moveAnimator;

    private float lastLeft;
    private float lastTop;

    private int savedLeft;
    private int savedTop;

    private int originalWidth;
    private int originalHeight;

    /**
     * -1 on both means no offset captured yet; moveWithTouch then captures one from its own
     * coordinates.
     */
    private float touchOffsetX = -1.0f;
    private float touchOffsetY = -1.0f;

    public MoveableLayout(Context context) {
        super(context);
    }

    public MoveableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Interpolates from the position at call time: going from left 100 to 300, fraction 0.5 gives
     * newLeft 200, and the view is offset by the gap between that and its current left. Old
     * listeners are removed so only the latest target drives the reused animator.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void animateTo(final int toLeft, final int toTop) {

        final int startLeft = getLeft();
        final int startTop = getTop();

        if (moveAnimator == null) {
            moveAnimator = new ValueAnimator();
        } else if (moveAnimator.isRunning()) {
            moveAnimator.cancel();
        }
        moveAnimator.setFloatValues(0f, 1.0f);
        moveAnimator.setDuration(300);
        moveAnimator.removeAllUpdateListeners();
        moveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float fraction = (Float) animation.getAnimatedValue();
                int newLeft = (int) (startLeft + fraction * (toLeft - startLeft));
                int newTop = (int) (startTop + fraction * (toTop - startTop));

                MoveableLayout.this.offsetLeftAndRight(newLeft - getLeft());
                MoveableLayout.this.offsetTopAndBottom(newTop - getTop());

                lastLeft = getLeft();
                lastTop = getTop();

                if (MoveableLayout.this.getParent() == null) {
                    animation.cancel();
                }

                invalidate();

            }

        });
        moveAnimator.start();
    }

    public void cancelAnimation() {
        if (moveAnimator != null && moveAnimator.isRunning()) {
            moveAnimator.cancel();
        }
    }

    /**
     * The offset keeps the same point of the view under the finger: a touch at x 250 with left 200
     * gives offset 50, so a finger at 400 later puts left at 350.
     */
    void saveTouchOffset(float touchX, float touchY) {
        cancelAnimation();
        touchOffsetX = touchX - getLeft();
        touchOffsetY = touchY - getTop();
        String touchLog = "touchx:" + touchX + ",touchY:" + touchY + ",registration x:" + touchOffsetX + ",registration y:" + touchOffsetY;
        String layoutLog = "getLeft:" + getLeft() + ",getTop:" + getTop();
    }

    public void resetTouchOffset() {
        touchOffsetX = touchOffsetY = -1.0f;
    }

    void moveWithTouch(float x, float y) {
        if (touchOffsetX == -1.0f && touchOffsetY == -1.0f) {
            saveTouchOffset(x, y);
        }
        int newLeft = (int) (x - touchOffsetX);
        int newTop = (int) (y - touchOffsetY);

        offsetLeftAndRight(newLeft - getLeft());
        offsetTopAndBottom(newTop - getTop());

        lastLeft = getLeft();
        lastTop = getTop();
        invalidate();
    }

    public void restoreSize() {
        if (moveAnimator != null && moveAnimator.isRunning()) {
            moveAnimator.cancel();
        }
        getLayoutParams().width = originalWidth;
        getLayoutParams().height = originalHeight;
        requestLayout();
        offsetLeftAndRight(savedLeft - getLeft());
        offsetTopAndBottom(savedTop - getTop());
        lastLeft = getLeft();
        lastTop = getTop();
        invalidate();
    }

    /**
     * Takes the parent's measured size and records lastLeft/lastTop for restoreSize; if the view
     * was never moved these are still 0.
     */
    public void expandToParent() {
        if (moveAnimator != null && moveAnimator.isRunning()) {
            moveAnimator.cancel();
        }
        ViewGroup parent = (ViewGroup) getParent();
        int parentWidth = parent.getMeasuredWidth();
        int parentHeight = parent.getMeasuredHeight();
        getLayoutParams().width = parentWidth;
        getLayoutParams().height = parentHeight;
        savedLeft = (int) lastLeft;
        savedTop = (int) lastTop;
        requestLayout();
    }

    /**
     * The first non-zero measured size is kept as the size restoreSize returns to; later layouts,
     * including expanded ones, don't overwrite it.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (originalWidth == 0) {
            originalWidth = getMeasuredWidth();
        }
        if (originalHeight == 0) {
            originalHeight = getMeasuredHeight();
        }
    }
}
