/*
 * Looks up the three views of UrinalysisMeasureFragment by id and assigns them to its fields,
 * without attaching any listeners. unbind nulls the same fields and then clears target, so a
 * second unbind throws.
 */
package com.melmebex.huiyi.devices.ui.urinalysis.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.view.ProgressView;

public class UrinalysisMeasureFragment_ViewBinding<T extends UrinalysisMeasureFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UrinalysisMeasureFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another class; the ids must match
    // the layout exactly, including progrss_view.
    target.layoutInit = Utils.findRequiredViewAsType(source, R.id.layout_init, "field 'layoutInit'", RelativeLayout.class);
    target.layoutMeasuring = Utils.findRequiredViewAsType(source, R.id.layout_measuring, "field 'layoutMeasuring'", RelativeLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progrss_view, "field 'progressView'", ProgressView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the view tree after the bindings are
    // cleared.
    target.layoutInit = null;
    target.layoutMeasuring = null;
    target.progressView = null;

    this.target = null;
  }
}
