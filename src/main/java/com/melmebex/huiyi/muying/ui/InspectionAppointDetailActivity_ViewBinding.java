/*
 * Wires the six view fields of InspectionAppointDetailActivity to its layout and releases them.
 * The constructor looks up each view in source by id, requires it to be present and of the
 * expected type (TextView, SuperTextView or ContentViewHolder), and assigns it to the matching
 * target field. A missing or mistyped view makes the lookup throw, so binding stops at the first
 * such view. unbind sets all six fields and the stored target to null, so a second call throws
 * IllegalStateException.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;

public class InspectionAppointDetailActivity_ViewBinding<T extends InspectionAppointDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InspectionAppointDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mWeeks = Utils.findRequiredViewAsType(source, R.id.inspection_weeks, "field 'mWeeks'", TextView.class);
        target.mKey = Utils.findRequiredViewAsType(source, R.id.inspection_key, "field 'mKey'", TextView.class);
        target.mRecordWeeksRule = Utils.findRequiredViewAsType(source, R.id.inspection_record_weeks_rule, "field 'mRecordWeeksRule'", TextView.class);
        target.mCareInfo = Utils.findRequiredViewAsType(source, R.id.inspection_care_info, "field 'mCareInfo'", TextView.class);
        target.mAppointImmediately = Utils.findRequiredViewAsType(source, R.id.inspection_appoint_immediately, "field 'mAppointImmediately'", SuperTextView.class);
        target.showRetry = Utils.findRequiredViewAsType(source, R.id.content_showretry, "field 'showRetry'", ContentViewHolder.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWeeks = null;
        target.mKey = null;
        target.mRecordWeeksRule = null;
        target.mCareInfo = null;
        target.mAppointImmediately = null;
        target.showRetry = null;

        this.target = null;
    }
}
