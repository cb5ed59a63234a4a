/*
 * Page indicator for MagicIndicator. The selected page is drawn as a rounded bar selectedWidth
 * wide and every other page as a dot of radius maxRadius. The pager callbacks go to
 * NavigatorHelper, which reports back through onSelected because this view is registered as its
 * scroll listener. onSelected stores the index and recomputes positions. calculatePoints, run
 * again at layout once the height is known, fills circlePoints and selectedRect, which onDraw only
 * reads. For the selected index the stored x is the bar's left edge; for every other index it is a
 * dot's center.
 */
package com.melmebex.huiyi.home.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.NavigatorHelper;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 缩放小圆点构成的指示器
 */
public class ScaleCircleNavigator extends View implements IPagerNavigator, NavigatorHelper.OnNavigatorScrollListener {
    private int roundRadius;
    /**
     * ARGB colors: a light gray for ordinary dots and a darker gray for the selected bar.
     */
    private int normalColor = 0xffcccccc;
    private int selectedColor = 0xff888888;
    private int maxRadius;
    private int circleSpacing;
    private Paint paint;
    private List<PointF> circlePoints;
    private int circleCount;
    private int currentIndex;
    private int selectedWidth;
    /**
     * Rebuilt by calculatePoints. It spans the view's full height, so the bar is as tall as the
     * view.
     */
    private RectF selectedRect;
    private NavigatorHelper navigatorHelper;

    public ScaleCircleNavigator(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePoints = new ArrayList<PointF>();
        navigatorHelper = new NavigatorHelper();
        currentIndex = 0;

        initDimens(context);
    }

