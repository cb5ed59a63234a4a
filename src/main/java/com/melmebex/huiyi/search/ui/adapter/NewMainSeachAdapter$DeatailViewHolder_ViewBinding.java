/*
 * Wires the nine view fields of a search-result detail row holder to the views inside its row
 * layout, and clears them again on request. The constructor looks each view up in the source view
 * by id and stores it into the holder. unbind reverses that and may run only once, since target is
 * nulled at the end.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.ralvolin.widget.RemoteImageView;

public class NewMainSeachAdapter$DeatailViewHolder_ViewBinding<T extends NewMainSeachAdapter.DeatailViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewMainSeachAdapter$DeatailViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent from the row or the
    // view has a different class, so the layout and the field types must stay in step.
    target.imageTittle = Utils.findRequiredViewAsType(source, R.id.item_detail_icon, "field 'imageTittle'", RemoteImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.item_detail_name, "field 'tv_name'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.item_detail_tags, "field 'tv_tag'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.item_detail_address, "field 'tv_address'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.item_mark_num, "field 'tv_score'", TextView.class);
    target.tv_reception = Utils.findRequiredViewAsType(source, R.id.item_reception_num, "field 'tv_reception'", TextView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.item_detail_taglist, "field 'tagLayout'", LinearLayout.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.item_detail_location, "field 'tv_location'", TextView.class);
    target.image_appiont = Utils.findRequiredViewAsType(source, R.id.item_detail_appoint, "field 'image_appiont'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageTittle = null;
    target.tv_name = null;
    target.tv_tag = null;
    target.tv_address = null;
    target.tv_score = null;
    target.tv_reception = null;
    target.tagLayout = null;
    target.tv_location = null;
    target.image_appiont = null;

    this.target = null;
  }
}
