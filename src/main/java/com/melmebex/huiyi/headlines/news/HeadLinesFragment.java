/*
 * Shows a tab strip above a pager whose pages come from the news classifies that RemoteApi
 * returns. initView gives the pager an adapter that reads the shared classifys list for the page
 * count, the tab titles and the pages. loadClassifys refills that list and then notifies the
 * adapter. onResume starts a load only while the list is still empty, so a failed load, or one
 * that has not answered yet, is asked for again on the next resume.
 */
package com.melmebex.huiyi.headlines.news;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.news.entity.ClassifysData;
import com.melmebex.huiyi.util.ToastUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The NEWS tab: one page (TabFragment) per news classify, with the classify names as tabs. The
 * classifies are asked for on resume until a list has arrived.
 */
public class HeadLinesFragment extends BaseFragment {

    /** The code names no classify type for the news tab; this one asks for the news classifies. */
    private static final String NEWS_CLASSIFY_TYPE = "1";

    /**
     * Backs the adapter: getCount, getPageTitle and getItem all index this list, so any change to
     * it must be followed by notifyDataSetChanged.
     */
    private final List<ClassifysData> classifys = new ArrayList<>();
    private ViewPager pager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_headlines;
    }

    @Override
    public void initView(View rootView) {
        pager = rootView.findViewById(R.id.news_pager);
        pager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is created for the id of the classify at the same position as its tab
                // title.
                return new TabFragment().newInstance(classifys.get(position).getId());
            }

            @Override
            public int getCount() {
                return classifys.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return classifys.get(position).getName();
            }
        });
        ((TabLayout) rootView.findViewById(R.id.news_tabs)).setupWithViewPager(pager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty list means no classifies have arrived yet, or the server sent none, so each
        // resume asks again; once the list holds classifies, no more requests are made.
        if (classifys.isEmpty()) {
            loadClassifys();
        }
    }

    private void loadClassifys() {
        // bindUntilEvent(DESTROY_VIEW) drops the reply once the view is destroyed, so neither
        // callback runs after that.
        RemoteApi.getClassifys(NEWS_CLASSIFY_TYPE)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(list -> {
                    // Clearing before adding replaces the list rather than appending, which
                    // matters when two resumes each sent a request and both answer.
                    classifys.clear();
                    classifys.addAll(list);
                    // Without this the pager keeps its old count of 0 and shows no pages; the
                    // TabLayout is set up with the pager, so it rebuilds its tabs from the
                    // adapter's titles.
                    pager.getAdapter().notifyDataSetChanged();
                }, throwable -> ToastUtils.showShortToast(getContext(), throwable.getMessage()));
    }
}
