/*
 * Supplies a fixed set of search-result pages to a view pager. Each page is a SearchItemFragment
 * built from a bundle holding its position, the query passed to the constructor and the type
 * string at that position. Page titles come from the titles array.
 */
package com.melmebex.huiyi.searches.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.searches.ui.SearchItemFragment;

public class TabAdapter extends FragmentStatePagerAdapter {

    String keyword = "";

    /**
     * getCount uses the length of titles while getItem indexes types at the same position, so both
     * arrays must stay the same length and in matching order.
     */
    public static final String[] titles = new String[]{
            "", "", "", "", "", "", ""
    };

    public static final String[] types = new String[]{
            "all", "corps", "docts", "dept", "", "", "news"
    };

    public TabAdapter(FragmentManager fm, String query) {
        super(fm);
        this.keyword = query;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", position);
        bundle.putString("keyWord", keyword);
        // The type at a position selects what that page searches. Example: position 6 passes news.
        bundle.putString("type", types[position]);
        return BaseFragment.newInstance(SearchItemFragment.class, bundle);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

}
