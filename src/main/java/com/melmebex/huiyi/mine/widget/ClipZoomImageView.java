/*
 * Shows an image through a transform matrix that the user pans by dragging, zooms by pinching and
 * steps through three zoom levels by double tapping, and crops a square from the middle of the
 * view. On the first global layout with a drawable, onGlobalLayout sets the square crop frame, the
 * starting scale and the scale limits. Touch events go to the double-tap detector first, then to
 * the pinch detector and the drag code. Every change edits the shared matrix, corrects its
 * position with centerImage or checkBorder, and pushes it with setImageMatrix.
 */
package com.melmebex.huiyi.mine.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;

public class ClipZoomImageView extends AppCompatImageView implements ScaleGestureDetector.OnScaleGestureListener, View
        .OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {
    private static final String TAG = ClipZoomImageView.class.getSimpleName();
    private boolean canTranslateY = true;
    private int horizontalPadding = 20;
    /**
     * Top and bottom gap around the square crop frame, set in onGlobalLayout to half of the height
     * minus the frame width.
     */
    private int verticalPadding;

    /**
     * Minimum drag distance, in pixels, before a move starts panning; compared in
     * isMovedBeyondSlop.
     */
    private int touchSlop;
    private boolean isMoved;
    private boolean canTranslateX = true;

    /**
     * Each instance keeps its own limits, written by its own onGlobalLayout.
     */
    public float maxScale = 4;
    /**
     * Scale limits used by onScale and the double-tap cycle; onGlobalLayout replaces them with 1x,
     * 2x and 4x the starting scale.
     */
    private float minScale = 1;
    private float midScale = 2;
    /**
     * Cleared only after a drawable has been laid out, so a first layout without an image is
     * retried on the next one.
     */
    private boolean needInit = true;


    /**
     * Scratch array reused by getScale to read the matrix.
     */
    private final float[] matrixValues = new float[9];
    private ScaleGestureDetector scaleDetector = null;
    /**
     * The one transform applied to the drawable; every gesture edits it in place and then passes
     * it to setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Focus point (pointer average) of the last event and its pointer count, used to turn move
     * events into translation deltas.
     */
    private float lastFocusX;
    private float lastFocusY;
    private int lastPointerCount;
    private GestureDetector gestureDetector;
    /**
     * True while a ScaleAnimator is posting frames; double taps are swallowed until it finishes.
     */
    private boolean animating;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is needed so that setImageMatrix takes effect instead of a fitted
        // scale.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (animating) {
                    return true;
                }
                float x = e.getX();
                float y = e.getY();
                // Cycles the zoom: below mid goes to mid, from mid up to below max goes to max,
                // and at max or above returns to min; with limits 2, 4 and 8, a tap at scale 5
                // animates to 8.
                if (getScale() < midScale) {
                    postDelayed(new ScaleAnimator(midScale, x, y), 16);
                    animating = true;
                } else if (getScale() >= midScale && getScale() < maxScale) {
                    postDelayed(new ScaleAnimator(maxScale, x, y), 16);
                    animating = true;
                } else {
                    postDelayed(new ScaleAnimator(minScale, x, y), 16);
                    animating = true;
                }
                return true;
            }
        });
        // The view is its own pinch listener and its own touch listener, so onTouch feeds both
        // detectors.
        scaleDetector = new ScaleGestureDetector(context, this);
        this.setOnTouchListener(this);

    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    /**
     * Keeps the crop frame covered: on each axis where the image is at least the frame size, any
     * gap between an image edge and the frame edge is closed. When both edges show a gap, the
     * second check wins.
     */
    private void checkBorder() {
        RectF rectF = getMatrixRectF();
        float dx = 0;
        float dy = 0;
        int width = getWidth();
        int height = getHeight();
        // With a 1080x1920 view, padding 0 and vertical padding 420, an image 1200 wide with its
        // left edge at 30 gets dx = -30.
        if (rectF.width() >= width - 2 * horizontalPadding) {

            if (rectF.left > horizontalPadding) {
                dx = -rectF.left + horizontalPadding;
            }
            if (rectF.right < width - horizontalPadding) {

                dx = width - horizontalPadding - rectF.right;
            }
        }
        if (rectF.height() >= height - 2 * verticalPadding) {
            if (rectF.top > verticalPadding) {
                dy = -rectF.top + verticalPadding;
            }
            if (rectF.bottom < height - verticalPadding) {
                dy = height - verticalPadding - rectF.bottom;
            }
        }
        matrix.postTranslate(dx, dy);
    }

    /**
     * Maps the drawable's intrinsic bounds through the matrix to get its on-screen rectangle;
     * without a drawable it returns an empty rect at the origin.
     */
    private RectF getMatrixRectF() {
        Matrix m = matrix;
        RectF rect = new RectF();
        Drawable d = getDrawable();
        if (null != d) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            m.mapRect(rect);
        }
        return rect;
    }


    /**
     * Same idea as checkBorder but measured against the whole view: an axis larger than the view
     * has its edge gaps closed, and an axis smaller than the view is centered.
     */
    private void centerImage() {
        RectF rect = getMatrixRectF();
        float deltaX = 0, deltaY = 0;

        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        if (rect.width() >= viewWidth) {
            if (rect.left > 0) {
                deltaX = -rect.left;
            }
            if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
        }

        if (rect.height() >= viewHeight) {
            if (rect.top > 0) {
                deltaY = -rect.top;
            }
            if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
        }

        // rect.right minus half the width is the image center, so this moves the center to the
        // view center; a width of 600 with right at 700 in a 1080 view gives 540 - 700 + 300 =
        // 140.
        if (rect.width() < viewWidth) {
            deltaX = viewWidth * 0.5f - rect.right + 0.5f * rect.width();
        }

        if (rect.height() < viewHeight) {
            deltaY = viewHeight * 0.5f - rect.bottom + 0.5f * rect.height();
        }
        matrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Zooms toward targetScale one frame at a time around the tap point, multiplying the scale by
     * a fixed step per frame and snapping exactly onto the target at the end.
     */
    private class ScaleAnimator implements Runnable {

        static final float ZOOM_IN = 1.07f;
        static final float ZOOM_OUT = 0.93f;

        private float targetScale;
        private float pivotX;
        private float pivotY;
        private float step;

        public ScaleAnimator(float targetScale, float pivotX, float pivotY) {
            this.targetScale = targetScale;
            this.pivotX = pivotX;
            this.pivotY = pivotY;
            // The direction is fixed at creation from the current scale; an equal scale picks the
            // zoom-out step.
            if (getScale() < targetScale) {
                step = ZOOM_IN;
            } else {
                step = ZOOM_OUT;
            }
        }

        @Override
        public void run() {
            // Each frame scales about the tap point and then recenters, so the image never drifts
            // past the view edges during the animation.
            matrix.postScale(step, step, pivotX, pivotY);
            centerImage();
            setImageMatrix(matrix);
            float currentScale = getScale();

            // Continues while the target has not been reached; 1000 / 60 is integer division,
            // giving 16 ms between frames.
            if ((step > 1f && currentScale < targetScale) ||
                    (step < 1f && targetScale < currentScale)) {
                postDelayed(this, 1000 / 60);
            } else {
                // The last step usually overshoots, so the matrix is scaled by target/current to
                // land on the target; from 1 toward 2, eleven steps of 1.07 reach about 2.105, and
                // a ratio of about 0.950 brings it back to 2.
                float ratioToTarget = targetScale / currentScale;
                matrix.postScale(ratioToTarget, ratioToTarget, pivotX, pivotY);
                centerImage();
                setImageMatrix(matrix);

                // Cleared only here, so a new double tap is accepted once the snap is done.
                animating = false;
            }
        }
    }

    /**
     * check 移动时边界
     */
    private void checkBorderOnTouch() {
        RectF rectF = getMatrixRectF();
        final float width = getWidth();
        final float height = getHeight();
        float dx = 0;
        float dy = 0;
        if (rectF.top > 0 && canTranslateY) {
            dy = -rectF.top;
        }
        if (rectF.bottom < height && canTranslateY) {
            dy = height - rectF.bottom;
        }
        if (rectF.left > 0 && canTranslateX) {
            dx = -rectF.left;
        }
        if (rectF.right < width && canTranslateX) {
            dx = width - rectF.right;
        }
        matrix.postTranslate(dx, dy);
    }

    /**
     * use on move
     */
    private boolean isMovedBeyondSlop(float dx, float dy) {
        // Euclidean length of the move since the last event, compared with touchSlop.
        return Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
    }

    /**
     * Reads the horizontal scale entry of the matrix; this equals the zoom level as long as the
     * matrix only scales and translates, which is all this class applies.
     */
    public final float getScale() {
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    public Bitmap getClippedBitmap() {
        // Renders the whole view, with the current matrix, into an ARGB_8888 bitmap the size of
        // the view.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        // Cuts a square whose side is the view width minus twice horizontalPadding, starting at
        // the top gap; after layout, a 1080x1920 view cuts 1080x1080 from (0, 420).
        return Bitmap.createBitmap(bitmap, horizontalPadding, verticalPadding, getWidth() - 2 * horizontalPadding,
                getWidth() - 2 * horizontalPadding);

    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on attach and removed on detach, so layout callbacks arrive only
        // while attached.
        getViewTreeObserver().addOnGlobalLayoutListener(this);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        if (needInit) {
            //已经初始化完 一次,不需要再次初始化
            Drawable drawable = getDrawable();
            if (drawable == null) {
                return;
            }
            // The crop frame spans the full width, and verticalPadding centers a square of that
            // width; a height of 1920 and a width of 1080 give (1920 - 1080) / 2 = 420.
            horizontalPadding = 0;
            verticalPadding = (getHeight() - (getWidth() - 2 * horizontalPadding)) / 2;
            //屏幕宽高
            final int width = getWidth();
            final int height = getHeight();
            //图片宽高
            final int dw = drawable.getIntrinsicWidth();
            final int dh = drawable.getIntrinsicHeight();
            float initScale = 1.0f;

            // The starting scale is chosen against the square frame: if only the width falls
            // short, the width decides; if only the height falls short, the height decides; if
            // both fall short, the larger factor is used; otherwise it stays 1.
            if (dw < getWidth() - 2 * horizontalPadding && dh > getHeight() - 2 * verticalPadding) {
                //图片短边小于screen,长边大于screen
                //宽度放大
                initScale = ((1.0f * getWidth() - 2 * horizontalPadding) / dw);
            }
            if (dh < getHeight() - 2 * verticalPadding && dw > getWidth() - 2 * horizontalPadding) {
                //图长边 小于 view  短边  大于 view 以长边为准
                initScale = ((1.0f * getHeight() - 2 * verticalPadding) / dh);
            }
            // With a 1080 px frame, a 400x300 image gets max(2.7, 3.6) = 3.6, so its shorter side
            // fills the frame.
            if (dw < (getWidth() - 2 * horizontalPadding) && dh < (getHeight() - 2 * verticalPadding)) {
                //图长短边都小于 view,,取较大的放大倍数
                float scaleX = (1.0f * getWidth() - 2 * horizontalPadding) / dw;
                float scaleY = (1.0f * getHeight() - 2 * verticalPadding) / dh;
                initScale = Math.max(scaleX, scaleY);
            }
            // The limits are relative to the starting scale, so a start of 2 gives limits 2, 4 and
            // 8.
            minScale = initScale;
            midScale = 2.0f * minScale;
            maxScale = 4.0f * minScale;
            //图片移动到屏幕中央
            matrix.postTranslate((width - dw) / 2, (height - dh) / 2);
            matrix.postScale(initScale, initScale, getWidth() / 2, getHeight() / 2);

            setImageMatrix(matrix);
            needInit = false;
        }

    }

    @SuppressLint("NewApi")
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float currentScale = getScale();
        float scale = detector.getScaleFactor();
        if (getDrawable() == null) {
            return true;
        }
        // A factor is applied only when it moves toward the open side of the range: zooming in
        // below max, or out above min.
        if ((currentScale < maxScale && scale > 1.0f) || (currentScale > minScale && scale < 1.f)) {
            //放大操作,小于极限
            //缩小操作,大于极限
            if (scale * currentScale < minScale) {
                // Clamps so the result lands on the limit; at 3.8 with max 4, a factor of 1.1
                // would give 4.18, so it becomes 4 / 3.8 ≈ 1.053.
                scale = minScale / currentScale;
            }
            if (scale * currentScale > maxScale) {
                scale = maxScale / currentScale;
            }
            // Scales about the pinch focus, then recenters against the view bounds.
            matrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
            centerImage();
            setImageMatrix(matrix);
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //双击放大缩小优先
        if (gestureDetector.onTouchEvent(event)) {
            // A consumed double tap ends handling here, so the pinch detector and the drag code
            // skip that event.
            return true;
        }
        scaleDetector.onTouchEvent(event);
        float x = 0;
        float y = 0;
        //多触屏幕时x y值为 焦点
        final int pointCount = event.getPointerCount();
        for (int i = 0; i < pointCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointCount;
        y /= pointCount;
        // When a finger is added or lifted, the focus jumps; resetting the last focus and isMoved
        // keeps that jump from being applied as a pan.
        if (pointCount != lastPointerCount) {
            isMoved = false;
            lastFocusX = x;
            lastFocusY = y;
        }
        lastPointerCount = pointCount;
        RectF rectF = getMatrixRectF();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // When the image is larger than the view in either dimension, the parent is asked
                // not to take over the gesture, so dragging pans the image instead of scrolling
                // the parent.
                if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
                    //拦截滑动事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (rectF.width() > getWidth() || rectF.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float dx = x - lastFocusX;
                float dy = y - lastFocusY;
                // Once the slop is passed, isMoved stays true until the pointer count changes.
                if (!isMoved) {
                    isMoved = isMovedBeyondSlop(dx, dy);
                }


                if (isMoved && getDrawable() != null) {
                    canTranslateY = true;
                    canTranslateX = true;
                    matrix.postTranslate(dx, dy);
                    // Pans by the focus delta, then checkBorder pulls the edges back onto the crop
                    // frame.
                    checkBorder();
                    setImageMatrix(matrix);

                }
                // Updated on every move, so each delta is measured from the previous event.
                lastFocusX = x;
                lastFocusY = y;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Zero makes the next gesture's first event reset the focus, whatever its pointer
                // count.
                lastPointerCount = 0;

                break;
            }
        }
        return true;
    }

}
