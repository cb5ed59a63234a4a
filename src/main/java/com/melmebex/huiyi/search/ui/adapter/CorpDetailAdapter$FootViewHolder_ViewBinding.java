/*
 * Binds the footer row's only text view by id when a FootViewHolder is created, and clears it on
 * unbind. The lookup is required and typed, so a layout without that TextView fails at bind time.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class CorpDetailAdapter$FootViewHolder_ViewBinding<T extends CorpDetailAdapter.FootViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CorpDetailAdapter$FootViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_detail_foot = Utils.findRequiredViewAsType(source, R.id.tv_detail_foot, "field 'tv_detail_foot'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise find target already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_detail_foot = null;

        this.target = null;
    }
}
