/*
 * Looks up the tab layout and view pager by id in the source view and assigns them to the
 * activity's fields; unbind sets both fields to null and clears the target, so calling it twice
 * throws IllegalStateException.
 */
package com.melmebex.huiyi.inquiry.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class MyInquiryActivity_ViewBinding<T extends MyInquiryActivity>
        implements Unbinder {
    /**
     * Null once unbind has run.
     */
    protected T target;

    @UiThread
    public MyInquiryActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.tabLayout =
                Utils.findRequiredViewAsType(
                        source, R.id.video_tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager =
                Utils.findRequiredViewAsType(
                        source, R.id.video_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call rather than ignoring it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabLayout = null;
        target.viewPager = null;

        this.target = null;
    }
}
