/*
 * Hooks into the activityrouter library's navigation. beforeOpen returns UriRouter.route's verdict
 * for the URI, and afterOpen hands the context and URI to UriRouter.applyAnimation. An error and
 * an unmatched URI both show the same short toast message.
 */
package com.melmebex.huiyi.common.jsbrige.router;

import android.content.Context;
import android.net.Uri;

import com.github.mzule.activityrouter.router.RouterCallback;
import com.melmebex.huiyi.common.jsbrige.uri.UriRouter;
import com.ralvolin.android.utils.ToastUtils;

public class RouterCallbackImpl implements RouterCallback {
    @Override
    public void afterOpen(Context context, Uri uri) {
        UriRouter.applyAnimation(context, uri);
    }

    @Override
    public boolean beforeOpen(Context context, Uri uri) {
        return UriRouter.route(context, uri);
    }

    @Override
    public void error(Context context, Uri uri, Throwable throwable) {
        ToastUtils.showShortTextAlias(context,"该功能当前版本未开通，请下载新版本");
    }

    @Override
    public void notFound(Context context, Uri uri) {
        ToastUtils.showShortTextAlias(context,"该功能当前版本未开通，请下载新版本");
    }
}
