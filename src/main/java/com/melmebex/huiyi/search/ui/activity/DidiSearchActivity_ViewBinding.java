/*
 * Connects the seven view fields of DidiSearchActivity to the views with matching ids under a
 * source view, and sets them back to null on unbind. During construction each lookup uses
 * ButterKnife's required lookup, so a missing id or a view of the wrong class fails at once
 * instead of leaving a null field.
 */
package com.melmebex.huiyi.search.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

/**
 * Keeps the activity only until unbind, so the binding does not hold on to the views after
 * teardown.
 */
public class DidiSearchActivity_ViewBinding<T extends DidiSearchActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DidiSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The description string is used only in the error message when the view is missing or has
        // the wrong class.
        target.hospitalToolbarBack = Utils.findRequiredViewAsType(source, R.id.hospital_toolbar_back, "field 'hospitalToolbarBack'", TextView.class);
        target.hospitalToolbarSearchIcon = Utils.findRequiredViewAsType(source, R.id.hospital_toolbar_search_icon, "field 'hospitalToolbarSearchIcon'", TextView.class);
        target.hospitalToolbarSearchTitle = Utils.findRequiredViewAsType(source, R.id.hospital_toolbar_search_title, "field 'hospitalToolbarSearchTitle'", EditText.class);
        target.hospitalToolbarSearch = Utils.findRequiredViewAsType(source, R.id.hospital_toolbar_search, "field 'hospitalToolbarSearch'", LinearLayout.class);
        target.searchRecycleview = Utils.findRequiredViewAsType(source, R.id.search_recycleview, "field 'searchRecycleview'", RecyclerView.class);
        target.searchUnfind = Utils.findRequiredViewAsType(source, R.id.search_unfind, "field 'searchUnfind'", LinearLayout.class);
        target.swipRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swip_refresh_layout, "field 'swipRefreshLayout'", MaterialRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.hospitalToolbarBack = null;
        target.hospitalToolbarSearchIcon = null;
        target.hospitalToolbarSearchTitle = null;
        target.hospitalToolbarSearch = null;
        target.searchRecycleview = null;
        target.searchUnfind = null;
        target.swipRefreshLayout = null;

        // Clearing target is what makes any later unbind call fail.
        this.target = null;
    }
}
