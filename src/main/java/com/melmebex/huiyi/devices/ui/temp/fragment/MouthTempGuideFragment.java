/*
 * Shows a two-page image carousel and keeps it auto-scrolling only while the fragment is in the
 * foreground. initView loads two mipmap images into the banner, with each page drawn by a new
 * BannerImageHolder, and starts turning. onPause stops the turning and onResume restarts it. Each
 * start and stop is guarded by isTurning, so a banner that is already turning is never started
 * again.
 */
package com.melmebex.huiyi.devices.ui.temp.fragment;

import android.view.View;

import butterknife.BindView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.banner.BannerImageHolder;
import com.melmebex.huiyi.common.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MouthTempGuideFragment extends BaseFragment {

    @BindView(R.id.banner)
    ConvenientBanner banner;

    @Override
    public void initView(View view) {
        super.initView(view);
        List<Integer> bannerIds = new ArrayList<>();
        bannerIds.add(R.mipmap.banner_mouthtemp_1);
        bannerIds.add(R.mipmap.banner_mouthtemp_2);
        banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, bannerIds);
        if (!banner.isTurning()) {
            // The argument is the page interval in milliseconds, here three seconds.
            banner.startTurning(3000L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner.isTurning()) {
            banner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!banner.isTurning()) {
            banner.startTurning(3000L);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mouthtemp_guide;
    }

}
