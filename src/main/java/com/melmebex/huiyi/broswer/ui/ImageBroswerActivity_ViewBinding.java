/*
 * Binds ImageBroswerActivity's pager and page-count text by id from the given source view, and
 * unbind nulls both fields. A second unbind on the same binding throws.
 */
package com.melmebex.huiyi.broswer.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.HackyViewPager;

public class ImageBroswerActivity_ViewBinding<T extends ImageBroswerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageBroswerActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing from the layout or is of a different view type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.hackpager, "field 'mViewPager'", HackyViewPager.class);
    target.imageCountTv = Utils.findRequiredViewAsType(source, R.id.photo_counts, "field 'imageCountTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target field doubles as the bound flag and is cleared last, so calling unbind twice
    // fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewPager = null;
    target.imageCountTv = null;

    this.target = null;
  }
}
