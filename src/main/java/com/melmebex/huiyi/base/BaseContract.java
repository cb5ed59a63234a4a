package com.melmebex.huiyi.base;

import android.content.Context;

import com.ralvolin.network.IContext;
import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * The MVP pair of the screens: a presenter attached to its view, and the view's toast, context
 * and lifecycle binding (View2 adds the loading indicator and whether the screen is still open).
 */
public interface BaseContract {

    interface Presenter<V> {
        void attachView(V view);

        void detachView();
    }

    interface View {
        Context getContext();

        void toast(String message);

        void toast(int msgId);

        <T> LifecycleTransformer<T> bindToLife();
    }

    interface View2 extends View, IContext {
        boolean isActive();

        void showLoading(boolean value);
    }
}
