/*
 * Binds the activity's nine view fields from a layout and clears them again. The constructor looks
 * up each view by id in source and assigns it to the target's field with the expected type. unbind
 * nulls the same fields and then drops the target reference.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melmebex.huiyi.R;

public class PreProductionActivity_ViewBinding<T extends PreProductionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PreProductionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, and the error text names the field, so a missing or wrongly typed
    // view in the layout fails here rather than at first use.
    target.mYour = Utils.findRequiredViewAsType(source, R.id.input_pre_production_your, "field 'mYour'", TextView.class);
    target.mCalculator = Utils.findRequiredViewAsType(source, R.id.pre_production_calculator, "field 'mCalculator'", SuperTextView.class);
    target.mLastMenstruation = Utils.findRequiredViewAsType(source, R.id.input_pre_production_last_menstruation, "field 'mLastMenstruation'", TextView.class);
    target.mCycle = Utils.findRequiredViewAsType(source, R.id.input_pre_production_menstruation_cycle, "field 'mCycle'", TextView.class);
    target.mInfo = Utils.findRequiredViewAsType(source, R.id.pre_production_calculator_info, "field 'mInfo'", LinearLayout.class);
    target.mBottom = Utils.findRequiredViewAsType(source, R.id.pre_production_calculator_bottom, "field 'mBottom'", LinearLayout.class);
    target.mCancel = Utils.findRequiredViewAsType(source, R.id.pre_production_calculator_cancel, "field 'mCancel'", SuperTextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.pre_production_calculator_confirm, "field 'mConfirm'", SuperTextView.class);
    target.mSave = Utils.findRequiredViewAsType(source, R.id.pre_production_calculator_save, "field 'mSave'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so a binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mYour = null;
    target.mCalculator = null;
    target.mLastMenstruation = null;
    target.mCycle = null;
    target.mInfo = null;
    target.mBottom = null;
    target.mCancel = null;
    target.mConfirm = null;
    target.mSave = null;

    // Clearing target last is what marks this binding as already unbound.
    this.target = null;
  }
}
