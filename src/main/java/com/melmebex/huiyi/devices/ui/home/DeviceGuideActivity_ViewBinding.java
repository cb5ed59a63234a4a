/*
 * Connects DeviceGuideActivity's checkBox and btnNext fields to the layout views with ids cb and
 * btn_next, and clears them again on unbind. findRequiredViewAsType throws if a view is missing or
 * has the wrong type. unbind may run only once, because target is nulled and a second call throws.
 */
package com.melmebex.huiyi.devices.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class DeviceGuideActivity_ViewBinding<T extends DeviceGuideActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DeviceGuideActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb, "field 'checkBox'", CheckBox.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.checkBox = null;
        target.btnNext = null;

        this.target = null;
    }
}
