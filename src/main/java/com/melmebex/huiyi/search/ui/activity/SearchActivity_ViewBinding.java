/*
 * Connects the five view fields of SearchActivity to the views with matching ids under a source
 * view, and sets them back to null on unbind. Each lookup requires the view to exist with the
 * stated class, so a layout without one of these ids fails at construction. Calling unbind a
 * second time throws, because the first call clears target.
 */
package com.melmebex.huiyi.search.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.search.other.SearchView;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The SearchView with id titleBar provides the edit text and the text-change listener used
        // by SearchActivity.
        target.searchView = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'searchView'", SearchView.class);
        target.mRcSearchHistory = Utils.findRequiredViewAsType(source, R.id.search_history, "field 'mRcSearchHistory'", RecyclerView.class);
        target.searchUnfind = Utils.findRequiredViewAsType(source, R.id.search_unfind, "field 'searchUnfind'", LinearLayout.class);
        target.searchNohistory = Utils.findRequiredViewAsType(source, R.id.search_nohistory, "field 'searchNohistory'", LinearLayout.class);
        target.layout_hospital = Utils.findRequiredViewAsType(source, R.id.layout_hospital, "field 'layout_hospital'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.searchView = null;
        target.mRcSearchHistory = null;
        target.searchUnfind = null;
        target.searchNohistory = null;
        target.layout_hospital = null;

        // Clearing target makes any later unbind call throw IllegalStateException.
        this.target = null;
    }
}
