package com.melmebex.huiyi.common.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.jsbrige.router.RouterCallbackImpl;
import com.melmebex.huiyi.util.UrlUtils;

/**
 * Routes a HomeBottomMenu tap; a native link this version can't open falls back to the menu's web page.
 */
public class HomeBottomRouterCallback extends RouterCallbackImpl {
    private final HomeBottomMenu menu;
    private final String url;

    public HomeBottomRouterCallback(HomeBottomMenu menu, String url) {
        this.menu = menu;
        this.url = url;
    }

    @Override
    public void notFound(Context context, Uri uri) {
        BroswerActivity.launch((Activity) menu.getContext(), UrlUtils.appendSpmParam(url, "android.homePage"));
    }
}
