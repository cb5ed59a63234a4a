package com.melmebex.huiyi.base;

import java.lang.ref.WeakReference;

/**
 * Holds its view weakly, so a presenter outliving its screen does not keep the screen alive;
 * getView() is null once the view is detached or gone.
 */
public class WeakPresenter<V> implements BaseContract.Presenter<V> {
    private WeakReference<V> viewRef;

    @Override
    public void attachView(V view) {
        viewRef = view == null ? null : new WeakReference<>(view);
    }

    @Override
    public void detachView() {
        viewRef = null;
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }
}
