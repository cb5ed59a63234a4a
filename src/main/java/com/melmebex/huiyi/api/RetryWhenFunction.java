/*
 * Supplies the handler for retryWhen: each upstream error is logged at verbose level and turned
 * into Observable.error, so the first failure ends the stream with that same error and no
 * resubscription happens.
 */
package com.melmebex.huiyi.api;

import com.ralvolin.android.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RetryWhenFunction implements Function<Observable<? extends Throwable>, Observable<?>> {

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) throws Exception {
        return attempts.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) throws Exception {
                // Class name and message join with no separator, e.g.
                // retryWhen:IOExceptiontimeout.
                LogUtils.verbose("retryWhen:"+throwable.getClass().getSimpleName()+throwable.getMessage());
                if (throwable instanceof Exception) {

                }
                // Each throwable is passed on unchanged to Observable.error.
                return Observable.error(throwable);
            }
        });
    }
}
