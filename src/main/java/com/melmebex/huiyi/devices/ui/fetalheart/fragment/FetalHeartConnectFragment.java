/*
 * Shows whether the fetal heart device is plugged in and, once it is, enables a start button that
 * posts TypeEvent(1) on the default EventBus. The first state comes from the host
 * FetalHeartMeasureActivity's isEquipmentConnected flag. Later changes arrive as VisibilityEvent
 * on the main thread, where visible means connected. The fragment registers with the bus in
 * initView and unregisters in onDestroy. While the device is disconnected, two guide buttons open
 * a video guide in the in-app browser or a picture guide activity.
 */
package com.melmebex.huiyi.devices.ui.fetalheart.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.devices.ui.fetalheart.FetalHeartGuideActivity;
import com.melmebex.huiyi.devices.ui.fetalheart.FetalHeartMeasureActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FetalHeartConnectFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.btn_videoguide)
    LinearLayout btnVideoGuide;
    @BindView(R.id.btn_photoguide)
    LinearLayout btnPhotoGuide;
    @BindView(R.id.img_connect)
    ImageView imgConnect;
    @BindView(R.id.tv_connect_tips)
    TextView tvConnectTips;
    @BindView(R.id.tv_start)
    TextView tvStart;


    private void notifyStartMeasure() {
        // This is the same TypeEvent(1) that FetalHeartGuideFragment's start button posts.
        EventBus.getDefault().post(new EventMessages.TypeEvent(1));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fetalheart_connect;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The cast requires the host to be FetalHeartMeasureActivity; any other host throws
        // ClassCastException here.
        FetalHeartMeasureActivity activity = (FetalHeartMeasureActivity) getActivity();
        if (activity.isEquipmentConnected) {
            showConnectedState();
        } else {
            showDisconnectedState();
        }

        // Registration comes after the first state is drawn, so any later VisibilityEvent replaces
        // that state.
        EventBus.getDefault().register(this);

        btnVideoGuide.setOnClickListener(this);
        btnPhotoGuide.setOnClickListener(this);


    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();

    }

    public void showConnectedState() {
        imgConnect.setImageResource(R.mipmap.heart_rate_2);
        tvConnectTips.setText("请按照正确姿势测量");
        tvStart.setVisibility(View.VISIBLE);
        tvStart.setBackgroundResource(R.drawable.bg_rectangle_429fff);
        tvStart.setTextColor(getResources().getColor(R.color.white));

        // tvStart gets a listener only in this state, and showDisconnectedState removes it, so the
        // grey start button does nothing when tapped.
        tvStart.setOnClickListener(this);
        // The guides are hidden once the device is connected and shown again when it disconnects.
        btnVideoGuide.setVisibility(View.GONE);
        btnPhotoGuide.setVisibility(View.GONE);
    }

    public void showDisconnectedState() {
        imgConnect.setImageResource(R.mipmap.heart_rate_1);
        tvConnectTips.setText("请从音频口插入胎心仪");
        tvStart.setVisibility(View.VISIBLE);
        tvStart.setBackgroundResource(R.drawable.bg_rectangle_cccccc);
        tvStart.setTextColor(getResources().getColor(R.color.white));

        tvStart.setOnClickListener(null);
        btnVideoGuide.setVisibility(View.VISIBLE);
        btnPhotoGuide.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_videoguide:
                // The video URL comes from the current config's device entry, gets a group name
                // parameter of "8", and is then tagged with this screen's spm source.
                String url = UrlUtils.appendGroupNameParams(UrlConfig.current().getDeviceBean().getVideo(), "8");
                url = UrlUtils.appendSpmParam(url, "android.fetalHeart");
                BroswerActivity.launch(getActivity(), url);
                break;
            case R.id.btn_photoguide:
                FetalHeartGuideActivity.launch(getActivity());
                break;
            case R.id.tv_start:
                notifyStartMeasure();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus no longer delivers events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEquipmentConnectStatus(EventMessages.VisibilityEvent event) {
        // Draws one of the same two states used at start-up, so repeated events only redraw them.
        if (event.visible) {
            showConnectedState();
        } else {
            showDisconnectedState();
        }
    }
}
