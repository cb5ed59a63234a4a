/*
 * Copies the ScannerView with id activity_scan into ScanActivity.mScanner and sets it back to null
 * on unbind. A second unbind call throws IllegalStateException.
 */
package com.melmebex.huiyi.scanner.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.scanner.widget.ScannerView;

public class ScanActivity_ViewBinding<T extends ScanActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ScanActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws when the view is missing from the layout or is not a ScannerView.
        target.mScanner = Utils.findRequiredViewAsType(source, R.id.activity_scan, "field 'mScanner'", ScannerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mScanner = null;

        this.target = null;
    }
}
