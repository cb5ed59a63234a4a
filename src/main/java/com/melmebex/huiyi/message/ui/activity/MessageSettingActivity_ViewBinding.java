/*
 * Connects MessageSettingActivity's two switch fields to their views by id and clears them again.
 * findRequiredViewAsType throws when a view is missing or is not a SwitchCompat. unbind nulls both
 * fields and then target, so calling it twice throws.
 */
package com.melmebex.huiyi.message.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class MessageSettingActivity_ViewBinding<T extends MessageSettingActivity> implements Unbinder {
    /**
     * The activity whose switches are bound; null after unbind.
     */
    protected T target;

    @UiThread
    public MessageSettingActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.setToggleGuide = Utils.findRequiredViewAsType(source, R.id.set_toggle_guide, "field 'setToggleGuide'", SwitchCompat.class);
        target.setToggleMessageNews = Utils.findRequiredViewAsType(source, R.id.set_toggle_message_news, "field 'setToggleMessageNews'", SwitchCompat.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.setToggleGuide = null;
        target.setToggleMessageNews = null;

        this.target = null;
    }
}
