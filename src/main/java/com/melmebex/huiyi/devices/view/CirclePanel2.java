/*
 * Draws a circular gauge split into one arc per label, with each label written along its arc and a
 * score in the center. setScore stores a target score and animates the shown number toward it.
 * Every onDraw recomputes the arc geometry from the label count and uses updateActiveIndex to pick
 * the highlighted segment from the target score. Until the first accepted setScore, or after
 * showPlaceholder, all arcs and labels use the inactive colors and the center shows "--". labels,
 * arcColors and thresholds run in parallel: segment i covers thresholds[i] up to thresholds[i+1]
 * and uses arcColors[i], so thresholds needs one more entry than labels.
 */
package com.melmebex.huiyi.devices.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.util.PaintUtils;
import com.ralvolin.android.utils.UiUtils;

public class CirclePanel2 extends View {
    private Paint arcPaint;

    /**
     * These color fields hold resource ids, not color values; each is resolved through
     * getResources().getColor at draw time.
     */
    private int inactiveArcColor;
    private int inactiveTextColor;
    private int activeTextColor;
    private int viewSize;
    private int radius;
    private int strokeWidth;
    private String[] labels;
    private int[] arcColors;
    private int[] thresholds;
    private Paint textPaint;
    /**
     * displayScore is the number drawn and moves during the animation; targetScore is the final
     * value and alone decides the active segment, so the highlight switches at once while the
     * number still counts.
     */
    private int displayScore = 10;
    private int targetScore = 10;
    private ValueAnimator scoreAnimator;
    private boolean clockwise = false;
    /**
     * Recomputed in onDraw from the label count and direction; both values are negative when
     * clockwise is false.
     */
    int arcSweep = 70;
    int arcGap = 2;
    private int activeIndex;
    private boolean showPlaceholder;

    public CirclePanel2(Context context) {
        this(context, null);
    }

    // Picks the segment whose range holds the score; falls back to the last segment otherwise.
    private void updateActiveIndex() {
        // With the default thresholds, score 45 matches 40 <= 45 < 60 at i = 3 and gives segment
        // 2. Score 100 falls in no half-open range, so the fallback picks segment 4.
        this.activeIndex = -1;
        for (int i = 0; i < this.thresholds.length; i++) {
            if (i == 0) {
                continue;
            }
            if (this.targetScore >= this.thresholds[i - 1] && this.targetScore < this.thresholds[i]) {
                this.activeIndex = i - 1;
                break;
            }
        }
        if (this.activeIndex == -1) {
            this.activeIndex = this.thresholds.length - 2;
        }
    }

