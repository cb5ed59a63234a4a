package com.melmebex.huiyi.common.widget.validator.state;

import android.view.View;

import com.melmebex.huiyi.common.widget.validator.ViewValidator;

/**
 * Used by ViewValidator when no listener is set: the view is enabled exactly while valid.
 */
public class DefaultStateListener<V extends View> implements ViewValidator.ValidationStateListener<V> {

    @Override
    public void onStateChanged(V view, boolean valid) {
        view.setEnabled(valid);
    }
}
