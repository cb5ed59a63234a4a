/*
 * Binds the title TextView of a TitleHolder by id and clears it again on unbind.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class ReportAdapter$TitleHolder_ViewBinding<T extends ReportAdapter.TitleHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ReportAdapter$TitleHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a TextView.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_home_title, "field 'mTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because the first call cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mTitle = null;

            this.target = null;
        }
    }
}
