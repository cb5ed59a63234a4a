/*
 * Finds the search bar and the grid list that DieteticHealthActivity marks with @BindView, assigns
 * them to its fields, and sets them back to null in unbind. findRequiredViewAsType fails, citing
 * the quoted field name, if an id is missing or its view has another type.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melmebex.huiyi.R;

/**
 * <p>妈咪小助手-孕期饮食</p>
 *
 */
public class DieteticHealthActivity_ViewBinding<T extends DieteticHealthActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DieteticHealthActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.muying_search_bar, "field 'mSearchBar'", SuperTextView.class);
        target.mDieteticHealthList = Utils.findRequiredViewAsType(source, R.id.dietetic_health_list, "field 'mDieteticHealthList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled by the first unbind, so a second call throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSearchBar = null;
        target.mDieteticHealthList = null;
        this.target = null;
    }
}
