/*
 * Router callback for routes that cannot be resolved. It opens the stored fallback URL in the
 * in-app browser, tagged with a home-page spm parameter, or shows a "page not found" toast when no
 * fallback exists.
 */
package com.melmebex.huiyi.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.jsbrige.router.RouterCallbackImpl;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.util.UrlUtils;

class ServiceNotFoundHandler extends RouterCallbackImpl {

    final HomeTopServiceAdapter adapter;
    final String url;

    ServiceNotFoundHandler(HomeTopServiceAdapter adapter, String url)  {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public void notFound(Context context, Uri uri) {
        // TextUtils.isEmpty treats both a null and an empty URL as missing, which leads to the
        // toast.
        if (!TextUtils.isEmpty(url)) {
            // The router's context must be an Activity for this launch cast.
            BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam(url, "android.homePage"));
        } else {
            ToastUtils.showShortToast(context, "该页面未找到");
        }
    }
}
