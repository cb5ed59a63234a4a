/*
 * Points AddHealthDataActivity's content field at the R.id.content LinearLayout found under the
 * source view. unbind clears that field and the held activity, and a second call throws
 * IllegalStateException.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class AddHealthDataActivity_ViewBinding<T extends AddHealthDataActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddHealthDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.content = null;

    this.target = null;
  }
}
