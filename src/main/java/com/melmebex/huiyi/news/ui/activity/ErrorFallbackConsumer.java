/*
 * Handles a failed hospital-id lookup started by HospitalLeafObserver. Whatever the error, it
 * opens the hospital home page for the observer's activity and publisher id.
 */
package com.melmebex.huiyi.news.ui.activity;

import com.melmebex.huiyi.home.ui.activity.HospitalHomePageActivity;

import io.reactivex.functions.Consumer;

class ErrorFallbackConsumer implements Consumer<Throwable> {

    final HospitalLeafObserver observer;

    ErrorFallbackConsumer(HospitalLeafObserver obs) {
        observer = obs;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        HospitalHomePageActivity.Companion.start(observer.activity, observer.publisherId);
    }

}
