/*
 * Connects RingActivity's four bound view fields to the views with matching ids inside source, and
 * clears them on unbind. Utils.findRequiredView fails with an exception naming the field when an
 * id is not found, so the layout must contain all four.
 */
package com.melmebex.huiyi.video.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.ralvolin.widget.RemoteImageView;

public class RingActivity_ViewBinding<T extends RingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.Iv_tittle = Utils.findRequiredViewAsType(source, R.id.Imagetittle, "field 'Iv_tittle'", RemoteImageView.class);
    target.callername = Utils.findRequiredViewAsType(source, R.id.callername, "field 'callername'", TextView.class);
    target.hangup = Utils.findRequiredView(source, R.id.action_hangup, "field 'hangup'");
    target.ringSwitcher = Utils.findRequiredView(source, R.id.action_ring_switcher, "field 'ringSwitcher'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Iv_tittle = null;
    target.callername = null;
    target.hangup = null;
    target.ringSwitcher = null;

    this.target = null;
  }
}
