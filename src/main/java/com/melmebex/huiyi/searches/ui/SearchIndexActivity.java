/*
 * Shows results for one keyword as swipeable tabs. lauch passes the keyword as the keyWord extra,
 * and initViews reads it, hands it to TabAdapter, links the tab bar to the pager and gives each
 * tab a custom view held in tabHolders. Selecting a tab recolours every held title, and an
 * EventBus event can switch tabs from elsewhere. The back arrow and the title both close the
 * screen, and each pause sends a page-time report.
 */
package com.melmebex.huiyi.searches.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.searches.ui.adapter.TabAdapter;
import com.ralvolin.android.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchIndexActivity extends BaseActivity {
    @BindView(R.id.layout_search_result)
    TabLayout searchResultTab;
    @BindView(R.id.news_viewpager)
    ViewPager newsViewpager;
    @BindView(R.id.search_back)
    ImageView searchBack;
    @BindView(R.id.search_title)
    TextView searchTitle;
    public static void lauch(Activity mContext, String s) {
        Intent intent = new Intent(mContext, SearchIndexActivity.class);
        intent.putExtra("keyWord", s);
        mContext.startActivity(intent);
        UiUtils.applyTransition("right-in", mContext);
    }

    String keyWord;
    /**
     * Keyed by tab position from 0 upward, which lets the selection listener fetch holders with
     * get(i) while counting up to the key count.
     */
    Map<Integer, TabViewHolder> tabHolders = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_index;
    }

    @Override
    protected void initExtras() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        SpmReports.timedReport().page("android.search").startTime(resumeTime).report();
    }

    @Override
    protected void initViews() {
        // Null if the activity was started without the extra; the value then goes unchecked into
        // the title and TabAdapter.
        keyWord = getIntent().getStringExtra("keyWord");
       searchBack.setOnClickListener(v -> {finish();});
        searchTitle.setText(keyWord);
        searchTitle.setOnClickListener(v -> {finish();});
        TabAdapter pagerAdapter = new TabAdapter(getSupportFragmentManager(), keyWord);
        newsViewpager.setAdapter(pagerAdapter);
        searchResultTab.setupWithViewPager(newsViewpager);
        // Cleared before refilling, so the map holds only the views attached below.
        if (!tabHolders.isEmpty()) {
            tabHolders.clear();
        }
        // The tab count comes from the pager adapter after setupWithViewPager. Titles are read
        // from TabAdapter.titles by the same index, so that array needs at least as many entries
        // as there are tabs.
        for (int i = 0; i < searchResultTab.getTabCount(); i++) {
            TabLayout.Tab tab = searchResultTab.getTabAt(i);
            View tabView = LayoutInflater.from(this).inflate(R.layout.item_news_tab, null);
            TabViewHolder holder = new TabViewHolder(tabView, TabAdapter.titles[i], i);
            tabHolders.put(i, holder);
            tab.setCustomView(tabView);
        }
        // Extending ViewPagerOnTabSelectedListener keeps the pager following tab taps through
        // super. The override adds the highlight: the selected title gets the highlight colour and
        // all the others get the default text colour.
        searchResultTab.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(newsViewpager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                for (int i = 0; i < tabHolders.keySet().size(); i++) {
                    TabViewHolder vh = tabHolders.get(i);
                    vh.titleView.setTextColor(Color.parseColor(i == tab.getPosition() ? "#76acf8" : "#333333"));
                }
            }
        });
    }

    static class TabViewHolder {
        View itemView;
        TextView titleView;

        public TabViewHolder(View itemView, String title, int index) {
            this.itemView = itemView;
            this.titleView = itemView.findViewById(R.id.tv_news_tab);
            titleView.setText(title);
            // Only the first tab starts highlighted, matching the pager's default first page
            // before any selection event fires.
            if (index == 0) {
                titleView.setTextColor(Color.parseColor("#76acf8"));
            }
            // The spm number is one-based, so tab index 0 reports android.search.title.1.
            SpmReports.clickReport()
                    .spm(String.format("android.search.title.%d", index + 1))
                    .build().bindTo(this.titleView);
        }
    }

    /**
     * Delivered on the main thread; event.index must be a valid tab position, or getTabAt returns
     * null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTabChange(EventMessages.IntEvent event) {
        searchResultTab.getTabAt(event.index).select();
    }
}
