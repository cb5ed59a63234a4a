/*
 * Shows the oximeter guide page: a banner that rotates through three images with a centered page
 * indicator, and a start button that asks the hosting OximeterActivity to begin measuring. The
 * button is disabled when the view is built. The host changes its state later: setButtonIdle puts
 * it in DeviceButton's idle state and stopButtonLoading in its connecting state. Rotation every
 * 4000 ms is started in initView and onResume and stopped in onPause.
 */
package com.melmebex.huiyi.devices.ui.oximeter.fragment;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.banner.BannerImageHolder;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.devices.ui.oximeter.OximeterActivity;
import com.melmebex.huiyi.devices.view.DeviceButton;

import java.util.ArrayList;
import java.util.List;

public class OximeterGuideFragment extends BaseFragment {

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.btn_start_measure)
    DeviceButton btnStartMeasure;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_oximeter_guide;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Resource ids are shown in the order they are added.
        List<Integer> bannerImageData = new ArrayList<>();
        bannerImageData.add(R.mipmap.banner_oximeter_1);
        bannerImageData.add(R.mipmap.banner_oximeter_2);
        bannerImageData.add(R.mipmap.banner_oximeter_3);
        banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, bannerImageData).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
            .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // The isTurning check keeps a running rotation from being started twice; onResume uses the
        // same guard.
        if (!banner.isTurning()) {
            banner.startTurning(4000);
        }
        btnStartMeasure.setEnabled(false);
    }

    public void setButtonIdle() {
        btnStartMeasure.setIdleState();
    }

    public void stopButtonLoading() {
        btnStartMeasure.setConnectingState();
    }

    @OnClick(R.id.btn_start_measure)
    public void click(View v) {
        switch (v.getId()) {
            // The cast requires the host activity to be OximeterActivity; any other host throws
            // ClassCastException.
            case R.id.btn_start_measure:
                ((OximeterActivity) getActivity()).startMeasure();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // Stopping here means the banner does not rotate while the fragment is not in the
        // foreground.
        super.onPause();
        // 停止翻页轮播
        if (banner.isTurning())
            banner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开始翻页轮播
        if (!banner.isTurning())
            banner.startTurning(4000);
    }
}
