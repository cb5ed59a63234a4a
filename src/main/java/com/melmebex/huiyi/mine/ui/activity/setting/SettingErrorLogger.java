/*
 * Error consumer for the message-setting request; it only prints the stack trace of each error it
 * receives.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import io.reactivex.functions.Consumer;

final class SettingErrorLogger<T> implements Consumer<Throwable> {
    public static final SettingErrorLogger INSTANCE = new SettingErrorLogger<>();

    SettingErrorLogger() {
    }

    @Override
    public final void accept(Throwable e) {
        e.printStackTrace();
    }
}
