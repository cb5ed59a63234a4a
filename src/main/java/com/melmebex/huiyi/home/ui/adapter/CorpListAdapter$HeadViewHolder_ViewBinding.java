/*
 * Binds the search box and its clear icon into a HeadViewHolder from the inflated row view, and
 * nulls both fields on unbind. After the first unbind, target is null, so a second call throws.
 */
package com.melmebex.huiyi.home.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class CorpListAdapter$HeadViewHolder_ViewBinding<T extends CorpListAdapter.HeadViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CorpListAdapter$HeadViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearch = null;
    target.ivClear = null;

    this.target = null;
  }
}
