/*
 * Draws a ring split into one arc per label, with each label set over its arc and a score in the
 * centre, highlighting the arc and the score colour of the level passed to setScore. setScore
 * ignores scores above the last threshold, clears the empty state and animates the shown number
 * from its current value; showEmpty greys every arc and shows "--". Colours are stored as resource
 * ids and resolved at draw time, and onDraw recomputes the arc geometry from the number of labels.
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

public class CirclePanel extends View {
    private Paint arcPaint;
    private Paint textPaint;
    private int viewSize;
    private int radius;
    private boolean empty;
    private ValueAnimator animator;
    /**
     * Number shown in the centre; the animator moves it toward each new score, starting from 10 on
     * the first call.
     */
    private int displayScore = 10;
    private int targetScore = 10;
    /**
     * With false the sweep and gap are negative, so arcs and labels run counter-clockwise from the
     * top.
     */
    private boolean clockwise = false;
    int sweepAngle = 70;
    int arcGap = 2;
    private int strokeWidth;
    /**
     * Index of the highlighted arc and of its colour in levelColors; setScore sets it directly
     * from its level argument.
     */
    private int currentLevel;
    /**
     * setScore rejects scores above the last entry.
     */
    private int[] thresholds;
    private String[] labels;
    /**
     * Colour resource ids, resolved through getResources().getColor at draw time, not ARGB values.
     */
    private int[] levelColors;
    private int defaultColor;
    private int defaultTextColor;
    private int highlightTextColor;

    public CirclePanel(Context context) {
        this(context, null);
    }

    public CirclePanel(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context, attrs);
    }

    private void updateLevel() {
        int level = -1;

        for (int i = 0; i < thresholds.length; i++) {
            if (i == 0) {
                continue;
            }
            if (targetScore >= thresholds[i - 1] && targetScore < thresholds[i]) {
                level = i - 1;
                break;
            }
        }
        if (level == -1) {
            level = thresholds.length - 2;
        }
        currentLevel = level;
    }

    private void drawArcs(Canvas canvas) {
        RectF rect = new RectF(-radius, -radius, radius, radius);
        // Starting half a sweep back centres arc 0 on the top at -90 degrees; with five labels arc
        // 0 spans -55 to -125, and each next arc starts 72 degrees further round.
        int baseAngle = -90 - sweepAngle / 2;
        for (int i = 0; i < labels.length; i++) {
            if (empty || i != currentLevel) {
                arcPaint.setColor(getResources().getColor(defaultColor));
            } else {
                arcPaint.setColor(getResources().getColor(levelColors[i]));
            }
            canvas.drawArc(rect, baseAngle + i * (sweepAngle + arcGap), sweepAngle, false, arcPaint);
        }
    }

    private void drawScore(Canvas canvas) {
        int color = getResources().getColor(defaultTextColor);
        // A currentLevel of -1 keeps the default text colour.
        if (currentLevel != -1 && !empty) {
            color = getResources().getColor(levelColors[currentLevel]);
        }
        textPaint.setColor(color);
        textPaint.setTextSize(UiUtils.spToPx(getContext(), 19.0f));
        String text = empty ? "--" : String.format("%d分", displayScore);
        canvas.drawText(text, 0, PaintUtils.getTextVerticalOffset(textPaint), textPaint);
    }

    private void drawLabels(Canvas canvas) {
        textPaint.setTextSize(UiUtils.spToPx(getContext(), 10.0f));
        int gap = sweepAngle + arcGap;

        for (int i = 0; i < labels.length; i++) {
            if (empty || i != currentLevel) {
                textPaint.setColor(getResources().getColor(defaultTextColor));
            } else {
                textPaint.setColor(getResources().getColor(highlightTextColor));
            }
            canvas.save();
            // Rotating by one arc-plus-gap step per label centres each label over its arc, because
            // the text is drawn at the top of the rotated canvas.
            canvas.rotate(gap * i);
            // Flip labels on the lower half so they are not drawn upside down
            if (Math.abs(gap * i) > 90 && Math.abs(gap * i) < 270) {
                // With five labels this flips labels 2 and 3, rotated by 144 and 216 degrees.
                canvas.rotate(180, 0, -(radius - strokeWidth / 2 + PaintUtils.getTextVerticalOffset(textPaint) * 1.7f));
            }
            canvas.drawText(labels[i], 0, -(radius - strokeWidth / 2 + PaintUtils.getTextVerticalOffset(textPaint)), textPaint);

            // Restoring makes each label's rotation start again from the centred canvas.
            canvas.restore();
        }
    }

    private void initPaints(Context context, AttributeSet attrs) {
        // The defaults give five levels over 0 to 100 in steps of 20; the chainable setters can
        // replace them.
        strokeWidth = UiUtils.dpToPx(context, 14.0f);
        empty = true;
        thresholds = new int[]{0, 20, 40, 60, 80, 100};
        labels = new String[]{"低落", "压抑", "焦虑", "紧张", "正常"};
        levelColors = new int[]{
                R.color.color_7f7f7f,
                R.color.color_1cede2,
                R.color.color_3F3F3F,
                R.color.color_4acade,
                R.color.color_5C93F7};
        defaultColor = R.color.color_a6a6a6;
        defaultTextColor = R.color.color_efefef;
        highlightTextColor = R.color.white;

        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(Color.RED);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextSize(UiUtils.spToPx(context, 20.0f));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    /**
     * Entries are colour resource ids; levelColors must hold an entry at every level passed to
     * setScore.
     */
    public CirclePanel setLevelColors(int[] levelColors) {
        this.levelColors = levelColors;
        return this;
    }

    /**
     * The label count sets how many arcs are drawn and their sweep at the next draw; these setters
     * do not call invalidate.
     */
    public CirclePanel setLabels(String[] labels) {
        this.labels = labels;
        return this;
    }

    public CirclePanel setThresholds(int[] thresholds) {
        this.thresholds = thresholds;
        return this;
    }

    private void animateScore(int score) {
        // Cancelling the running animation and starting from displayScore lets a new score
        // continue from the number currently shown.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(displayScore, score);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                displayScore = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void showEmpty() {
        empty = true;
        invalidate();
    }

    public void setScore(int score, int level) {
        // Scores above the last threshold (100 by default) are dropped and the panel keeps its
        // previous state.
        if (score > thresholds[thresholds.length - 1]) {
            return;
        }

        empty = false;
        targetScore = score;
        // level is used directly as the highlighted index, and drawScore reads levelColors at it.
        currentLevel = level;
        animateScore(score);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With five labels the sweep is 360 / 5 - 2 = 70 degrees plus a gap of 2, so the five arcs
        // and gaps fill 360 degrees.
        sweepAngle = (int) (360f / labels.length - 2) * (clockwise ? 1 : -1);
        arcGap = 2 * (clockwise ? 1 : -1);

        canvas.save();
        // Moving the origin to the centre lets the helpers draw around (0, 0).
        canvas.translate(viewSize / 2, viewSize / 2);
        drawArcs(canvas);
        drawLabels(canvas);
        drawScore(canvas);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width is used for both sides, making the view square; subtracting the stroke width
        // keeps the ring's outer edge on the bounds, since the stroke is centred on the radius.
        viewSize = getMeasuredWidth();
        setMeasuredDimension(viewSize, viewSize);
        radius = (viewSize - strokeWidth) / 2;
    }
}
