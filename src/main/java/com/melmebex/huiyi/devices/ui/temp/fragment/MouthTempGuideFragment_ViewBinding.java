/*
 * Butter Knife binding for MouthTempGuideFragment: the constructor looks up the required banner
 * view by ID and writes it into the fragment's field, and unbind clears that field and drops the
 * target.
 */
package com.melmebex.huiyi.devices.ui.temp.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.melmebex.huiyi.R;

public class MouthTempGuideFragment_ViewBinding<T extends MouthTempGuideFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MouthTempGuideFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ConvenientBanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.banner = null;

        this.target = null;
    }
}
