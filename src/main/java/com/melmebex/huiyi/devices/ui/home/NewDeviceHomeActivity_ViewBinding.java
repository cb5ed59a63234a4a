/*
 * Wires the new-device home layout into a NewDeviceHomeActivity's fields and sends clicks on the
 * add-archive text to the activity's onClick. The constructor looks up each view by id under the
 * given source view and fails if a view is missing or has the wrong type. unbind later clears
 * those fields and detaches the click listener. It may run only once per binding, because a second
 * call throws.
 */
package com.melmebex.huiyi.devices.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.devices.ui.home.view.DeviceHomeAppBar;
import com.melmebex.huiyi.devices.ui.home.view.DeviceHomeTopInfo;

public class NewDeviceHomeActivity_ViewBinding<T extends NewDeviceHomeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it set, since the target's own field is
   * nulled first.
   */
  private View addArchiveView;

  @UiThread
  public NewDeviceHomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewAppbar = Utils.findRequiredViewAsType(source, R.id.view_appbar, "field 'viewAppbar'", DeviceHomeAppBar.class);
    target.anchorView = Utils.findRequiredViewAsType(source, R.id.right, "field 'anchorView'", FrameLayout.class);
    target.viewTopInfo = Utils.findRequiredViewAsType(source, R.id.view_device_home_top, "field 'viewTopInfo'", DeviceHomeTopInfo.class);
    View view;
    // Looked up once as a plain View because it serves both the btnAddArchive field and the click
    // handler; the typed cast follows on the next line.
    view = Utils.findRequiredView(source, R.id.tv_add_archive, "field 'btnAddArchive' and method 'onClick'");
    target.btnAddArchive = Utils.castView(view, R.id.tv_add_archive, "field 'btnAddArchive'", TextView.class);
    addArchiveView = view;
    // The debouncing listener filters rapid repeat taps, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.contentViewHolder = Utils.findRequiredViewAsType(source, R.id.content_view_holder, "field 'contentViewHolder'", ContentViewHolder.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; calling it again is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewAppbar = null;
    target.anchorView = null;
    target.viewTopInfo = null;
    target.btnAddArchive = null;
    target.contentViewHolder = null;
    target.recyclerView = null;

    // Detaches the listener so the anonymous class no longer holds the activity through the view.
    addArchiveView.setOnClickListener(null);
    addArchiveView = null;

    this.target = null;
  }
}
