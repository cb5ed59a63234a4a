/*
 * Binds the fragment's seven view fields to views looked up by id in the given root view, and
 * clears them again on unbind. Each lookup must find a view with that id that is a TextView, or
 * construction throws with the quoted field name in its message. After unbind, any use of those
 * fields in the fragment sees null.
 */
package com.melmebex.huiyi.devices.ui.electrocard.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class ElectrocardStatusChooseFragment_ViewBinding<T extends ElectrocardStatusChooseFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind runs.
     */
    protected T target;

    @UiThread
    public ElectrocardStatusChooseFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", TextView.class);
        target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", TextView.class);
        target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'btn3'", TextView.class);
        target.btn4 = Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'btn4'", TextView.class);
        target.btn5 = Utils.findRequiredViewAsType(source, R.id.btn_5, "field 'btn5'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'btnNext'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;
        target.btn4 = null;
        target.btn5 = null;
        target.btnNext = null;

        this.target = null;
    }
}
