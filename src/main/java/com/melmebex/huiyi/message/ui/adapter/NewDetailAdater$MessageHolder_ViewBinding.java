/*
 * Connects a NewDetailAdater row holder to its views. The constructor finds each required view by
 * id in the row view, type-checking three of them and keeping the row container as a plain View.
 * unbind nulls all four fields and the stored target.
 */
package com.melmebex.huiyi.message.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.ralvolin.widget.RemoteImageView;

public class NewDetailAdater$MessageHolder_ViewBinding<T extends NewDetailAdater.MessageHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public NewDetailAdater$MessageHolder_ViewBinding(T target, View source) {
        // The target is kept so unbind can clear its fields later.
        this.target = target;

        target.message_type = Utils.findRequiredViewAsType(source, R.id.message_type, "field \'message_type\'", TextView.class);
        target.message_detail = Utils.findRequiredViewAsType(source, R.id.message_detail, "field \'message_detail\'", TextView.class);
        // The field name and the layout id differ here (message_image against item_image).
        target.message_image = Utils.findRequiredViewAsType(source, R.id.item_image, "field \'message_image\'", RemoteImageView.class);
        target.messageLayout = Utils.findRequiredView(source, R.id.linearLayout, "field \'messageLayout\'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Only one unbind is allowed; a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.message_type = null;
            target.message_detail = null;
            target.message_image = null;
            target.messageLayout = null;
        }
    }
}