    /**
     * Sizes in dp converted to pixels: a 12 dp bar, 3 dp dots with 3 dp corner rounding, and 7 dp
     * spacing. Skim-over is enabled here and can be changed through setSkimOver.
     */
    private void initDimens(Context context) {
        selectedWidth = UIUtil.dip2px(context, 12.0);
        roundRadius = UIUtil.dip2px(context, 3.0);
        maxRadius = UIUtil.dip2px(context, 3.0);
        circleSpacing = UIUtil.dip2px(context, 7.0);
        navigatorHelper.setNavigatorScrollListener(this);
        navigatorHelper.setSkimOver(true);
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int height = MeasureSpec.getSize(measureSpec);
        // Outside EXACTLY mode the height is one dot's diameter plus vertical padding, ignoring
        // the size offered by AT_MOST.
        if (mode == MeasureSpec.EXACTLY) {
            // 精确模式直接使用给定尺寸
        } else {
            height = 0;
            height += getPaddingTop() + getPaddingBottom();
            height += maxRadius * 2;
        }
        return height;
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int width = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            // 精确模式直接使用给定尺寸
        } else {
            width = 0;
            if (circleCount <= 0) {
                width += getPaddingLeft() + getPaddingRight();
            } else {
                // One bar plus n-1 dots and n-1 gaps. For 4 pages with the dp defaults: 12 + 3*6 +
                // 3*7 = 51 dp plus horizontal padding.
                width += selectedWidth + (circleCount - 1) * maxRadius * 2 + (circleCount - 1) * circleSpacing
                        + getPaddingLeft() + getPaddingRight();
            }
        }
        return width;
    }

    private void calculatePoints() {
        circlePoints.clear();
        if (circleCount > 0) {
            // Depends on getHeight, so results computed before the first layout use height 0;
            // onLayout recomputes them.
            float y = Math.round((getHeight()) / 2.0f);
            int spacing = maxRadius * 2 + circleSpacing;
            int left = 0;
            // Index 0 starts at the bar's left edge. Otherwise the first entry is a dot, whose
            // center sits maxRadius inside the padding.
            if (currentIndex == 0) {
                left = getPaddingLeft();
            } else {
                left = maxRadius + getPaddingLeft();
            }
            for (int i = 0; i < circleCount; ++i) {
                float x = left;
                PointF point = new PointF(x, y);
                circlePoints.add(point);
                if (i == currentIndex) {
                    selectedRect = new RectF(point.x,
                            0,
                            point.x + selectedWidth,
                            getHeight());
                    // The step depends on what the current entry is: after the bar it is
                    // selectedWidth+spacing; from a dot's center to the bar's left edge it is
                    // spacing only; between dot centers it is 2*radius+spacing. Example with 3 dp
                    // dots, 7 dp spacing, no padding and index 1 selected: dot center at 3, bar
                    // from 10 to 22, next dot center at 29.
                    left += selectedWidth + circleSpacing;
                } else if (i == currentIndex - 1) {
                    left += circleSpacing;
                } else {
                    left += spacing;
                }
            }
        }
    }

    /**
     * Recomputes positions and redraws only; the total width does not change with the selected
     * index, so no relayout is needed.
     */
    @Override
    public void onSelected(int index, int totalCount) {
        currentIndex = index;
        calculatePoints();
        invalidate();
    }

    /**
     * Needed after setCircleCount: it rebuilds the points and requests a layout, so the width is
     * measured again for the new count.
     */
    @Override
    public void notifyDataSetChanged() {
        calculatePoints();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = circlePoints.size();
        for (int i = 0; i < size; ++i) {
            PointF point = circlePoints.get(i);
            // The bar uses selectedRect rather than its stored point, and the dots use the view's
            // center line.
            if (currentIndex == i) {
                paint.setColor(selectedColor);
                canvas.drawRoundRect(selectedRect, roundRadius, roundRadius, paint);
            } else {
                paint.setColor(normalColor);
                float radius = maxRadius;
                canvas.drawCircle(point.x, getHeight() / 2.0f, radius, paint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Positions are recomputed on every layout pass, because only then is the final height
        // known.
        calculatePoints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = measureHeight(heightMeasureSpec);
        int width = measureWidth(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * The three pager callbacks are forwarded unchanged to navigatorHelper, which turns them into
     * the selection callbacks.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        navigatorHelper.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        navigatorHelper.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        navigatorHelper.onPageSelected(position);
    }

    @Override
    public void onDeselected(int index, int totalCount) {

    }

    @Override
    public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {

    }

    @Override
    public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {

    }

    @Override
    public void onAttachToMagicIndicator() {

    }

    @Override
    public void onDetachFromMagicIndicator() {

    }

    /***
     * 圆点总数
     *
     * @param circleCount
     */
    public void setCircleCount(int circleCount) {
        // Only stores the count and informs the helper; call notifyDataSetChanged afterwards so
        // the points and measured width follow.
        this.circleCount = circleCount;
        navigatorHelper.setTotalCount(circleCount);
    }


    /***
     * 正常状态圆点颜色
     *
     * @param normalCircleColor
     */
    public void setNormalCircleColor(int normalCircleColor) {
        this.normalColor = normalCircleColor;
        invalidate();
    }

    /***
     * 选中状态圆点颜色
     *
     * @param selectedCircleColor
     */
    public void setSelectedCircleColor(int selectedCircleColor) {
        this.selectedColor = selectedCircleColor;
        invalidate();
    }

    /**
     * 正常圆点半径
     *
     * @param maxRadius
     */
    public void setMaxRadius(int maxRadius) {
        // Recomputes positions but does not request a layout, so the measured size stays as it was
        // until the next measure pass.
        this.maxRadius = maxRadius;
        calculatePoints();
        invalidate();
    }



    /**
     * 圆点间隔大小
     *
     * @param circleSpacing
     */
    public void setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        calculatePoints();
        invalidate();
    }


    /**
     * @param follow
     */
    public void setSkimOver(boolean follow) {
        navigatorHelper.setSkimOver(follow);
    }

    public interface CircleClickListener {
        void onCircleClick(int index);
    }
}
