/*
 * Switches between an initial layout and a measuring layout that holds a progress view. The host
 * drives it through showInitState, showMeasuringState and updateProgress, and initView starts it
 * in the initial layout.
 */
package com.melmebex.huiyi.devices.ui.urinalysis.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.devices.view.ProgressView;

public class UrinalysisMeasureFragment extends BaseFragment {

    @BindView(R.id.layout_init)
    RelativeLayout layoutInit;
    @BindView(R.id.layout_measuring)
    RelativeLayout layoutMeasuring;
    @BindView(R.id.progrss_view)
    ProgressView progressView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_urinalysis_measure;
    }

    @Override
    public void initView(View v) {
        super.initView(v);

        showInitState();
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    public void updateProgress(int progress){
        progressView.setProgress(progress);
    }

    /**
     * The two layouts are always set to opposite visibility, so exactly one of them shows after
     * either call.
     */
    public void showInitState(){
        layoutInit.setVisibility(View.VISIBLE);
        layoutMeasuring.setVisibility(View.GONE);
    }

    public void showMeasuringState(){
        layoutInit.setVisibility(View.GONE);
        layoutMeasuring.setVisibility(View.VISIBLE);
    }
}
