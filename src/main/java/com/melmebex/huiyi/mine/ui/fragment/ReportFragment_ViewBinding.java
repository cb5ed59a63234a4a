/*
 * Links ReportFragment's title, list, refresh layout and content holder fields to the views with
 * the matching ids, and clears them again. Each view is looked up as required and checked against
 * its expected type. unbind sets all four fields and the target to null. A second call finds the
 * target already null and throws IllegalStateException, so each binding can be released only once.
 */
package com.melmebex.huiyi.mine.ui.fragment;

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

public class ReportFragment_ViewBinding<T extends ReportFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ReportFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'mTitle'", TextView.class);
        target.mReportList = Utils.findRequiredViewAsType(source, R.id.report_list, "field 'mReportList'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh_report, "field 'mRefresh'", MaterialRefreshLayout.class);
        target.mViewHolder = Utils.findRequiredViewAsType(source, R.id.content, "field 'mViewHolder'", ContentViewHolder.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mTitle = null;
        target.mReportList = null;
        target.mRefresh = null;
        target.mViewHolder = null;

        this.target = null;
    }
}
