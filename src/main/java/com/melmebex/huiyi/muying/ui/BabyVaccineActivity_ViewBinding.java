/*
 * Finds the three views that BabyVaccineActivity marks with @BindView in the inflated layout,
 * stores them on its fields, and clears them again in unbind. findRequiredViewAsType fails, citing
 * the quoted field name, when an id is missing or its view has another type, so the layout must
 * hold all three.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.RippleButton;

public class BabyVaccineActivity_ViewBinding<T extends BabyVaccineActivity>
        implements Unbinder {
    protected T target;

    @UiThread
    public BabyVaccineActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swip_refresh_layout, "field " +
                "'refreshLayout'", TwinklingRefreshLayout.class);
        target.btnVaccinePlan = Utils.findRequiredViewAsType(source, R.id
                .btn_choose_vaccineplan, "field 'btnVaccinePlan'", RippleButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled by the first unbind, so a second call throws. Each binding must be
        // unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleView = null;
        target.refreshLayout = null;
        target.btnVaccinePlan = null;
        // Clearing target as well drops this object's reference to the activity.
        this.target = null;
    }
}
