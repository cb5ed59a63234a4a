/*
 * Binds ReportStatusMenu's five text views to their layout ids and clears them again. The
 * constructor looks up each view in the source view and fails if one is missing or of the wrong
 * type; unbind sets the same fields back to null.
 */
package com.melmebex.huiyi.mine.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class ReportStatusMenu_ViewBinding<T extends ReportStatusMenu> implements Unbinder {
  protected T target;

  @UiThread
  public ReportStatusMenu_ViewBinding(T target, View source) {
    this.target = target;

    target.mTimeTop = Utils.findRequiredViewAsType(source, R.id.item_report_status_time_top, "field 'mTimeTop'", TextView.class);
    target.mTimeBottom = Utils.findRequiredViewAsType(source, R.id.item_report_status_time_bottom, "field 'mTimeBottom'", TextView.class);
    target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.item_report_status_title_icon, "field 'mTitleIcon'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.item_report_status_title, "field 'mTitle'", TextView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.item_report_status_desc, "field 'mDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one sets target to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTimeTop = null;
    target.mTimeBottom = null;
    target.mTitleIcon = null;
    target.mTitle = null;
    target.mDesc = null;

    this.target = null;
  }
}
