/*
 * Wires UrinalysisGuideFragment's banner and start button from an inflated view and routes button
 * clicks to the fragment's click method; unbind undoes each step. The constructor must run before
 * the fragment uses those fields, and unbind succeeds only once.
 */
package com.melmebex.huiyi.devices.ui.urinalysis.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.view.DeviceButton;

public class UrinalysisGuideFragment_ViewBinding<T extends UrinalysisGuideFragment> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can still detach the listener after the target's own field has been
   * nulled.
   */
  private View clickView;

  @UiThread
  public UrinalysisGuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is absent or the view has another type, naming the
    // field in the message.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    view = Utils.findRequiredView(source, R.id.btn_start_measure, "field 'btnStartMeasure' and method 'click'");
    target.btnStartMeasure = Utils.castView(view, R.id.btn_start_measure, "field 'btnStartMeasure'", DeviceButton.class);
    clickView = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.btnStartMeasure = null;

    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
