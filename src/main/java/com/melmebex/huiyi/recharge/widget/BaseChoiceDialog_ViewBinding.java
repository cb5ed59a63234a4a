/*
 * Connects BaseChoiceDialog's title, dismiss-button and list fields to views found by id in the
 * given root, and clears them again on unbind. The returned Unbinder is what onCreateView stores
 * and onDestroyView calls.
 */
package com.melmebex.huiyi.recharge.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class BaseChoiceDialog_ViewBinding<T extends BaseChoiceDialog> implements Unbinder {
  protected T target;

  @UiThread
  public BaseChoiceDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to be of the given class; otherwise Utils
    // throws with the quoted field name.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_base_choose_title, "field 'mTitle'", TextView.class);
    target.mDismiss = Utils.findRequiredViewAsType(source, R.id.dialog_base_choose_dismiss, "field 'mDismiss'", ImageView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.dialog_base_choose_list, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind on the same binding instead of ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.mDismiss = null;
    target.mList = null;

    this.target = null;
  }
}
