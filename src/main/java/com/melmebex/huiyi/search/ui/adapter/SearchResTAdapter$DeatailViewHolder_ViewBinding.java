/*
 * Looks up the six required child views of a detail row inside the source view and assigns them to
 * the holder's fields, casting each one to TextView or RemoteImageView. unbind later clears those
 * fields and the stored target. The constructor must run first, and unbind may run only once: a
 * second call finds target null and throws IllegalStateException.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.ralvolin.widget.RemoteImageView;

public class SearchResTAdapter$DeatailViewHolder_ViewBinding<T extends SearchResTAdapter.DeatailViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SearchResTAdapter$DeatailViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent from the row layout or has another view
    // type, and it uses the quoted field name in the error message.
    target.imageTittle = Utils.findRequiredViewAsType(source, R.id.item_detail_icon, "field 'imageTittle'", RemoteImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_detail_name, "field 'tv_name'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.item_detail_tags, "field 'tv_tag'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.item_detail_address, "field 'tv_address'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.item_mark_num, "field 'tv_score'", TextView.class);
    target.tv_reception = Utils.findRequiredViewAsType(source, R.id.item_reception_num, "field 'tv_reception'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTittle = null;
    target.tv_name = null;
    target.tv_tag = null;
    target.tv_address = null;
    target.tv_score = null;
    target.tv_reception = null;

    // Clearing target here is what makes a repeated unbind fail at the null check.
    this.target = null;
  }
}
