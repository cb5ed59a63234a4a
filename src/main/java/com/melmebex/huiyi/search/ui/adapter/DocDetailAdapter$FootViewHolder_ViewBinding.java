/*
 * Binds the footer row's single text view to FootViewHolder.tv_detail_foot and clears it on
 * unbind, in the same way as the detail row binding.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class DocDetailAdapter$FootViewHolder_ViewBinding<T extends DocDetailAdapter.FootViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread public DocDetailAdapter$FootViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.tv_detail_foot =
                Utils.findRequiredViewAsType(source, R.id.tv_detail_foot, "field 'tv_detail_foot'", TextView.class);
    }

    @CallSuper @Override public void unbind() {
        T target = this.target;
        // Like the detail binding, a repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tv_detail_foot = null;

        this.target = null;
    }
}
