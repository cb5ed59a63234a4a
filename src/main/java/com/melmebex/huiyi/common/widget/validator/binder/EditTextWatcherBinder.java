package com.melmebex.huiyi.common.widget.validator.binder;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.melmebex.huiyi.common.widget.validator.FieldValidator;
import com.melmebex.huiyi.common.widget.validator.ViewValidator;

/**
 * Rule over an EditText: valid while the text is not empty (and the checker, if any, passes).
 * ViewValidator's EditTextHook puts the watcher from createTextWatcher on the field.
 */
public class EditTextWatcherBinder extends FieldValidator<EditText, String> {

    public EditTextWatcherBinder(EditText target) {
        super(target);
    }

    public EditTextWatcherBinder(EditText target, ValueChecker filter) {
        super(target, filter);
    }

    public EditText getEditText() {
        return getTarget();
    }

    public ViewValidator getValidator() {
        return getForm();
    }

    /**
     * Subclasses may return their own watcher; it has to refresh getValidator() itself.
     */
    public TextWatcher createTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                getValidator().refresh();
            }
        };
    }

    @Override
    public boolean checkValid() {
        return !TextUtils.isEmpty(getTarget().getText());
    }
}
