/*
 * Binds the fragmentContainer field of a FetalHeartMeasureActivity to the FrameLayout with id
 * fragment_container under the given root, and fails if it is missing or of another type. unbind
 * clears the field and the target.
 */
package com.melmebex.huiyi.devices.ui.fetalheart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class FetalHeartMeasureActivity_ViewBinding<T extends FetalHeartMeasureActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FetalHeartMeasureActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragmentContainer = null;

    this.target = null;
  }
}
