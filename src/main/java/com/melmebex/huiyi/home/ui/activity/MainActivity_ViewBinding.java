/*
 * Fills MainActivity's tab bar fields from the given layout: the selector layout, two FrameLayouts
 * and four LottieTabView tabs. unbind sets all of them back to null and drops the reference to the
 * activity.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.SelectorLayout;
import com.melmebex.huiyi.home.ui.widget.LottieTabView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.selectorLayout = Utils.findRequiredViewAsType(source, R.id.main_selector_layout, "field 'selectorLayout'", SelectorLayout.class);
    // badgeLayout is bound to the view with id message, so the field name and the id differ.
    target.badgeLayout = Utils.findRequiredViewAsType(source, R.id.message, "field 'badgeLayout'", FrameLayout.class);
    target.alphaFrame = Utils.findRequiredViewAsType(source, R.id.alpha_frame, "field 'alphaFrame'", FrameLayout.class);
    // These four tabs are bound in the same way, each by its own tab_view id.
    target.mHomeTabView = Utils.findRequiredViewAsType(source, R.id.tab_view_home, "field 'mHomeTabView'", LottieTabView.class);
    target.mNewTabView = Utils.findRequiredViewAsType(source, R.id.tab_view_new, "field 'mNewTabView'", LottieTabView.class);
    target.mMessageTabView = Utils.findRequiredViewAsType(source, R.id.tab_view_message, "field 'mMessageTabView'", LottieTabView.class);
    target.mMainTabView = Utils.findRequiredViewAsType(source, R.id.tab_view_main, "field 'mMainTabView'", LottieTabView.class);
  }

  @Override
  @CallSuper
	public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here, so the activity keeps no views after
    // unbinding.
    target.selectorLayout = null;
    target.badgeLayout = null;
    target.alphaFrame = null;
    target.mHomeTabView = null;
    target.mNewTabView = null;
    target.mMessageTabView = null;
    target.mMainTabView = null;

    this.target = null;
  }
}
