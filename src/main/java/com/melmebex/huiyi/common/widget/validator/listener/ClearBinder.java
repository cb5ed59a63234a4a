package com.melmebex.huiyi.common.widget.validator.listener;

import android.view.View;

import com.melmebex.huiyi.common.widget.validator.ViewValidator;

/**
 * Shows the bound view (a clear icon) while its field is valid, that is not empty, and hides it
 * otherwise.
 */
public class ClearBinder<V extends View> implements ViewValidator.ValidationStateListener<V> {

    @Override
    public void onStateChanged(V view, boolean valid) {
        view.setVisibility(valid ? View.VISIBLE : View.GONE);
    }
}
