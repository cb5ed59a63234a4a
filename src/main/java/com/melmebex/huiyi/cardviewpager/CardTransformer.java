/*
 * Page transformer that shrinks each page and slides it toward the centre by its distance from the
 * pager centre; the parent pager is cached on the first call.
 */
package com.melmebex.huiyi.cardviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;

class CardTransformer implements ViewPager.PageTransformer {

    private ViewPager pager;
    private int offset;

    CardTransformer(Context context) {
        offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void transformPage(View page, float position) {
        if (pager == null) {
            pager = (ViewPager) page.getParent();
        }

        // Rotation is 0.15 times the page centre's offset from the pager centre over pager width:
        // 500 px right in a 1000 px pager gives 0.075, so the page scales to 0.925.
        float rotation = 0.15f * (page.getLeft() - pager.getScrollX() + page.getMeasuredWidth() / 2 -
                pager.getMeasuredWidth() / 2) / (pager.getMeasuredWidth());
        float addedScaleX = 1 - Math.abs(rotation);

        if ((addedScaleX) > 0) {
            page.setScaleX(addedScaleX);
            page.setScaleY(addedScaleX);
            page.setTranslationX(-offset * rotation);
        }
    }
}
