package com.melmebex.huiyi.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;

/**
 * Refresh layout around the X5 WebView, whose scroll position the layout cannot read: the page
 * decides through setWebViewIntercept. While intercepted (the start state) no pull is started.
 */
public class X5SwipeRefreshLayout extends MaterialRefreshLayout {

    private boolean webViewIntercept = true;

    public X5SwipeRefreshLayout(Context context) {
        super(context);
    }

    public X5SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWebViewIntercept(boolean intercept) {
        webViewIntercept = intercept;
    }

    @Override
    protected boolean canChildScrollUp() {
        return webViewIntercept || super.canChildScrollUp();
    }
}
