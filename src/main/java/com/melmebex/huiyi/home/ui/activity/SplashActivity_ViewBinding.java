/*
 * Binds SplashActivity's five @BindView fields from the root view by id, using Butter Knife's
 * findRequiredViewAsType. That call fails with an error naming the field if a view is missing or
 * has the wrong type. unbind nulls those fields and drops the target, so the binding can be
 * cleared only once.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.splashBg = Utils.findRequiredViewAsType(source, R.id.splash_bg, "field 'splashBg'", ImageView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'vp'", ViewPager.class);
    target.vpIndicator = Utils.findRequiredViewAsType(source, R.id.vpIndicator, "field 'vpIndicator'", MagicIndicator.class);
    target.guideLayout = Utils.findRequiredViewAsType(source, R.id.guideLayout, "field 'guideLayout'", RelativeLayout.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'tvCountDown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws. This makes each binding single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splashBg = null;
    target.vp = null;
    target.vpIndicator = null;
    target.guideLayout = null;
    target.tvCountDown = null;

    this.target = null;
  }
}
