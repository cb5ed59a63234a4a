/*
 * Connects VideoInquiryActivity's annotated view fields to the views of an inflated layout and
 * later releases them. The constructor finds each id under source and writes the view straight
 * into the target's field, which is why those fields are package-private rather than private.
 * unbind nulls the same seven fields so the activity stops holding its views, and it can run only
 * once per binding.
 */
package com.melmebex.huiyi.videoinquiry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class VideoInquiryActivity_ViewBinding<T extends VideoInquiryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public VideoInquiryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception that includes this field text when the id
        // is missing under source or the view has another type, so a layout mismatch shows up at
        // bind time.
        target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
        target.tvSelectResult = Utils.findRequiredViewAsType(source, R.id.tv_select_result, "field 'tvSelectResult'", TextView.class);
        target.contentViewHolder = Utils.findRequiredViewAsType(source, R.id.content_view_holder, "field 'contentViewHolder'", ContentViewHolder.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", MaterialRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDept = Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Because target is set to null at the end, a second unbind lands here and throws, so each
        // binding gets exactly one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvHospital = null;
        target.tvSelectResult = null;
        target.contentViewHolder = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.tvTime = null;
        target.tvDept = null;

        this.target = null;
    }
}
