/*
 * Page transformer that scales pages down as they leave the pager centre and shifts them inward;
 * the sizes, gap and factors are computed once, from the first page and pager it measures.
 */
package com.melmebex.huiyi.cardviewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

class ScaleTransformer implements ViewPager.PageTransformer {
    private ViewPager pager;
    float scaleFactor;
    float pagerWidth;
    private int offset;
    float minScale = -1;
    int gap = -1;
    float itemWidth;

    public ScaleTransformer() {

    }

    @Override
    public void transformPage(View page, float position) {
        if (pager == null) {
            pager = (ViewPager) page.getParent();
            pagerWidth = pager.getMeasuredWidth();
            itemWidth = page.getMeasuredWidth();
            gap = gap == -1 ? (int) (itemWidth * 1.0f / 10) : gap;
            float t = minScale == -1 ? 0.8f : minScale;
            minScale = t;
            scaleFactor = (1 - minScale) * (pagerWidth / itemWidth);
            offset = (int) (itemWidth / 2 - gap / (1 - minScale));
        }
        float left = page.getLeft() - pager.getScrollX() + page.getMeasuredWidth() / 2;
        // This works out to (1 - minScale) times distance over item width, so a page one item
        // width away shows at minScale; with width 800, minScale 0.8 and gap 40, offset is 200 and
        // translation is -40 px.
        float rotation = scaleFactor * (int) (left - pagerWidth/2) / pagerWidth;
        float addedScaleX = 1 - Math.abs(rotation);

        if ((addedScaleX) > 0) {
            page.setScaleX(addedScaleX);
            page.setScaleY(addedScaleX);
            page.setTranslationX(-offset * rotation);
        }
    }

    public ScaleTransformer(float scale, int gap) {
        this.minScale = scale;
        this.gap = gap;
    }
}
