/*
 * Connects a checkbox rule to its form, so each toggle re-runs the form's refresh.
 */
package com.melmebex.huiyi.common.widget.validator.hook;

import android.widget.CheckBox;

import com.melmebex.huiyi.common.widget.validator.FieldValidator;
import com.melmebex.huiyi.common.widget.validator.ViewValidator;

/**
 * Refreshes the form whenever the rule's CheckBox is checked or unchecked.
 */
public class CheckBoxHook {

    private final ViewValidator form;
    private final FieldValidator rule;

    public CheckBoxHook(ViewValidator form, FieldValidator rule) {
        this.form = form;
        this.rule = rule;
    }

    /**
     * The cast throws ClassCastException unless the rule's target is a CheckBox, and setting this
     * listener replaces any change listener the box already had.
     */
    public void hook() {
        ((CheckBox) rule.getTarget()).setOnCheckedChangeListener((buttonView, isChecked) -> form.refresh());
    }
}
