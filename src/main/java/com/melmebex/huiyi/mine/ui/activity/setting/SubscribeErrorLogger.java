/*
 * Error consumer for the permission-flag request; it only prints the stack trace of each error it
 * receives.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import io.reactivex.functions.Consumer;

final class SubscribeErrorLogger<T> implements Consumer<Throwable> {
    public static final SubscribeErrorLogger INSTANCE = new SubscribeErrorLogger<>();

    SubscribeErrorLogger() {
    }

    @Override
    public final void accept(Throwable e) {
        e.printStackTrace();
    }
}
