/*
 * Binds the views that BroswerActivity uses, looking each one up by id in the given source view.
 * The constructor fills the activity's webview, content holder and refresh layout fields, and
 * unbind sets them back to null. unbind must be called only once per binding.
 */
package com.melmebex.huiyi.broswer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.X5SwipeRefreshLayout;

public class BroswerActivity_ViewBinding<T extends BroswerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BroswerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, so a
    // layout lacking any of these three ids fails at bind time.
    target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", BridgeWebView.class);
    target.mContentViewHolder = Utils.findRequiredViewAsType(source, R.id.viewAnimator, "field 'mContentViewHolder'", ContentViewHolder.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", X5SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target reference is the "still bound" flag: it is nulled at the end, so a second unbind
    // call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebview = null;
    target.mContentViewHolder = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
