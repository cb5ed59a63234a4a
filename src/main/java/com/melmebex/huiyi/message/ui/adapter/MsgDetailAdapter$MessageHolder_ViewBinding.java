/*
 * Connects a MsgDetailAdapter row holder to its views. The constructor finds each required view by
 * id in the row view and stores it in the holder. Five are checked against their expected type,
 * and the row container is kept as a plain View. unbind clears every field and the stored target
 * so the row's views are released from the holder.
 */
package com.melmebex.huiyi.message.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.message.widget.MessageSheetView;

public class MsgDetailAdapter$MessageHolder_ViewBinding<T extends MsgDetailAdapter.MessageHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public MsgDetailAdapter$MessageHolder_ViewBinding(T target, View source) {
        // Kept so unbind knows which holder to clear.
        this.target = target;

        target.message_time = Utils.findRequiredViewAsType(source, R.id.message_time, "field \'message_time\'", TextView.class);
        target.message_type = Utils.findRequiredViewAsType(source, R.id.message_type, "field \'message_type\'", TextView.class);
        target.message_detail = Utils.findRequiredViewAsType(source, R.id.message_detail, "field \'message_detail\'", TextView.class);
        // The field name and the layout id differ here (see_detail against see_more), so both must
        // be kept in step.
        target.see_detail = Utils.findRequiredViewAsType(source, R.id.see_more, "field \'see_detail\'", TextView.class);
        target.messageLayout = Utils.findRequiredView(source, R.id.linearLayout, "field \'messageLayout\'");
        target.messageSheetView = Utils.findRequiredViewAsType(source, R.id.message_sheet, "field \'messageSheetView\'", MessageSheetView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Clearing twice throws, because the first unbind already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.message_time = null;
            target.message_type = null;
            target.message_detail = null;
            target.see_detail = null;
            target.messageLayout = null;
            target.messageSheetView = null;
        }
    }
}
