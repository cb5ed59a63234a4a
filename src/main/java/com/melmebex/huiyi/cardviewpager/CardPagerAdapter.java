/*
 * Serves pre-built card fragments to a ViewPager by index; FragmentStatePagerAdapter saves and
 * drops the fragments of pages that leave the pager's kept range.
 */
package com.melmebex.huiyi.cardviewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

class CardPagerAdapter extends FragmentStatePagerAdapter {

    private List<CardItem> items;

    CardPagerAdapter(FragmentManager fm, List<CardItem> items) {
        super(fm);
        this.items = items;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        return items.get(position);
    }
}
