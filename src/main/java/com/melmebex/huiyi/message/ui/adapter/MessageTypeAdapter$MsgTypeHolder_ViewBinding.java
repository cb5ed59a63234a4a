/*
 * Connects a MessageTypeAdapter row holder to its views. The constructor looks up each required
 * view by id in the row view, checks its type, and stores it in the matching holder field. unbind
 * clears those fields and the stored target, so the holder no longer refers to the row's views.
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

public class MessageTypeAdapter$MsgTypeHolder_ViewBinding<T extends MessageTypeAdapter.MsgTypeHolder>
        implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    @UiThread
    public MessageTypeAdapter$MsgTypeHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.type_name = Utils.findRequiredViewAsType(source, R.id.type_name, "field \'type_name\'", TextView.class);
        // The field name and the layout id differ here (recent_time against time_recent), so
        // renaming either one means changing this line.
        target.recent_time = Utils.findRequiredViewAsType(source, R.id.time_recent, "field \'recent_time\'", TextView.class);
        target.recent_msg = Utils.findRequiredViewAsType(source, R.id.recent_msg, "field \'recent_msg\'", TextView.class);
        target.remoteImageView = Utils.findRequiredViewAsType(source, R.id.messagetype_image, "field \'remoteImageView\'", RemoteImageView.class);
        target.linearlayout = Utils.findRequiredView(source, R.id.linearLayout_message, "field \'linearlayout\'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Each binding can be cleared only once; a repeated unbind throws instead of doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.type_name = null;
            target.recent_time = null;
            target.recent_msg = null;
            target.remoteImageView = null;
            target.linearlayout = null;
        }
    }
}
