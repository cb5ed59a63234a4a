/*
 * Two-tab inquiry screen built on a ViewPager. initIntent turns the optional corpId extra into an
 * integer inquiryType (default -1), initView fills the two tab titles, and setupTabs, run from
 * initData, builds the pager adapter from both and attaches a custom view to each tab. The
 * selection listener recolors every tab title on each change, and onPause submits a timed page
 * report starting at the inherited resumeTime.
 */
package com.melmebex.huiyi.inquiry.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mzule.activityrouter.annotation.Router;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.inquiry.adapter.MyInquiryAdapter;
import com.melmebex.huiyi.inquiry.entity.InquiryClassifyData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * launch adds no extras, so on that path inquiryType stays -1.
 */
@Router(value = {"inquiryDoct"}, stringParams = "corpId")
public class MyInquiryActivity extends AppBarActivity {

    @BindView(R.id.video_tabs)
    TabLayout tabLayout;
    @BindView(R.id.video_viewpager)
    ViewPager viewPager;
    private MyInquiryAdapter adapter;
    private List<String> titles;

    // Stays -1 when corpId is absent or empty; otherwise it holds the parsed value.
    private int inquiryType = -1;
    // Tab selected at the end of setupTabs; nothing else assigns it, so it stays 0.
    private int currentTab = 0;

    // Keyed by tab position; the listener walks keys 0 to size-1, which relies on the keys being
    // contiguous from 0.
    Map<Integer, TabHolder> tabHolders = new HashMap<>();

    private void setupTabs() {
        final InquiryClassifyData classifyData = new InquiryClassifyData(inquiryType, titles);
        adapter = new MyInquiryAdapter(getSupportFragmentManager(), classifyData);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Drops holders from an earlier setup so stale tab views are not recolored.
        if (!tabHolders.isEmpty()) {
            tabHolders.clear();
        }
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_news_tab, null);
            // The title comes from the adapter, so the tab text matches the page the tab stands
            // for.
            tabHolders.put(i, new TabHolder(view, adapter.getPageTitle(i).toString(), i));
            tab.setCustomView(view);
        }

        // Because this extends ViewPagerOnTabSelectedListener, the super call still switches the
        // pager page. The loop then colors the selected title #0084ff and every other title
        // #333333.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                for (int i = 0; i < tabHolders.keySet().size(); i++) {
                    TabHolder holder = tabHolders.get(i);
                    holder.titleView.setTextColor(Color.parseColor(i == tab.getPosition() ? "#0084ff" : "#333333"));
                }
            }
        });
        // Guards getTabAt against an index beyond the tab count; tab 0's starting color comes from
        // TabHolder's constructor.
        if (currentTab < tabLayout.getTabCount()) {
            tabLayout.getTabAt(currentTab).select();
        }
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyInquiryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initIntent() {
        super.initIntent();
        String corpId = getIntent().getStringExtra("corpId");
        if (!TextUtils.isEmpty(corpId)) {
            // A non-numeric corpId makes parseInt throw NumberFormatException.
            inquiryType = Integer.parseInt(corpId);
        }
    }

    @Override
    protected void initData() {
        setupTabs();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SpmReports.timedReport().page("android.myInterrogation").startTime(resumeTime).submit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle("我的问诊");
        titles = new ArrayList<>();
        titles.add("图文问诊");
        titles.add("视频问诊");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_inquiry;
    }

    // Keeps a tab's view and its title TextView. The constructor sets the title text and gives
    // position 0 the color_0084ff resource, so the first tab starts in the selected color.
    static class TabHolder {
        View tabView;
        TextView titleView;

        public TabHolder(View tabView, String title, int position) {
            this.tabView = tabView;
            this.titleView = (TextView) tabView.findViewById(R.id.tv_news_tab);
            titleView.setText(title);
            if (position == 0) {
                titleView.setTextColor(titleView.getResources().getColor(R.color.color_0084ff));
            }
        }
    }
}
