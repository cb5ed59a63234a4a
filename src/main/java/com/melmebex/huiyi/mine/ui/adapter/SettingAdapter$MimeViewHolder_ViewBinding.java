/*
 * Fills the settings row holder's six view fields from its layout by id, and clears them on
 * unbind. A lookup fails at once when an id is missing or the view is not the expected class.
 * Unbind may run only once, because it clears its own target.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.ralvolin.widget.RemoteImageView;

public class SettingAdapter$MimeViewHolder_ViewBinding<T extends SettingAdapter.MimeViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SettingAdapter$MimeViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", RemoteImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.mimeContentViewItem = Utils.findRequiredViewAsType(source, R.id.mime_content_view_item, "field 'mimeContentViewItem'", LinearLayout.class);
    // The dividers need no cast, so the plain required lookup is used and any View type is
    // accepted.
    target.dividerTop = Utils.findRequiredView(source, R.id.divider_top, "field 'dividerTop'");
    target.dividerBottom = Utils.findRequiredView(source, R.id.divider_bottom, "field 'dividerBottom'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemImage = null;
    target.title = null;
    target.summary = null;
    target.mimeContentViewItem = null;
    target.dividerTop = null;
    target.dividerBottom = null;

    // With target set to null, any later unbind throws.
    this.target = null;
  }
}
