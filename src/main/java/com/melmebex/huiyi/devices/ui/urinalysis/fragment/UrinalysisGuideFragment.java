/*
 * Shows the urinalysis guide: an auto-scrolling banner of five guide images above a start button
 * whose state depends on the hosting UrinalysisActivity. initView fills the banner and picks the
 * button state. A button click calls into the activity, and the activity calls showIdleState to
 * change the button. Banner turning stops in onPause and restarts in onResume, so it only runs
 * while the fragment is in the foreground.
 */
package com.melmebex.huiyi.devices.ui.urinalysis.fragment;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.banner.BannerImageHolder;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.devices.ui.urinalysis.UrinalysisActivity;
import com.melmebex.huiyi.devices.view.DeviceButton;

import java.util.ArrayList;
import java.util.List;

public class UrinalysisGuideFragment extends BaseFragment {

    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.btn_start_measure)
    DeviceButton btnStartMeasure;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_urinalysis_guide;
    }

    @Override
    public void initView(View v) {
        super.initView(v);

        // Holds drawable resource ids, not text; setPages takes them as the page data list, one
        // page per id, in this order.
        List<Integer> mStrings = new ArrayList<>();
        mStrings.add(R.mipmap.banner_urinalysis_1);
        mStrings.add(R.mipmap.banner_urinalysis_2);
        mStrings.add(R.mipmap.banner_urinalysis_3);
        mStrings.add(R.mipmap.banner_urinalysis_4);
        mStrings.add(R.mipmap.banner_urinalysis_5);

        banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, mStrings);

        // The guard avoids restarting a banner that is already turning; the first display turns
        // every 4000 ms.
        if (!banner.isTurning()) {
            banner.startTurning(4000);
        }

        // Assumes the host is UrinalysisActivity, since any other host fails the cast. With the
        // retest flag set the button starts idle; otherwise it shows the connecting state until
        // the activity calls showIdleState.
        if (((UrinalysisActivity) getActivity()).isNativeRetest) {
            showIdleState();
        } else {
            btnStartMeasure.setConnectingState();
        }


    }


    @OnClick(R.id.btn_start_measure)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_start_measure:
                ((UrinalysisActivity) getActivity()).newStartMeasure();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner.isTurning())
            banner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume uses 5000 ms, so after a pause and resume the banner turns more slowly than on
        // first display.
        if (!banner.isTurning())
            banner.startTurning(5000);
    }

    /**
     * Public hook for the host activity to move the button out of the connecting state set in
     * initView.
     */
    public void showIdleState() {
        btnStartMeasure.setIdleState();
    }
}
