/*
 * Wires MuYingIndexActivity's back icon, name text and main list to the views with ids
 * muying_back, muying_baoma and muying_list under the given root, each as a required view of the
 * declared type. unbind nulls the three fields and the target, and a second call throws, so each
 * binding is released once. The remaining header views are found by hand in initViews, not here.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.IconFontView;

public class MuYingIndexActivity_ViewBinding<T extends MuYingIndexActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MuYingIndexActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mBack = Utils.findRequiredViewAsType(source, R.id.muying_back, "field 'mBack'", IconFontView.class);
    target.mBaoma = Utils.findRequiredViewAsType(source, R.id.muying_baoma, "field 'mBaoma'", TextView.class);
    target.mMuYingList = Utils.findRequiredViewAsType(source, R.id.muying_list, "field 'mMuYingList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBack = null;
    target.mBaoma = null;
    target.mMuYingList = null;

    this.target = null;
  }
}
