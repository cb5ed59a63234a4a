/*
 * Assigns FetalHeartGuideFragment's banner and start button from views found by id in the source
 * view, and sends taps on the start button to the fragment's click method. Both ids are required,
 * so a missing view or a wrong view type fails at bind time. unbind nulls the fields, detaches the
 * listener and clears target, and a second call throws.
 */
package com.melmebex.huiyi.devices.ui.fetalheart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.view.DeviceButton;

public class FetalHeartGuideFragment_ViewBinding<T extends FetalHeartGuideFragment>
        implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove this view's listener after the fragment's field has been nulled.
     */
    private View startMeasureView;

    @UiThread
    public FetalHeartGuideFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
        // Fetched once so the same view is cast into btnStartMeasure, stored for unbind and given
        // the listener.
        view = Utils.findRequiredView(source, R.id.btn_start_measure, "field 'btnStartMeasure' and method 'click'");
        target.btnStartMeasure = Utils.castView(view, R.id.btn_start_measure, "field 'btnStartMeasure'", DeviceButton.class);
        startMeasureView = view;
        // The debouncing listener filters rapid repeat taps, so one double tap posts the start
        // event once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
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

        // Removing the listener stops the button from keeping the fragment reachable through the
        // anonymous listener.
        startMeasureView.setOnClickListener(null);
        startMeasureView = null;

        this.target = null;
    }
}
