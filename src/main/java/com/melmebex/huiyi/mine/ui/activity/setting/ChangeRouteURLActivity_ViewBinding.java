/*
 * Wires a ChangeRouteURLActivity's view fields to the views in its layout with Butterknife
 * lookups, then clears them again on unbind. The constructor fills the fields, and unbind may run
 * only once after it.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public  class ChangeRouteURLActivity_ViewBinding<T extends ChangeRouteURLActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ChangeRouteURLActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted string names the field in that error.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", EditText.class);
        target.btnUrl = Utils.findRequiredViewAsType(source, R.id.btnUrl, "field 'btnUrl'", Button.class);
        target.btnChangeH5 = Utils.findRequiredViewAsType(source, R.id.btnChangeH5, "field 'btnChangeH5'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleView = null;
        target.tvUrl = null;
        target.btnUrl = null;
        target.btnChangeH5 = null;

        // Nulling target marks the binding as cleared for the check above.
        this.target = null;
    }
}
