/*
 * Binds a LoveRemindActivity's list field to the RecyclerView with id love_remind_list inside the
 * given root view, and clears it again. The constructor looks the view up as a required view of
 * the declared type. unbind nulls the field and drops the target, so a second unbind throws.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class LoveRemindActivity_ViewBinding<T extends LoveRemindActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoveRemindActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mLoveRemindList = Utils.findRequiredViewAsType(source, R.id.love_remind_list, "field 'mLoveRemindList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLoveRemindList = null;

    this.target = null;
  }
}
