/*
 * Looks up eleven required views in the source view by id: the content holder, the refresh layout,
 * the doctor's avatar image and eight text views. Each is cast to its declared type and assigned
 * to the matching non-private field of the activity. unbind sets all eleven fields and the target
 * to null, which releases the view references. After that, a second unbind call throws
 * IllegalStateException.
 */
package com.melmebex.huiyi.inquiry.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class WaittingInquiryActivity_ViewBinding<T extends WaittingInquiryActivity>
        implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public WaittingInquiryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails when its id is missing or the view has another type, and the quoted
        // field name appears in the error message.
        target.contentViewHolder =
                Utils.findRequiredViewAsType(
                        source, R.id.content_holder, "field 'contentViewHolder'", ContentViewHolder.class);
        target.refreshLayout =
                Utils.findRequiredViewAsType(
                        source, R.id.show_refresh, "field 'refreshLayout'", MaterialRefreshLayout.class);
        target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
        target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
        target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
        target.tvAhead = Utils.findRequiredViewAsType(source, R.id.tv_ahead, "field 'tvAhead'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against clearing the bindings twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentViewHolder = null;
        target.refreshLayout = null;
        target.imgHead = null;
        target.tvName = null;
        target.tvClass = null;
        target.tvDept = null;
        target.tvHospital = null;
        target.tvDate = null;
        target.tvIndex = null;
        target.tvAhead = null;
        target.tvStatus = null;

        // Cleared last, after all fields are nulled.
        this.target = null;
    }
}
