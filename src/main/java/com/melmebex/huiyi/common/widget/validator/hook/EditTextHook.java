/*
 * Connects an EditText rule to its form through a text watcher. By default each edit re-runs the
 * form's refresh. A rule that builds its own watcher gets only that watcher, and this hook then
 * triggers no refresh itself.
 */
package com.melmebex.huiyi.common.widget.validator.hook;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melmebex.huiyi.common.widget.validator.FieldValidator;
import com.melmebex.huiyi.common.widget.validator.ViewValidator;
import com.melmebex.huiyi.common.widget.validator.binder.EditTextWatcherBinder;

/**
 * Refreshes the form whenever the rule's EditText changes. An EditTextWatcherBinder supplies its
 * own watcher.
 */
public class EditTextHook {

    private final ViewValidator form;
    private final FieldValidator rule;

    public EditTextHook(ViewValidator form, FieldValidator rule) {
        this.form = form;
        this.rule = rule;
    }

    public void hook() {
        EditText editText = (EditText) rule.getTarget();
        // A rule that supplies its own watcher decides what happens on edits. Returning early
        // keeps the default refresh watcher from being added as well.
        if (rule instanceof EditTextWatcherBinder) {
            editText.addTextChangedListener(((EditTextWatcherBinder) rule).createTextWatcher());
            return;
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshing only after the change lets the validators see the final text.
                form.refresh();
            }
        });
    }
}
