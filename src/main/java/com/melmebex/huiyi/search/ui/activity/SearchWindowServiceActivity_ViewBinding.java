/*
 * Binds the search activity's six view fields to views found by id in the given root view, and
 * clears them again on unbind. Each lookup uses ButterKnife's findRequiredViewAsType, which throws
 * if the id is missing or the view has another type, so a layout change shows up when the activity
 * binds. unbind nulls every field it set and may be called only once.
 */
package com.melmebex.huiyi.search.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;

public class SearchWindowServiceActivity_ViewBinding<T extends SearchWindowServiceActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SearchWindowServiceActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mBack = Utils.findRequiredViewAsType(source, R.id.home_service_back, "field 'mBack'", TextView.class);
        target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.home_service_search_icon, "field 'mSearchIcon'", TextView.class);
        target.mSearchClear = Utils.findRequiredViewAsType(source, R.id.home_service_search_clear, "field 'mSearchClear'", ImageView.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.home_service_search_title, "field 'mSearch'", EditText.class);
        target.mSearchList = Utils.findRequiredViewAsType(source, R.id.home_service_list, "field 'mSearchList'", RecyclerView.class);
        target.mBottomService = Utils.findRequiredViewAsType(source, R.id.home_service_content, "field 'mBottomService'", ContentViewHolder.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first call cleared target at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBack = null;
        target.mSearchIcon = null;
        target.mSearchClear = null;
        target.mSearch = null;
        target.mSearchList = null;
        target.mBottomService = null;

        this.target = null;
    }
}