    public CirclePanel2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePanel2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        strokeWidth = UiUtils.dpToPx(context, 14.0F);
        // Starting in placeholder mode means nothing is highlighted before the first score
        // arrives.
        showPlaceholder = true;
        thresholds = new int[]{
                0, 20, 40, 60, 80, 100
        };
        labels = new String[]{ "低落", "压抑", "焦虑", "紧张", "正常" };
        arcColors = new int[]{
                R.color.color_7f7f7f,
                R.color.color_1cede2,
                R.color.color_3F3F3F,
                R.color.color_4acade,
                R.color.color_5C93F7,
        };
        inactiveArcColor = R.color.color_a6a6a6;
        inactiveTextColor = R.color.color_efefef;
        activeTextColor = R.color.white;
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(Color.RED);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(UiUtils.spToPx(context, 20.0F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    public void showPlaceholder() {
        this.showPlaceholder = true;
        invalidate();
    }

    /**
     * These setters only store the arrays and do not redraw; the values take effect on the next
     * onDraw. Colors must be resource ids, and the array lengths must keep the parallel layout
     * that drawArcs and updateActiveIndex index by.
     */
    public CirclePanel2 setColors(int[] colors) {
        this.arcColors = colors;
        return this;
    }

    public CirclePanel2 setLabels(String[] labels) {
        this.labels = labels;
        return this;
    }

    public CirclePanel2 setThresholds(int[] thresholds) {
        this.thresholds = thresholds;
        return this;
    }

    private void drawArcs(Canvas canvas) {

        // Coordinates are relative to the view center, which onDraw translates to before this
        // runs.
        RectF arcRect = new RectF(-radius, -radius, radius, radius);
        // Centers the first arc on the top. With five labels counterclockwise, arcSweep is -70, so
        // offset is -90 + 35 = -55 and the arc runs from -55 to -125 degrees. Each later arc
        // starts arcSweep + arcGap = -72 degrees further.
        int offset = -90 - arcSweep / 2;
        for (int i = 0; i < this.labels.length; i++) {
            if (showPlaceholder || i != activeIndex) {
                arcPaint.setColor(getResources().getColor(this.inactiveArcColor));
            } else {
                arcPaint.setColor(getResources().getColor(this.arcColors[i]));
            }
            canvas.drawArc(arcRect, offset + (arcSweep + arcGap) * i, arcSweep, false, arcPaint);
        }
    }

    private void drawScore(Canvas canvas) {
        // Indexing arcColors needs a valid activeIndex, which onDraw sets by calling
        // updateActiveIndex first.
        int color = getResources().getColor(this.showPlaceholder ? this.inactiveTextColor : this.arcColors[this.activeIndex]);
        textPaint.setColor(color);
        textPaint.setTextSize(UiUtils.spToPx(getContext(), 19.0F));
        canvas.drawText(this.showPlaceholder ? "--" : String.format("%d分", this.displayScore), 0, PaintUtils.getTextVerticalOffset(textPaint), textPaint);
    }

    private void drawLabels(Canvas canvas) {
        // Each label is rotated by the same step as its arc, which is -72 degrees per label with
        // the defaults.
        textPaint.setTextSize(UiUtils.spToPx(getContext(), 10.0F));
        int offset = arcSweep + arcGap;
        for (int i = 0; i < labels.length; i++) {
            if (showPlaceholder || i != activeIndex) {
                textPaint.setColor(getResources().getColor(inactiveTextColor));
            } else {
                textPaint.setColor(getResources().getColor(activeTextColor));
            }
            canvas.save();
            canvas.rotate(i * offset);
            // Labels in the lower half, such as those at -144 and -216 degrees with five labels,
            // are turned 180 degrees about a point on their radius so they read upright.
            if (Math.abs(i * offset) > 90 && Math.abs(i * offset) < 270) {
                canvas.rotate(180, 0, -(radius - strokeWidth / 2 + PaintUtils.getTextVerticalOffset(textPaint) * 1.7f));
            }
            canvas.drawText(labels[i], 0, -(radius - strokeWidth / 2 + PaintUtils.getTextVerticalOffset(textPaint)), textPaint);
            canvas.restore();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Five labels give 360 / 5 - 2 = 70 degrees of arc plus a 2-degree gap, so five segments
        // close the full circle.
        arcSweep = (int) (360f / labels.length - 2);
        arcSweep *= (clockwise ? 1 : -1);
        arcGap = 2 * (clockwise ? 1 : -1);
        // This must run before drawing, because drawArcs, drawLabels and drawScore all read
        // activeIndex.
        updateActiveIndex();
        canvas.save();
        canvas.translate(viewSize / 2, viewSize / 2);
        drawArcs(canvas);
        drawLabels(canvas);
        drawScore(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the parent-measured width and forces a square. Subtracting the stroke width from
        // the radius keeps the outer edge of the ring inside the view.
        viewSize = getMeasuredWidth();
        setMeasuredDimension(viewSize, viewSize);
        radius = (viewSize - strokeWidth) / 2;
    }

    public void setScore(int score) {
        // Scores above the last threshold are ignored and leave the view as it was; lower values,
        // including negatives, are accepted.
        if (score > thresholds[thresholds.length - 1]) {
            return;
        }
        showPlaceholder = false;
        targetScore = score;
        animateScore(score);
    }

    /**
     * Cancelling first makes a new score start from whatever number is currently shown, since
     * displayScore is the start value.
     */
    private void animateScore(int targetScore) {
        if (scoreAnimator != null) {
            scoreAnimator.cancel();
        }
        scoreAnimator = ValueAnimator.ofInt(displayScore, targetScore);
        scoreAnimator.setInterpolator(new DecelerateInterpolator());
        scoreAnimator.setDuration(800);
        scoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int score = (int) animation.getAnimatedValue();
                displayScore = score;
                // Each animation frame stores the value and redraws.
                invalidate();
            }
        });
        scoreAnimator.start();
    }
}
