/*
 * Binds ResetPwdActivity's views by resource id into its fields and routes the show-password
 * checkbox's checked changes to showPassword. The constructor fills every bound field. unbind
 * nulls those fields again, removes the checkbox listener and forgets the target, so each binding
 * can be unbound only once.
 */
package com.melmebex.huiyi.login.ui.activity.reset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melmebex.huiyi.R;

public class ResetPwdActivity_ViewBinding<T extends ResetPwdActivity> implements Unbinder {
    protected T target;

    private View showPasswordView;

    @UiThread
    public ResetPwdActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type. A layout mismatch therefore surfaces here rather than as a
        // later null.
        target.passwordInputLayout = Utils.findRequiredViewAsType(source, R.id.password_input_layout, "field 'passwordInputLayout'", TextInputLayout.class);
        target.mPasswordView = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPasswordView'", EditText.class);
        target.mResetPassword = Utils.findRequiredViewAsType(source, R.id.reset_password, "field 'mResetPassword'", ImageView.class);
        target.underlinePwd = Utils.findRequiredView(source, R.id.underline_pwd, "field 'underlinePwd'");
        View view;
        view = Utils.findRequiredView(source, R.id.show_password, "field 'mShowPassword' and method 'showPassword'");
        target.mShowPassword = Utils.castView(view, R.id.show_password, "field 'mShowPassword'", CheckBox.class);
        // The checkbox is kept so that unbind can remove the listener installed just below.
        showPasswordView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(
                    CompoundButton p0,
                    boolean p1
            ) {
                // Both arguments are forwarded unchanged, so showPassword receives the checkbox
                // and its new checked state.
                target.showPassword(p0, p1);
            }
        });
        target.mPhoneNumberButton = Utils.findRequiredViewAsType(source, R.id.phone_number_ok, "field 'mPhoneNumberButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is cleared at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.passwordInputLayout = null;
        target.mPasswordView = null;
        target.mResetPassword = null;
        target.underlinePwd = null;
        target.mShowPassword = null;
        target.mPhoneNumberButton = null;

        ((CompoundButton) showPasswordView).setOnCheckedChangeListener(null);
        showPasswordView = null;

        this.target = null;
    }
}
