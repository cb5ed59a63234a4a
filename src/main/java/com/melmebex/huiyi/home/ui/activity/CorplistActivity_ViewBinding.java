/*
 * Binds the views of a corporation-list screen into the fields of a CorplistActivity and later
 * releases them. The constructor looks up each view by id inside the given root view and assigns
 * it to the matching field on the target. unbind nulls those same fields and drops the target, so
 * it may be called only once per binding. Every field set in the constructor must also be cleared
 * in unbind, or the activity keeps a reference to a view after unbinding.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.search.CommonSearchView;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

public class CorplistActivity_ViewBinding<T extends CorplistActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind also uses it as the marker that the bindings
     * are still live.
     */
    protected T target;

    @UiThread
    public CorplistActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, and the quoted field description appears in that error.
        target.item_home_title = Utils.findRequiredViewAsType(source, R.id.item_home_title, "field 'item_home_title'", TextView.class);
        target.item_arrow_title = Utils.findRequiredViewAsType(source, R.id.item_arrow_title, "field 'item_arrow_title'", TextView.class);
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", RecyclerView.class);
        target.activityCorplist = Utils.findRequiredViewAsType(source, R.id.activity_corplist, "field 'activityCorplist'", ViewGroup.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", MaterialRefreshLayout.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_corplist_select, "field 'mSearch'", CommonSearchView.class);
        target.mContentViewHolder = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentViewHolder'", ContentViewHolder.class);
        target.itemScreeing = Utils.findRequiredViewAsType(source, R.id.item_screening, "field 'itemScreeing'", RelativeLayout.class);
        target.arrowView = Utils.findRequiredViewAsType(source, R.id.item_arrow, "field 'arrowView'", ImageView.class);
        // findRequiredView returns a plain View with no cast, so vBlank and alphaFrame only need
        // to exist in the layout, whatever their type.
        target.vBlank = Utils.findRequiredView(source, R.id.vBlank, "field 'vBlank'");
        target.alphaFrame = Utils.findRequiredView(source, R.id.alpha_frame, "field 'alphaFrame'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails here instead of quietly doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.item_home_title = null;
        target.item_arrow_title = null;
        target.searchView = null;
        target.activityCorplist = null;
        target.swipeLayout = null;
        target.mSearch = null;
        target.mContentViewHolder = null;
        target.itemScreeing = null;
        target.arrowView = null;
        target.vBlank = null;
        target.alphaFrame = null;

        // Clearing the binder's own reference last is what makes the null check above catch a
        // repeated call.
        this.target = null;
    }
}
