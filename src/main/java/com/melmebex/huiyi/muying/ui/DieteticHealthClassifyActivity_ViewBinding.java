/*
 * Connects the two view fields of DieteticHealthClassifyActivity to its layout and releases them.
 * The constructor looks up the search bar and the list in source by id, requires each to exist
 * with the given type, and stores them on the target. unbind nulls both fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.melmebex.huiyi.muying.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.melmebex.huiyi.R;

public class DieteticHealthClassifyActivity_ViewBinding<T extends DieteticHealthClassifyActivity> implements Unbinder {
    protected T target;

    @UiThread
    public DieteticHealthClassifyActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mSearchClassifyBar = Utils.findRequiredViewAsType(source, R.id.muying_search_classify_bar, "field 'mSearchClassifyBar'", SuperTextView.class);
        target.mDieteticHealthClassifyList = Utils.findRequiredViewAsType(source, R.id.dietetic_health_classify_list, "field 'mDieteticHealthClassifyList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSearchClassifyBar = null;
        target.mDieteticHealthClassifyList = null;

        this.target = null;
    }
}
