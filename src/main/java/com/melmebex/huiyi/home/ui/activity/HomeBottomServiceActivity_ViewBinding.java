/*
 * Binds the six views of HomeBottomServiceActivity by id and releases them again. The constructor
 * looks up each view inside the given root and assigns it to the matching field. It fails if a
 * view is missing or, for typed lookups, of the wrong class. unbind nulls the same six fields and
 * drops the target, so a binding can be released only once.
 */
package com.melmebex.huiyi.home.ui.activity;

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

public class HomeBottomServiceActivity_ViewBinding<T extends HomeBottomServiceActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind; its nullness is the only record of whether unbind
     * has already run.
     */
    protected T target;

    @UiThread
    public HomeBottomServiceActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.home_bottom_service_back, "field 'mBack'", TextView.class);
        target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.home_bottom_service_search_icon, "field 'mSearchIcon'", TextView.class);
        // mSearch is bound as a plain View, so the layout may use any view type for the search
        // area.
        target.mSearch = Utils.findRequiredView(source, R.id.home_bottom_service_search, "field 'mSearch'");
        target.mSearchList = Utils.findRequiredViewAsType(source, R.id.home_bottom_service_list, "field 'mSearchList'", RecyclerView.class);
        target.mBottomService = Utils.findRequiredViewAsType(source, R.id.home_bottom_service_content, "field 'mBottomService'", ContentViewHolder.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.home_bottom_service_refresh, "field 'mRefresh'", MaterialRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // Calling unbind twice lands here with an exception, not as a silent no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mBack = null;
        target.mSearchIcon = null;
        target.mSearch = null;
        target.mSearchList = null;
        target.mBottomService = null;
        target.mRefresh = null;

        // Cleared after the fields, so the null check above catches any later unbind call.
        this.target = null;
    }
}
