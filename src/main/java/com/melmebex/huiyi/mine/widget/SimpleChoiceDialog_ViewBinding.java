/*
 * Binds SimpleChoiceDialog's title, cancel, confirm and radio-group views from the inflated
 * layout, and fails on a missing or mistyped view. unbind sets them back to null so the fragment
 * holds no views after its view is destroyed.
 */
package com.melmebex.huiyi.mine.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class SimpleChoiceDialog_ViewBinding<T extends SimpleChoiceDialog> implements Unbinder {
  protected T target;

  @UiThread
  public SimpleChoiceDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mCancel = Utils.findRequiredViewAsType(source, R.id.dialog_cancel, "field 'mCancel'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_cancel_title, "field 'mTitle'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.dialog_confirm, "field 'mConfirm'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.dialog_radio_group, "field 'mRadioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCancel = null;
    target.mTitle = null;
    target.mConfirm = null;
    target.mRadioGroup = null;

    this.target = null;
  }
}
