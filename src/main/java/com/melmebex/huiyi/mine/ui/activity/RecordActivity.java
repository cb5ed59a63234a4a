/*
 * Hosts four RecordFragment pages, indexed 0 to 3, behind a TabLayout that uses custom tab views.
 * The selected tab's title is colored blue and the others dark grey. On each resume, the count of
 * reservations with status 3 is fetched and shown as a badge on tab 3. The "status" intent extra
 * picks the tab selected first.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.BadgeView;
import com.melmebex.huiyi.location.other.PinyinComparator;
import com.melmebex.huiyi.mine.ui.adapter.RecordPagerAdapter;
import com.melmebex.huiyi.mine.ui.fragment.RecordFragment;
import com.ralvolin.android.utils.UiUtils;

import com.github.mzule.activityrouter.annotation.Router;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Router(value = "record") public class RecordActivity extends AppBarActivity {
  /**
   * Used as the code of the timed page report sent in onPause.
   */
  public static final String SPM_PAGE = "android.reservation";

  public static void launch(Activity activity) {
    Intent intent = new Intent(activity, RecordActivity.class);
    activity.startActivity(intent);
    // The slide transition is applied after startActivity so it affects the launch just started.
    UiUtils.applyTransition("right-in", activity);
  }

  @BindView(R.id.record_pager) ViewPager mPager;
  @BindView(R.id.record_tab) TabLayout mTab;

  /**
   * Holds one tab's title view so onTabSelected can recolor it. Its click report code is
   * "android.reservation." followed by the pinyin of the tab title.
   */
  private static class TabViewHolder {
    TextView titleView;
    View tabView;

    TabViewHolder(View view, String title, int index) {
      tabView = view;
      titleView = view.findViewById(R.id.tv_news_tab);
      titleView.setText(title);
      SpmReports.clickReport()
          .setCode(
              String.format(Locale.getDefault(), "android.reservation.%s", PinyinComparator.toPinyin(title)))
          .withDefaults()
          .bindView(titleView);
    }
  }

  /**
   * Keyed by tab position 0 to 3, matching the indices that onTabSelected iterates over.
   */
  private SparseArray<TabViewHolder> tabHolders = new SparseArray<>();
  /**
   * Read from the "status" extra with default 0. It must be a valid tab position, 0 to 3 here,
   * because the result of getTabAt is dereferenced without a null check.
   */
  int initialTab;

  @Override protected void onLoadData() {
    // empty
  }


  private void loadBadgeCount() {
    // The count of reservations with status type 3 is shown on the tab at index 3. A count of 0
    // hides the badge, a count above 10 shows "10+", and any other count is shown as the number.
    RemoteApi.countReservations(3, AppConfig.getInstance().getUnionIdOrDefault()).subscribe(new Consumer<Integer>() {
      @Override public void accept(Integer count) throws Exception {
        // Tab 3 exists because initView adds four fragments. The badge is looked up inside the
        // custom view attached there.
        TabLayout.Tab tab = mTab.getTabAt(3);
        BadgeView badgeView = tab.getCustomView().findViewById(R.id.tab_badge);
        if(0==count){
          badgeView.setVisibility(View.GONE);
        }else if (count > 10){
          badgeView.setBadgeCount("10+");
        } else {
          badgeView.setBadgeCount(String.valueOf(count));
        }
      }
    },new Consumer<Throwable>() {
      @Override public void accept(Throwable throwable) throws Exception {
        throwable.printStackTrace();
      }
    });
  }

  @Override protected void onPause() {
    SpmReports.timedReport().setCode(SPM_PAGE).setStartTime(resumeTime).report();
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so the badge is fetched again each time the page returns to the
    // foreground.
    loadBadgeCount();
  }

  @Override protected void initView() {
    initialTab= getIntent().getIntExtra("status",0);
    setTitle(getString(R.string.mine_record));
    mToolbar.setBackgroundResource(R.drawable.shadow);
    mToolbar.setRightVisible(View.INVISIBLE);
    // Called before the adapter is set. TabLayout then builds its tabs from the adapter when
    // setAdapter runs below, so the loop that follows finds four tabs.
    mTab.setupWithViewPager(mPager);
    List<Fragment> fragments = new ArrayList<>();
    fragments.add(RecordFragment.newInstance(0));
    fragments.add(RecordFragment.newInstance(1));
    fragments.add(RecordFragment.newInstance(2));
    fragments.add(RecordFragment.newInstance(3));
    RecordPagerAdapter adapter = new RecordPagerAdapter(getSupportFragmentManager(), fragments);
    mPager.setAdapter(adapter);

    for (int i = 0; i < mTab.getTabCount(); i++) {
      TabLayout.Tab tab = mTab.getTabAt(i);
      View view = View.inflate(RecordActivity.this, R.layout.item_news_tab, null);
      tabHolders.put(i,
          new TabViewHolder(view, RecordPagerAdapter.TAB_TITLES[i], i));
      if (tab != null) {
        tab.setCustomView(view);
      }
    }

    TabLayout.ViewPagerOnTabSelectedListener tabListener =
        new TabLayout.ViewPagerOnTabSelectedListener(mPager) {
          @Override public void onTabSelected(TabLayout.Tab tab) {
            super.onTabSelected(tab);
            int count = tabHolders.size();
            for (int i = 0; i < count; i++) {
              tabHolders.get(i).titleView.setTextColor(Color.parseColor(i == tab.getPosition()
                  ? "#76acf8"
                  : "#333333"));
            }
          }
        };
    mTab.addOnTabSelectedListener(tabListener);
    // Tab 0 is already selected before the listener is added, so it is invoked once by hand to
    // apply the initial colors.
    TabLayout.Tab tab = mTab.getTabAt(0);
    if (tab != null) {
      tabListener.onTabSelected(tab);
    }
    // Moves to the tab from the "status" extra. With the default 0 this leaves tab 0 selected.
    mTab.getTabAt(initialTab).select();
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_record;
  }
}
