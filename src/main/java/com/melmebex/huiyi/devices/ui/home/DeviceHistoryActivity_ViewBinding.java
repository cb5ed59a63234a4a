/*
 * Connects DeviceHistoryActivity's recyclerView field to the view with id recycler_view and nulls
 * it on unbind. The lookup throws if the view is missing or is not a RecyclerView. A second unbind
 * call throws because target is cleared after the first.
 */
package com.melmebex.huiyi.devices.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class DeviceHistoryActivity_ViewBinding<T extends DeviceHistoryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DeviceHistoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
