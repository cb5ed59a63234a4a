/*
 * Binds the nine fields of a CorpDetailAdapter detail row to views in the row layout and clears
 * them on unbind. The constructor runs from ButterKnife.bind in DetailViewHolder, so every field
 * is set before bindData uses it. Eight lookups check the view type, and one takes a plain View.
 * All lookups are required, so a missing id throws at bind time instead of leaving a null field.
 * unbind nulls each field and then the target, and a repeated call throws.
 */
package com.melmebex.huiyi.search.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.ralvolin.widget.RemoteImageView;

public class CorpDetailAdapter$DetailViewHolder_ViewBinding<T extends CorpDetailAdapter.DetailViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CorpDetailAdapter$DetailViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Uses findRequiredView without a type check, because mHomeItem is declared as a plain
        // View.
        target.mHomeItem = Utils.findRequiredView(source, R.id.home_item_view, "field 'mHomeItem'");
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.item_home_icon, "field 'mIcon'", RemoteImageView.class);
        target.mDis = Utils.findRequiredViewAsType(source, R.id.item_home_dis, "field 'mDis'", TextView.class);
        target.mConditionFirst = Utils.findRequiredViewAsType(source, R.id.item_home_condition_first, "field 'mConditionFirst'", TextView.class);
        target.mConditionSecond = Utils.findRequiredViewAsType(source, R.id.item_home_condition_second, "field 'mConditionSecond'", TextView.class);
        target.mConditionThird = Utils.findRequiredViewAsType(source, R.id.item_home_condition_third, "field 'mConditionThird'", TextView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.item_home_name, "field 'mName'", TextView.class);
        target.mTags = Utils.findRequiredViewAsType(source, R.id.item_home_tags, "field 'mTags'", TextView.class);
        target.mWaitOnline = Utils.findRequiredViewAsType(source, R.id.wait_online, "field 'mWaitOnline'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws if the bindings were already cleared, since target is nulled only by a completed
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHomeItem = null;
        target.mIcon = null;
        target.mDis = null;
        target.mConditionFirst = null;
        target.mConditionSecond = null;
        target.mConditionThird = null;
        target.mName = null;
        target.mTags = null;
        target.mWaitOnline = null;

        this.target = null;
    }
}
