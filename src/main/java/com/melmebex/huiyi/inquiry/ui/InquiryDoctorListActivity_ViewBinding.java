/*
 * Looks up four required views in the source view by id and assigns them, cast to their types, to
 * the activity's non-private fields. unbind sets those fields to null and drops the target, so a
 * second call to unbind throws IllegalStateException.
 */
package com.melmebex.huiyi.inquiry.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class InquiryDoctorListActivity_ViewBinding<T extends InquiryDoctorListActivity>
        implements Unbinder {
    /**
     * Held until unbind; null means the bindings are already cleared.
     */
    protected T target;

    @UiThread
    public InquiryDoctorListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has a different type,
        // and the quoted field name appears in its error message.
        target.contentHolder = Utils.findRequiredViewAsType(
                source, R.id.content_holder, "field 'contentHolder'", ContentViewHolder.class);
        target.refreshLayout =
                Utils.findRequiredViewAsType(
                        source, R.id.show_refresh, "field 'refreshLayout'", MaterialRefreshLayout.class);
        target.recycleView =
                Utils.findRequiredViewAsType(
                        source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.noDataLayout =
                Utils.findRequiredViewAsType(
                        source, R.id.no_datalayout, "field 'noDataLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentHolder = null;
        target.refreshLayout = null;
        target.recycleView = null;
        target.noDataLayout = null;

        // Clearing the target is what lets a second unbind be detected.
        this.target = null;
    }
}
