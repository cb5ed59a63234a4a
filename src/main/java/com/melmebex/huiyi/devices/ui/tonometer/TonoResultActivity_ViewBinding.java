/*
 * Copies eleven views out of an inflated result layout into the fields of a TonoResultActivity and
 * clears them again on unbind. The constructor looks up each view by id under source and casts it
 * to the field's type, so the layout must contain every id with a view of the matching class.
 * unbind nulls the same eleven fields and then the target, so each binding is built once and
 * unbound once.
 */
package com.melmebex.huiyi.devices.ui.tonometer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.view.CircleView;

public class TonoResultActivity_ViewBinding<T extends TonoResultActivity> implements Unbinder {
    /**
     * Set by the constructor and kept until unbind; a null value marks the binding as already
     * cleared.
     */
    protected T target;

    @UiThread
    public TonoResultActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has
        // another type, so one bad id stops the whole binding.
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", CircleView.class);
        target.tvSystolicpressure = Utils.findRequiredViewAsType(source, R.id.tv_systolicpressure, "field 'tvSystolicpressure'", TextView.class);
        target.tvDiastolicPressure = Utils.findRequiredViewAsType(source, R.id.tv_diastolic_pressure, "field 'tvDiastolicPressure'", TextView.class);
        target.tvHeartrate = Utils.findRequiredViewAsType(source, R.id.tv_heartrate, "field 'tvHeartrate'", TextView.class);
        target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layoutTag'", RecyclerView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.retest = Utils.findRequiredViewAsType(source, R.id.tv_retest, "field 'retest'", TextView.class);
        target.finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'finish'", TextView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvLocation = null;
        target.tvTime = null;
        target.ivType = null;
        target.tvSystolicpressure = null;
        target.tvDiastolicPressure = null;
        target.tvHeartrate = null;
        target.layoutTag = null;
        target.etRemark = null;
        target.retest = null;
        target.finish = null;
        target.scrollView = null;

        // Cleared last, and this is what makes a repeated unbind fail the check above.
        this.target = null;
    }
}
