/*
 * Points ResetPhoneNum3Activity's tvSure field at the R.id.tv_sure TextView found under the source
 * view. unbind clears that field and the held activity. It may run only once: a second call throws
 * IllegalStateException.
 */
package com.melmebex.huiyi.mine.resetphonenumber3;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class ResetPhoneNum3Activity_ViewBinding<T extends ResetPhoneNum3Activity> implements Unbinder {
  protected T target;

  @UiThread
  public ResetPhoneNum3Activity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSure = null;

    this.target = null;
  }
}
