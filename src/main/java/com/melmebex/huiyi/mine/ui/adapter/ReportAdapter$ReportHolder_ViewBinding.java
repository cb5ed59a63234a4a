/*
 * Binds the ReportMenu view of a ReportHolder by id and clears it again on unbind.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.mine.widget.ReportMenu;

public class ReportAdapter$ReportHolder_ViewBinding<T extends ReportAdapter.ReportHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ReportAdapter$ReportHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not a ReportMenu.
        target.mReport = Utils.findRequiredViewAsType(source, R.id.menu_report, "field 'mReport'", ReportMenu.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.mReport = null;

            this.target = null;
        }
    }
}
