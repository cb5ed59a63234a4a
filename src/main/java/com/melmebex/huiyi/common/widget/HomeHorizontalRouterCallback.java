package com.melmebex.huiyi.common.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.jsbrige.router.RouterCallbackImpl;
import com.melmebex.huiyi.util.UrlUtils;

/**
 * Routes a HomeHorizontalBottomMenu tap; a native link this version can't open falls back to the menu's web page.
 */
public class HomeHorizontalRouterCallback extends RouterCallbackImpl {
    private final HomeHorizontalBottomMenu menu;
    private final String url;

    public HomeHorizontalRouterCallback(HomeHorizontalBottomMenu menu, String url) {
        this.menu = menu;
        this.url = url;
    }

    @Override
    public void notFound(Context context, Uri uri) {
        BroswerActivity.launch((Activity) menu.getContext(), UrlUtils.appendSpmParam(url, "android.home"));
    }
}
