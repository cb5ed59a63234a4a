/*
 * Pages a fixed list of prebuilt views in a ViewPager. Page i is the i-th view; it is added to the
 * pager when instantiated and removed when destroyed. The view itself serves as the page key.
 */
package com.melmebex.huiyi.home.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GuideAdapter extends PagerAdapter {
    private List<View> pages;

    public GuideAdapter(List<View> pages) {
        this.pages = pages;
    }

    /**
     * Looks the view up by position, so the list must not change while pages are live.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }


    @Override
    public int getCount() {
        // A null list gives no pages.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ((ViewPager) container).addView(pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Identity comparison works because instantiateItem returns the view itself.
        return view == (View) o;
    }
}
