/*
 * Shows a two-tab screen for one institution's reports: setupViews reads corpId and title from the
 * launching intent, builds two ReportFragment pages with type codes 1 and 2, and hands them to a
 * pager whose tabs follow it. The fragments list is shared with the inner adapter, which reports
 * its size as the page count and labels pages from a fixed two-entry title array. A timed page
 * report is sent on each pause.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.mine.ui.fragment.ReportFragment;
import com.ralvolin.android.utils.UiUtils;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;

@Router(value = "report", stringParams = {"corpId","title"})
public class ReportActivity extends AppBarActivity {

  @BindView(R.id.report_tabs) TabLayout mReportTabs;
  @BindView(R.id.report_viewpager) ViewPager mReportViewPager;
  ////检验报告和影像，两个fragment
  private String corpId,title;
  private List<Fragment> fragments = new ArrayList<>();
  // Reads the corpId field rather than taking a parameter, so fragments get a null corpId unless
  // the intent has been read first.
  private Fragment createFragment(int anInt,String title) {
    Fragment fragment = new ReportFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type",anInt);
    bundle.putString("title",title);
    bundle.putString("corpId",corpId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override protected void onPause() {
    // The timed page report goes out before super.onPause and measures from resumeTime.
    SpmReports.timedReport()
        .page("android.report")
        .startTime(resumeTime)
        .report();
    super.onPause();
  }

  // Only corpId is put in the intent, so on this path the title extra read in setupViews is null.
  public static void launch(Activity activity, String corpId) {
    Intent intent = new Intent(activity, ReportActivity.class);
    intent.putExtra("corpId", corpId);
    activity.startActivity(intent);
    UiUtils.applyTransition("right-in", activity);
  }
  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void setupViews() {
    setTitle(R.string.home_report);
    mToolbar.setRightVisible(View.INVISIBLE);
    Intent intent = getIntent();
    corpId = intent.getStringExtra("corpId");
    title = intent.getStringExtra("title");
    // Page order fixes tab order: type 1 becomes the first tab and type 2 the second.
    fragments.add(createFragment(1,title));
    fragments.add(createFragment(2,title));
    mReportViewPager.setAdapter(new ReportPagerAdapter());
    mReportTabs.setupWithViewPager(mReportViewPager);
  }

  @Override protected void loadData() {}

  @Override protected int getLayoutResId() {
    return R.layout.activity_report;
  }

  class ReportPagerAdapter extends FragmentPagerAdapter{

    /**
     * Must have at least as many entries as fragments, because getPageTitle indexes it with the
     * pager position.
     */
    private String[] titles = {"检验报告","影像报告"};
    public ReportPagerAdapter() {
      super(getSupportFragmentManager());
    }

    @Override public int getCount() {
      return fragments.size();
    }

    @Override public Fragment getItem(int position) {
      return fragments.get(position);
    }

    @Override public CharSequence getPageTitle(int position) {
      return titles[position];
    }
  }
}
