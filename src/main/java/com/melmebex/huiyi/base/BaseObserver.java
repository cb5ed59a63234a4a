package com.melmebex.huiyi.base;

import android.text.TextUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer for a request made for a view: subclasses take the result in onNext, and a failed
 * request shows its message on the view.
 */
public abstract class BaseObserver<T, V extends BaseContract.View> implements Observer<T> {
    private final V view;

    public BaseObserver(V view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        if (view != null && !TextUtils.isEmpty(e.getMessage())) {
            view.toast(e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
