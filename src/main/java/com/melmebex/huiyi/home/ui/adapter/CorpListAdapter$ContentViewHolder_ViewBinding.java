/*
 * Wires the views of one list row into a ContentViewHolder and later releases them. The
 * constructor looks up each view by id under the given root view and stores it in the holder's
 * matching field. unbind nulls those same fields and then drops the target, so each binding can be
 * unbound only once. The quoted field name in each lookup is the description ButterKnife puts in
 * the error it raises when that id is missing from the layout.
 */
package com.melmebex.huiyi.home.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.roundedimageview.RoundedImageView;

/**
 * Typed on the holder so the constructor can write the holder's package-private fields directly;
 * target stays set until unbind runs.
 */
public class CorpListAdapter$ContentViewHolder_ViewBinding<T extends CorpListAdapter.ContentViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CorpListAdapter$ContentViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Uses the untyped lookup because mHomeItem is declared as a plain View, so no cast is needed.
    target.mHomeItem = Utils.findRequiredView(source, R.id.home_item_view, "field 'mHomeItem'");
    // The typed lookup also casts to the given class, so a layout whose view at this id has a
    // different type fails here, at bind time, rather than later.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.item_home_icon, "field 'mIcon'", RoundedImageView.class);
    target.mDis = Utils.findRequiredViewAsType(source, R.id.item_home_dis, "field 'mDis'", TextView.class);
    target.mConditionEmpty = Utils.findRequiredViewAsType(source, R.id.item_home_condition_empty, "field 'mConditionEmpty'", ImageView.class);
    target.mConditionFirst = Utils.findRequiredViewAsType(source, R.id.item_home_condition_first, "field 'mConditionFirst'", TextView.class);
    target.mConditionSecond = Utils.findRequiredViewAsType(source, R.id.item_home_condition_second, "field 'mConditionSecond'", TextView.class);
    target.mConditionThird = Utils.findRequiredViewAsType(source, R.id.item_home_condition_third, "field 'mConditionThird'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.item_home_name, "field 'mName'", TextView.class);
    target.mTags = Utils.findRequiredViewAsType(source, R.id.item_home_tags, "field 'mTags'", TextView.class);
    target.mWaitOnline = Utils.findRequiredViewAsType(source, R.id.wait_online, "field 'mWaitOnline'", ImageView.class);
    target.often_hospital = Utils.findRequiredViewAsType(source, R.id.home_item_often_hospital, "field 'often_hospital'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind lands here because the first one ended by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHomeItem = null;
    target.mIcon = null;
    target.mDis = null;
    target.mConditionEmpty = null;
    target.mConditionFirst = null;
    target.mConditionSecond = null;
    target.mConditionThird = null;
    target.mName = null;
    target.mTags = null;
    target.mWaitOnline = null;
    target.often_hospital = null;

    // Clearing target last is what makes repeated unbind calls detectable.
    this.target = null;
  }
}
