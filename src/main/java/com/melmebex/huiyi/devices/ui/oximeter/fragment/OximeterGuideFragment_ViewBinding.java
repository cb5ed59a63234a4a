/*
 * Binds the banner and start-button fields of OximeterGuideFragment to its layout. It routes
 * start-button clicks to the fragment's click method through ButterKnife's
 * DebouncingOnClickListener, which filters rapid repeat clicks.
 */
package com.melmebex.huiyi.devices.ui.oximeter.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.view.DeviceButton;

public class OximeterGuideFragment_ViewBinding<T extends OximeterGuideFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the listener from the same view.
   */
  private View startMeasureView;

  @UiThread
  public OximeterGuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    // Looked up once as a plain View, then used both for the typed field and for the click
    // listener.
    View startMeasureButtonView = Utils.findRequiredView(source, R.id.btn_start_measure, "field 'btnStartMeasure' and method 'click'");
    target.btnStartMeasure = Utils.castView(startMeasureButtonView, R.id.btn_start_measure, "field 'btnStartMeasure'", DeviceButton.class);
    startMeasureView = startMeasureButtonView;
    startMeasureButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.banner = null;
    target.btnStartMeasure = null;

    // Removing the listener keeps later clicks from reaching a fragment whose fields are now null.
    startMeasureView.setOnClickListener(null);
    startMeasureView = null;

    this.target = null;
  }
}
