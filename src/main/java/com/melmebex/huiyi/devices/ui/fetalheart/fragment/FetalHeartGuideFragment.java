/*
 * Shows a guide screen for the fetal heart measurement: nine guide images rotate in a banner, and
 * a start button posts TypeEvent(1) on the default EventBus. The button starts in the idle or
 * connecting state according to the host FetalHeartMeasureActivity's isEquipmentConnected flag.
 * After that, VisibilityEvent on the main thread switches it, with visible meaning the device is
 * connected. The banner turns every 4000 ms while the fragment is resumed and stops on pause. The
 * fragment registers with the bus in initView and unregisters in onDestroy.
 */
package com.melmebex.huiyi.devices.ui.fetalheart.fragment;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.banner.BannerImageHolder;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.devices.ui.fetalheart.FetalHeartMeasureActivity;
import com.melmebex.huiyi.devices.view.DeviceButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FetalHeartGuideFragment extends BaseFragment {
    @BindView(R.id.banner)
    ConvenientBanner banner;
    @BindView(R.id.btn_start_measure)
    DeviceButton btnStartMeasure;

    @Override
    public void initView(View view) {
        super.initView(view);
        // The cast requires the host to be FetalHeartMeasureActivity, or it throws.
        FetalHeartMeasureActivity activity = (FetalHeartMeasureActivity) getActivity();
        if (activity.isEquipmentConnected) {
            btnStartMeasure.setIdleState();
        } else {
            btnStartMeasure.setConnectingState();
        }

        EventBus.getDefault().register(this);
        // The pages appear in the order the image ids are added, from 1 to 9.
        List<Integer> banners = new ArrayList<>();
        banners.add(R.mipmap.banner_fetalheart_1);
        banners.add(R.mipmap.banner_fetalheart_2);
        banners.add(R.mipmap.banner_fetalheart_3);
        banners.add(R.mipmap.banner_fetalheart_4);
        banners.add(R.mipmap.banner_fetalheart_5);
        banners.add(R.mipmap.banner_fetalheart_6);
        banners.add(R.mipmap.banner_fetalheart_7);
        banners.add(R.mipmap.banner_fetalheart_8);
        banners.add(R.mipmap.banner_fetalheart_9);
        banner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, banners);
        // The isTurning check avoids starting the banner twice, since onResume starts it the same
        // way.
        if (!banner.isTurning()) {
            banner.startTurning(4000);
        }
    }

    @OnClick({R.id.btn_start_measure})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_start_measure:
                // This is the same event FetalHeartConnectFragment posts from its start button.
                EventBus.getDefault().post(new EventMessages.TypeEvent(1));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEquipmentConnectStatus(EventMessages.VisibilityEvent event) {
        if (event.visible) {
            btnStartMeasure.setIdleState();
        } else {
            btnStartMeasure.setConnectingState();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the rotation while the fragment is not in the foreground; onResume restarts it.
        if (banner.isTurning()) {
            banner.stopTurning();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!banner.isTurning()) {
            banner.startTurning(4000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fetalheart_guide;
    }
}
