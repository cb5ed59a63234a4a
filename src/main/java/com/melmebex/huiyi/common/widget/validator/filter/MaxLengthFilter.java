package com.melmebex.huiyi.common.widget.validator.filter;

import android.widget.TextView;

import com.melmebex.huiyi.common.widget.validator.FieldValidator;

/**
 * Passes once the text has reached the given length: 13 for a phone number typed as
 * "138 0013 8000", 6 for a code or the shortest password, 1 for a nickname.
 */
public class MaxLengthFilter implements FieldValidator.ValueChecker<TextView> {

    private final int maxLength;

    public MaxLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public boolean test(TextView target) {
        return target.getText().length() >= maxLength;
    }
}
