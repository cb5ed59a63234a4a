/*
 * Connects a MsgCommentAdapter row holder to its views. The constructor finds each required view
 * by id in the row view, checks its type, and stores it in the holder's fields. unbind nulls those
 * fields and the stored target, so the views are no longer referenced through the holder.
 */
package com.melmebex.huiyi.message.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.roundedimageview.RoundedImageView;

public class MsgCommentAdapter$MessageHolder_ViewBinding<T extends MsgCommentAdapter.MessageHolder>
        implements Unbinder {
    /**
     * Holds the bound holder until unbind, which sets it to null.
     */
    protected T target;

    @UiThread
    public MsgCommentAdapter$MessageHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field \'layout\'", FrameLayout.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field \'img\'", RoundedImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tvTitle\'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field \'tvContent\'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field \'tvTime\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws rather than silently clearing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.layout = null;
            target.img = null;
            target.tvTitle = null;
            target.tvContent = null;
            target.tvTime = null;
        }
    }
}
