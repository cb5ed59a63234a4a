/*
 * Connects a TonoMeterGuideFragment to its layout by storing the banner and the start button in
 * the fragment's fields and sending clicks on the button to the fragment's click method. unbind
 * removes that listener and nulls the fields. It may run only once per binding.
 */
package com.melmebex.huiyi.devices.ui.tonometer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.view.DeviceButton;

public class TonoMeterGuideFragment_ViewBinding<T extends TonoMeterGuideFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View startMeasureView;

    @UiThread
    public TonoMeterGuideFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        View view;
        // One lookup serves both the field and the click handler, so a missing id names both in
        // its error message.
        view = Utils.findRequiredView(source, R.id.btn_start_measure, "field 'btnStartMeasure' and method 'click'");
        target.btnStartMeasure = Utils.castView(view, R.id.btn_start_measure, "field 'btnStartMeasure'", DeviceButton.class);
        startMeasureView = view;
        // The debouncing listener drops rapid repeat clicks before they reach click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.click(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.banner = null;
        target.btnStartMeasure = null;

        // Removing the listener drops its reference to the fragment held through target.
        startMeasureView.setOnClickListener(null);
        startMeasureView = null;

        this.target = null;
    }
}
