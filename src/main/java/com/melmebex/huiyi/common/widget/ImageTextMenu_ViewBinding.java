/*
 * Connects an ImageTextMenu to its inflated views. The constructor looks up the icon, text and
 * container by id in source and assigns them to the target's fields. unbind nulls those fields and
 * the target reference.
 */
package com.melmebex.huiyi.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class ImageTextMenu_ViewBinding<T extends ImageTextMenu> implements Unbinder {
  protected T target;

  @UiThread
  public ImageTextMenu_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType throws if the id is missing from source or
    // the view has a different type.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'mIcon'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.menu_text, "field 'mText'", TextView.class);
    target.mMenu = Utils.findRequiredViewAsType(source, R.id.menu_image_text, "field 'mMenu'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIcon = null;
    target.mText = null;
    target.mMenu = null;

    this.target = null;
  }
}
