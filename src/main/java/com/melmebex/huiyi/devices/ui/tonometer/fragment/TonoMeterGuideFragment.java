/*
 * Shows a guide screen with an auto-rotating banner of three images and a start-measure button
 * that calls startMeasure on the hosting TonoMeterActivity. The button starts disabled, and the
 * host changes its look through setIdleState and stopAnimation. The banner rotates only while the
 * fragment is resumed: onPause stops it and onResume starts it again.
 */
package com.melmebex.huiyi.devices.ui.tonometer.fragment;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.devices.ui.tonometer.TonoMeterActivity;
import com.melmebex.huiyi.devices.view.DeviceButton;
import com.melmebex.huiyi.banner.BannerImageHolder;

import java.util.ArrayList;
import java.util.List;

public class TonoMeterGuideFragment extends BaseFragment {

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.btn_start_measure)
    DeviceButton btnStartMeasure;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tonometer_guide;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // Banner pages appear in the order of these three additions.
        List<Integer> lists = new ArrayList<>();
        lists.add(R.mipmap.banner_tonometer_1);
        lists.add(R.mipmap.banner_tonometer_2);
        lists.add(R.mipmap.banner_tonometer_3);
        banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, lists);
        //设置自动切换
        if (!banner.isTurning()) {
            // Each start is guarded by isTurning, so whichever of this call and onResume runs
            // first sets the interval: 4000 ms here or 5000 ms there.
            banner.startTurning(4000L);
        }
        // Stays disabled until other code enables it; setIdleState and stopAnimation only pass
        // DeviceButton states through.
        btnStartMeasure.setEnabled(false);
    }


    @OnClick({R.id.btn_start_measure})
    public void click(View view) {
        // The cast below requires the host to be a TonoMeterActivity; any other host throws
        // ClassCastException.
        if (view.getId() == R.id.btn_start_measure) {
            ((TonoMeterActivity) getActivity()).startMeasure();
        }
    }


    public void setIdleState() {
        btnStartMeasure.setIdleState();
    }


    public void stopAnimation() {
        btnStartMeasure.setConnectingState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping here keeps the banner from rotating while the fragment is paused; onResume
        // restarts it at 5000 ms.
        if (banner.isTurning()) {
            banner.stopTurning();
        }
    }



    /**
     * 开始轮播
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!banner.isTurning()) {
            banner.startTurning(5000L);
        }
    }
}
