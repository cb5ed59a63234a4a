/*
 * Provides transformers for compose that subscribe upstream on a background scheduler and deliver
 * results on the Android main thread. The three differ only in which scheduler does the work.
 */
package com.ralvolin.network.subscribe;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on a worker scheduler and delivers its result on the main thread.
 */
public class SchedulersCompat {
    /**
     * A cached pool reuses idle threads and starts a new one for each extra concurrent task. As a
     * result, applyExecutorSchedulers sets no fixed limit on how many requests run at once.
     */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    public static <T> ObservableTransformer<T, T> applyIoSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applyComputationSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> applyExecutorSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.from(EXECUTOR)).observeOn(AndroidSchedulers.mainThread());
    }
}
