/*
 * Binds the five vaccine text fields and the content holder of the detail screen, and nulls them
 * on unbind. Each lookup requires the view to exist with the given type and names the field in the
 * error if it doesn't. A second unbind throws, because target was already cleared.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;

public class VaccinationDetailActivity_ViewBinding<T extends VaccinationDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VaccinationDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvVaccination = Utils.findRequiredViewAsType(source, R.id.tv_vaccination, "field 'tvVaccination'", TextView.class);
    target.tvVaccineEffect = Utils.findRequiredViewAsType(source, R.id.tv_vaccine_effect, "field 'tvVaccineEffect'", TextView.class);
    target.tvVaccineReason = Utils.findRequiredViewAsType(source, R.id.tv_vaccine_reason, "field 'tvVaccineReason'", TextView.class);
    target.tvVaccinePrinciple = Utils.findRequiredViewAsType(source, R.id.tv_vaccine_principle, "field 'tvVaccinePrinciple'", TextView.class);
    target.tvVaccineMethod = Utils.findRequiredViewAsType(source, R.id.tv_vaccine_method, "field 'tvVaccineMethod'", TextView.class);
    // The holder is bound along with the text fields and is the view that loadData uses to show
    // load errors.
    target.contentShowretrys = Utils.findRequiredViewAsType(source, R.id.content_showretrys, "field 'contentShowretrys'", ContentViewHolder.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind; target is set to null only at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvVaccination = null;
    target.tvVaccineEffect = null;
    target.tvVaccineReason = null;
    target.tvVaccinePrinciple = null;
    target.tvVaccineMethod = null;
    target.contentShowretrys = null;

    this.target = null;
  }
}
