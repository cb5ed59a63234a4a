/*
 * Handles the hospital leaf data fetched when a type-1 publisher header is tapped, and routes to a
 * screen. The loading dialog is dismissed first. More than one leaf opens hospital selection.
 * Otherwise a configured "hospital" URL opens in the in-app browser with corp and union id query
 * params. With no URL, the id list is fetched, and its result goes to HospitalIdsConsumer and its
 * error to ErrorFallbackConsumer. A failed leaf request opens the hospital home page.
 */
package com.melmebex.huiyi.news.ui.activity;

import android.text.TextUtils;

import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.home.entity.HospitalLeafData;
import com.melmebex.huiyi.home.ui.activity.HospitalHomePageActivity;
import com.melmebex.huiyi.home.ui.activity.HospitalSelectActivity;
import com.melmebex.huiyi.util.UrlUtils;
import com.ralvolin.widget.GifLoadingDialog;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

class HospitalLeafObserver implements Observer<HospitalLeafData> {

    final SinglePublisherActivity activity;
    final GifLoadingDialog dialog;
    final String publisherId;

    HospitalLeafObserver(SinglePublisherActivity activity, GifLoadingDialog dialog, String publisherId) {
        this.activity = activity;
        this.dialog = dialog;
        this.publisherId = publisherId;
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {

    }

    @Override
    public void onNext(@NonNull HospitalLeafData hospitalLeafData) {
        if (dialog != null) {
            dialog.dismiss();
        }
        String url = UrlConfig.current().getNativeValue("hospital");
        // A null list, or one with 0 or 1 entries, falls through to the URL checks; two leaves go
        // straight to selection.
        if (hospitalLeafData.getLeafList() != null && hospitalLeafData.getLeafList().size() > 1) {
            HospitalSelectActivity.launch(activity, publisherId);
        } else if (TextUtils.isEmpty(url)) {
            RemoteApi.getUpgradeUnionList().subscribe(new HospitalIdsConsumer(this), new ErrorFallbackConsumer(this));
        } else {
            url = UrlUtils.appendCorpUnionIdQuery(url, publisherId, AppConfig.getInstance().getUnionIdOrDefault());
            BroswerActivity.launch(activity, UrlUtils.appendSpmParam(url, "android.selectGroup"));
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        if (dialog != null) {
            dialog.dismiss();
        }
        HospitalHomePageActivity.Companion.start(activity, publisherId);
    }

    @Override
    public void onComplete() {

    }

}
