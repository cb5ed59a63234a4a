/*
 * Copies the four views of RemindListActivity into its fields by id and sets them back to null on
 * unbind. unbind may run only once per binding, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.melmebex.huiyi.remind.ui.activity;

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

public class RemindListActivity_ViewBinding<T extends RemindListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RemindListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has a different
        // type. The quoted field name appears in that error message.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swip_refresh_layout, "field 'swipeRefreshLayout'", MaterialRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.layout_nodata, "field 'noData'", LinearLayout.class);
        target.showRetry = Utils.findRequiredViewAsType(source, R.id.show_retry, "field 'showRetry'", ContentViewHolder.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.swipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.noData = null;
        target.showRetry = null;

        // Clearing target here is what lets a repeated unbind be detected.
        this.target = null;
    }
}
