package com.melmebex.huiyi.base;

/**
 * A presenter given its view when it is made; BaseMvpActivity detaches it when the screen is
 * destroyed.
 */
public class BasePresenter<V> extends WeakPresenter<V> {

    public BasePresenter(V view) {
        attachView(view);
    }

    public void setView(V view) {
        attachView(view);
    }
}
