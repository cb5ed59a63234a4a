/*
 * Binds the tips card pager, content holder, close button and background frame from the layout,
 * and clears them on unbind. Each lookup is required, and the close button is bound as a plain
 * View with no type check. Calling unbind twice throws, because the first call clears target.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.muying.widget.TipsViewPager;

public class TipsActivity_ViewBinding<T extends TipsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TipsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mHuiyiTipsCards = Utils.findRequiredViewAsType(source, R.id.huiyi_tips_cards, "field 'mHuiyiTipsCards'", TipsViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swip_refresh_layout, "field 'swipeRefreshLayout'", ContentViewHolder.class);
    target.btnClose = Utils.findRequiredView(source, R.id.tips_close, "field 'btnClose'");
    target.bgView = Utils.findRequiredViewAsType(source, R.id.bg_view, "field 'bgView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHuiyiTipsCards = null;
    target.swipeRefreshLayout = null;
    target.btnClose = null;
    target.bgView = null;

    this.target = null;
  }
}
