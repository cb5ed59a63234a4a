/*
 * Combines the rules attached to one view into a single valid flag and reports that flag to a
 * state listener. addRule links each rule to this form and hands EditText and CheckBox targets to
 * hook classes that watch them. Adding a rule, calling refresh, or calling setEnabled recomputes
 * the flag with updateState and then notifies the listener. setListener only swaps the listener
 * and does not notify. With no rules, the flag equals enabled.
 */
package com.melmebex.huiyi.common.widget.validator;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melmebex.huiyi.common.widget.validator.hook.CheckBoxHook;
import com.melmebex.huiyi.common.widget.validator.hook.EditTextHook;
import com.melmebex.huiyi.common.widget.validator.state.DefaultStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <V> type of view, like EditText,CheckBox,RadioGroup
 * @description Validate the value, optional notify the validation state.
 */

public class ViewValidator<V extends View> {

    V view;
    List<FieldValidator> rules = new ArrayList<>();    // 验证规则集

    /**
     * When false, this forces the combined flag to false whatever the rules say.
     */
    boolean enabled = true;
    boolean valid;  // 缓存form validation state

    ValidationStateListener listener;

    public ViewValidator(V view) {
        this.view = view;
    }

    public ViewValidator(V view, ValidationStateListener listener) {
        this.view = view;
        this.listener = listener;
    }

    public ViewValidator addRule(FieldValidator rule) {
        rule.setForm(this);
        // auto hook some simple target
        Object target = rule.getTarget();

        if (target instanceof EditText) {
            new EditTextHook(this, rule).hook();
        }else if (target instanceof CheckBox) {
            new CheckBoxHook(this, rule).hook();
        }


        rules.add(rule);
        // The state is recomputed right away, so the listener hears about every added rule,
        // including the first one.
        updateState();
        return this;
    }

    /** force refresh view state*/
    public void refresh(){
            updateState();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        updateState();
    }

    public ViewValidator setListener(ValidationStateListener listener) {
        this.listener = listener;
        return this;
    }

    private void updateState() {
        valid = true;

        // Stops at the first failing rule, so the validate methods of later rules are not called
        // on that pass.
        for (int i=0;i<rules.size();i++) {
            if (!rules.get(i).validate()) {
                valid = false;
                break;
            }
        }

        // For example, all rules passing with enabled set to false gives false, and a failing rule
        // with enabled set to true also gives false.
        valid = valid & enabled;

        notifyListener();
    }

    private void notifyListener() {
        // falls back to the default listener when none is set
        if (listener == null) listener = new DefaultStateListener<>();

        listener.onStateChanged(view, valid);
    }

    public interface ValidationStateListener<V> {
        void onStateChanged(V view,boolean valid);
    }
}
