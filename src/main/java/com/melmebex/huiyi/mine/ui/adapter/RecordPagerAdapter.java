/*
 * Pages a fixed list of fragments in a ViewPager.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class RecordPagerAdapter extends FragmentPagerAdapter {

    /**
     * The four titles are not used by this adapter; the page count comes from the fragment list.
     */
    public static final String[] TAB_TITLES = {"全部", "待取号", "待就诊", "待评价"};

    private List<Fragment> fragments;

    public RecordPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
}
