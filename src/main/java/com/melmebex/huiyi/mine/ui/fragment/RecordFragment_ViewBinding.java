/*
 * Links RecordFragment's three view fields to the views with the matching ids in the inflated
 * layout, and clears them again. Each lookup is required and checked against the expected type.
 * unbind sets the fields and the target to null, so calling it a second time throws
 * IllegalStateException.
 */
package com.melmebex.huiyi.mine.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class RecordFragment_ViewBinding<T extends RecordFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RecordFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecordList = Utils.findRequiredViewAsType(source, R.id.record_list, "field 'mRecordList'", RecyclerView.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.record_refresh, "field 'mRefresh'", MaterialRefreshLayout.class);
        target.mRecord = Utils.findRequiredViewAsType(source, R.id.record_content, "field 'mRecord'", ContentViewHolder.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mRecordList = null;
        target.mRefresh = null;
        target.mRecord = null;

        this.target = null;
    }
}
