package com.melmebex.huiyi.api;

import com.ralvolin.android.utils.LogUtils;

import h.a.b0;
import h.a.g0;
import h.a.x0.o_2;

public class RetryWhenFunction implements o_2<b0<? extends Throwable>, b0<?>> {

    @Override
    public b0<?> apply(b0<? extends Throwable> attempts) throws Exception {
        return attempts.flatMap(new o_2<Throwable, g0<?>>() {
            @Override
            public g0<?> apply(Throwable throwable) throws Exception {
                // Class name and message are joined without a separator; a null message prints as
                // "null".
                LogUtils.verbose("retryWhen:"+throwable.getClass().getSimpleName()+throwable.getMessage());
                if (throwable instanceof Exception) {

                }
                // Each throwable is passed on unchanged to b0.error.
                return b0.error(throwable);
            }
        });
    }
}
