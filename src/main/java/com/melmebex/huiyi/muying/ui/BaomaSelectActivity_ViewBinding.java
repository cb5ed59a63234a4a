/*
 * Finds the patient list that BaomaSelectActivity marks with @BindView and stores it on the
 * activity, and clears it again in unbind. A missing id or a wrong view type fails with the quoted
 * field name.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

/**
 * <p>选择宝妈</p>
 *
 */
public class BaomaSelectActivity_ViewBinding<T extends BaomaSelectActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BaomaSelectActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mBaomaList = Utils.findRequiredViewAsType(source, R.id.baoma_list, "field 'mBaomaList'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled by the first unbind, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBaomaList = null;
        this.target = null;
    }
}
