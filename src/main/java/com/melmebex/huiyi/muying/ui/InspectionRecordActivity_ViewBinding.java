/*
 * Binds the list field of InspectionRecordActivity to the RecyclerView with id
 * inspection_record_list. The lookup fails if that view is missing or has another type. unbind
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

public class InspectionRecordActivity_ViewBinding<T extends InspectionRecordActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InspectionRecordActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mInspectionRecordList = Utils.findRequiredViewAsType(source, R.id.inspection_record_list, "field 'mInspectionRecordList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mInspectionRecordList = null;

        this.target = null;
    }
}
