/*
 * Butter Knife view binding for HospitalActivity: the constructor finds each view by id in source,
 * checks its type and stores it in the matching activity field, and unbind sets those fields back
 * to null. Binding must happen before the activity reads any bound field, and unbind may run only
 * once.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.banner.BannerSwipeToRefresh;

/**
 * Holds the bound activity until unbind; T lets a subclass of HospitalActivity reuse these
 * bindings.
 */
public class HospitalActivity_ViewBinding<T extends HospitalActivity> implements Unbinder {
  protected T target;

  @UiThread
  public HospitalActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.hospital_refresh, "field 'mRefresh'", BannerSwipeToRefresh.class);
    target.mContentViewHolder = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mContentViewHolder'", ContentViewHolder.class);
    target.mFunctions = Utils.findRequiredViewAsType(source, R.id.hospital_functions, "field 'mFunctions'", RecyclerView.class);
    target.mToorBar = Utils.findRequiredViewAsType(source, R.id.hospital_toolbar, "field 'mToorBar'", Toolbar.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.hospital_collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.hospital_appbar, "field 'mAppBar'", AppBarLayout.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.hospital_pic, "field 'mBanner'", ImageView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.hospital_toolbar_back, "field 'mBack'", TextView.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.hospital_toolbar_search_icon, "field 'mSearchIcon'", TextView.class);
    target.mSearchTitle = Utils.findRequiredViewAsType(source, R.id.hospital_toolbar_search_title, "field 'mSearchTitle'", TextView.class);
    // mSearch is declared as plain View, so no type check or cast is needed.
    target.mSearch = Utils.findRequiredView(source, R.id.hospital_toolbar_search, "field 'mSearch'");
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coordinator = null;
    target.mRefresh = null;
    target.mContentViewHolder = null;
    target.mFunctions = null;
    target.mToorBar = null;
    target.mCollapsingToolbar = null;
    target.mAppBar = null;
    target.mBanner = null;
    target.mBack = null;
    target.mSearchIcon = null;
    target.mSearchTitle = null;
    target.mSearch = null;

    // Dropping the reference keeps this object from holding on to the activity.
    this.target = null;
  }
}
