/*
 * Finds the list and the refresh layout that BaomaDetailActivity marks with @BindView, assigns
 * them to its fields, and clears them in unbind. A missing id or a wrong view type fails with the
 * quoted field name.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

/**
 * <p>妈咪小助手-宝妈详情页</p>
 *
 */
public class BaomaDetailActivity_ViewBinding<T extends BaomaDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BaomaDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mBaomaDetailList = Utils.findRequiredViewAsType(source, R.id.baoma_detail_list, "field 'mBaomaDetailList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swip_refresh_layout, "field 'refreshLayout'", MaterialRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Throws if called again after target was cleared, so unbind must run only once per
        // binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBaomaDetailList = null;
        target.refreshLayout = null;
        this.target = null;
    }
}
