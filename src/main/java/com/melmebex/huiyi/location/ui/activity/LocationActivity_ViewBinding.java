/*
 * Connects the activity's @BindView fields to views inside a given root view. The constructor
 * looks up each id, checks the view's type and stores it on the target; unbind sets every field
 * back to null. hotCityGrid is not among them, since initViews inflates it by hand. The binding
 * holds one target until unbind.
 */
package com.melmebex.huiyi.location.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.location.other.SideBar;

public class LocationActivity_ViewBinding<T extends LocationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name goes into that error.
    target.mcitylist = Utils.findRequiredViewAsType(source, R.id.lvcountry, "field 'mcitylist'", ListView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideBar'", SideBar.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", Toolbar.class);
    target.tvlocation = Utils.findRequiredViewAsType(source, R.id.locationcity, "field 'tvlocation'", TextView.class);
    target.rlLocation = Utils.findRequiredViewAsType(source, R.id.rl_Location, "field 'rlLocation'", RelativeLayout.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.mContentViewHolder = Utils.findRequiredViewAsType(source, R.id.content_view_holder, "field 'mContentViewHolder'", ContentViewHolder.class);
    target.tvReLocation = Utils.findRequiredViewAsType(source, R.id.tvReLocation, "field 'tvReLocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one clears the target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mcitylist = null;
    target.sideBar = null;
    target.titleBar = null;
    target.tvlocation = null;
    target.rlLocation = null;
    target.dialog = null;
    target.mContentViewHolder = null;
    target.tvReLocation = null;

    this.target = null;
  }
}
