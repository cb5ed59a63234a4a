/*
 * Binds the viewPager field of a FetalHeartGuideActivity to the view with id view_pager under the
 * given root, and fails if that view is missing or has another type.
 */
package com.melmebex.huiyi.devices.ui.fetalheart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class FetalHeartGuideActivity_ViewBinding<T extends FetalHeartGuideActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FetalHeartGuideActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;

    this.target = null;
  }
}
