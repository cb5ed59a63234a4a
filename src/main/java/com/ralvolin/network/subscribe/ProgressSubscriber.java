/*
 * Observer base that shows a dialog when subscribed and dismisses it on completion or error,
 * leaving onNext to subclasses. The dialog is shown, and an error toast made, only while the
 * IContext reports itself active. The toast appears only when the error message is non-empty.
 */
package com.ralvolin.network.subscribe;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralvolin.network.IContext;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Shows a loading dialog on its screen while the request runs; an error is shown as a toast.
 */
public abstract class ProgressSubscriber<T> implements Observer<T> {
    private final IContext context;
    private final Dialog dialog;

    public ProgressSubscriber(IContext context) {
        // The default dialog is a ProgressDialog built on the IContext's Context.
        this(context, new ProgressDialog(context.getContext()));
    }

    public ProgressSubscriber(IContext context, Dialog dialog) {
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (context.isActive()) {
            dialog.show();
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        if (context.isActive() && !TextUtils.isEmpty(e.getMessage())) {
            Toast.makeText(context.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    /**
     * Guards against dismissing a dialog that was never shown, as happens when the context was
     * inactive at subscribe time.
     */
    private void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
