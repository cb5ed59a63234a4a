/*
 * Feeds a ViewPager with one fragment per title in the classification data. Page 0 shows the
 * picture-text inquiry list and every later page shows the video inquiry list. Each fragment gets
 * the corp id in its own Bundle. Page titles come from the same title list, so the page count
 * always equals its size.
 */
package com.melmebex.huiyi.inquiry.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.inquiry.entity.InquiryClassifyData;
import com.melmebex.huiyi.inquiry.ui.fragment.PicInquiryListFragment;
import com.melmebex.huiyi.inquiry.ui.fragment.VideoInquiryListFragment;

public class MyInquiryAdapter extends FragmentStatePagerAdapter {

  private InquiryClassifyData classifyData;

  public MyInquiryAdapter(FragmentManager fm, InquiryClassifyData data) {
    super(fm);
    classifyData = data;
  }

  @Override
  public int getCount() {
    // An empty title list gives no pages at all.
    return classifyData.getTitleList().size();
  }

  @Override
  public Fragment getItem(int position) {
    Bundle bundle = new Bundle();
    bundle.putInt("corpId", classifyData.getCorpId());
    // Every position past 0 builds a video list, so a third title would show a second video page.
    if (position == 0) {
      return  BaseFragment.newInstance(PicInquiryListFragment.class, bundle);
    } else {
      return BaseFragment.newInstance(VideoInquiryListFragment.class, bundle);
    }
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return classifyData.getTitleList().get(position);
  }
}
