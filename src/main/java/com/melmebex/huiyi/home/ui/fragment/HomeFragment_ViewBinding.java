/*
 * Binds the HomeFragment's layout to its view fields through Butter Knife. The constructor looks
 * up each view by id under the given root and stores it in the target fragment's package-visible
 * fields. unbind clears those same fields and drops the target. The two must be called in that
 * order, and unbind only once. A missing id or a view of the wrong type fails in the constructor,
 * so the layout and these field types must stay in step.
 */
package com.melmebex.huiyi.home.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.ralvolin.widget.RemoteImageView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mHomeList = Utils.findRequiredViewAsType(source, R.id.home_list, "field 'mHomeList'", RecyclerView.class);
    target.contentViewHolder = Utils.findRequiredViewAsType(source, R.id.content_view_holder, "field 'contentViewHolder'", ContentViewHolder.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swip_refresh_layout, "field 'swipeRefreshLayout'", MaterialRefreshLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.id_tool_bar, "field 'mToolbar'", Toolbar.class);
    // Bound as a plain View with no type check, unlike the other fields.
    target.mActionTitle = Utils.findRequiredView(source, R.id.home_title, "field 'mActionTitle'");
    target.mActionbarLeft = Utils.findRequiredViewAsType(source, R.id.action_bar_left, "field 'mActionbarLeft'", FrameLayout.class);
    target.mActionLeftIcon = Utils.findRequiredViewAsType(source, R.id.action_left_img, "field 'mActionLeftIcon'", RemoteImageView.class);
    target.mActionbarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'mActionbarTitle'", TextView.class);
    target.mActionLeftText = Utils.findRequiredViewAsType(source, R.id.action_left_text, "field 'mActionLeftText'", TextView.class);
    target.mActionRightImg = Utils.findRequiredViewAsType(source, R.id.action_right_img, "field 'mActionRightImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or an unbind after construction failed to set target, throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeList = null;
    target.contentViewHolder = null;
    target.swipeRefreshLayout = null;
    target.mToolbar = null;
    target.mActionTitle = null;
    target.mActionbarLeft = null;
    target.mActionLeftIcon = null;
    target.mActionbarTitle = null;
    target.mActionLeftText = null;
    target.mActionRightImg = null;

    // Clearing target last is what makes the next unbind call hit the check above.
    this.target = null;
  }
}
