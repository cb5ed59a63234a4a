/*
 * ButterKnife view binding for VaccinationPlanActivity. The constructor looks up three views in
 * the source view and assigns them into the target's fields. unbind nulls those fields and drops
 * the target, and it may be called only once.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class VaccinationPlanActivity_ViewBinding<T extends VaccinationPlanActivity> implements Unbinder {
    protected T target;

    @UiThread
    public VaccinationPlanActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view is not
        // of the requested class. The quoted field name appears in that error.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.swipRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swip_refresh_layout, "field 'swipRefreshLayout'", MaterialRefreshLayout.class);
        target.contentShowretry = Utils.findRequiredViewAsType(source, R.id.content_showretry, "field 'contentShowretry'", ContentViewHolder.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleView = null;
        target.swipRefreshLayout = null;
        target.contentShowretry = null;

        // Dropping the reference is what makes a later unbind fail at the check above.
        this.target = null;
    }
}
