/*
 * Binds the list field of InspectionAppointActivity to the RecyclerView with id
 * inspection_appoint_list. The lookup fails if that view is missing or has another type. unbind
 * clears the field and drops the target, so calling it twice throws IllegalStateException.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class InspectionAppointActivity_ViewBinding<T extends InspectionAppointActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InspectionAppointActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mInspectionAppointList = Utils.findRequiredViewAsType(source, R.id.inspection_appoint_list, "field 'mInspectionAppointList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mInspectionAppointList = null;

        this.target = null;
    }
}
