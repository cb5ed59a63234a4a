/*
 * Connects MessageDetailActivity's four view fields to the views of its inflated layout and clears
 * them again. The constructor looks up each view by id in source; findRequiredViewAsType throws
 * when a view is missing or of the wrong type, naming the field in its message. unbind nulls the
 * same fields and then target, so a second call throws.
 */
package com.melmebex.huiyi.message.ui.activity;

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

public class MessageDetailActivity_ViewBinding<T extends MessageDetailActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; null once unbind has run.
     */
    protected T target;

    @UiThread
    public MessageDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swip_refresh_layout, "field 'swipeRefreshLayout'", MaterialRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.message, "field 'mRecyclerView'", RecyclerView.class);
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

        this.target = null;
    }
}
