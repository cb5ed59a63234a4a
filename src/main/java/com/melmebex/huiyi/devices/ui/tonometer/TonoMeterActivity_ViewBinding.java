/*
 * Butter Knife binding for TonoMeterActivity: the constructor finds the required fragment
 * container, tonometer text and measure layout by ID, casts each to its widget type and assigns it
 * to the activity's field. unbind nulls all three fields and the target reference.
 */
package com.melmebex.huiyi.devices.ui.tonometer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class TonoMeterActivity_ViewBinding<T extends TonoMeterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TonoMeterActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'frameLayout'", FrameLayout.class);
        target.tvTonometer = Utils.findRequiredViewAsType(source, R.id.tv_tonometer, "field 'tvTonometer'", TextView.class);
        target.layoutMeasure = Utils.findRequiredViewAsType(source, R.id.layout_measure, "field 'layoutMeasure'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.frameLayout = null;
        target.tvTonometer = null;
        target.layoutMeasure = null;

        this.target = null;
    }
}
