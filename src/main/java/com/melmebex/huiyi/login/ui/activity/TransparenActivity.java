/*
 * Shows a verification web page in a transparent window anchored to the bottom of the screen, and
 * closes when a FiveStrings event arrives. launch passes the phone number as an extra, and
 * readIntentExtras reads it back. initViews sizes the window, clears the web view's cache and
 * history, then loads a verification.html page with the number appended as a query parameter. The
 * class acts as the BridgeWebView's BridgeContainer: most callbacks are empty, getContext returns
 * this activity, and isActive stays true until finishing. onDestroy unregisters from the default
 * EventBus.
 */
package com.melmebex.huiyi.login.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.util.UrlUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransparenActivity extends BaseActivity implements BridgeContainer {
    private final static String PHONE_NUM = "phone_num";

    BridgeWebView webView;

    String phoneNum;

    public static void launch(Context context, String phoneNum) {
        Intent i = new Intent(context, TransparenActivity.class);
        i.putExtra(PHONE_NUM, phoneNum);
        context.startActivity(i);
    }

    /**
     * Runs on the main thread and finishes this screen for every FiveStrings event, whatever its
     * fields hold.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VerifySuccessEvent(EventMessages.FiveStrings event) {
        String ticket = event.third;
        String random = event.fourth;

        String bizStatus = event.first;
        String desc = event.second;
        finish();
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        phoneNum = getIntent().getStringExtra(PHONE_NUM);
    }

    @Override
    public Activity getContext() {
        return getActivity();
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void refreshPrevious(boolean reload, String url) {

    }

    @Override
    public void clearBackStack() {

    }

    @Override
    public void clearCache() {

    }

    @Override
    public void uploadPhoto(boolean uploadMultiplePhotos, PhotoUploadCallback callback, boolean showCamera) {

    }

    @Override
    public void back(boolean animated) {

    }

    @Override
    public void reload() {

    }

    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {

        // Touches outside the window do not finish it.
        setFinishOnTouchOutside(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;

        // In portrait, the width comes from the theme's layout_width attribute, falling back to
        // MATCH_PARENT when the theme leaves it unset. In landscape, the width keeps its existing
        // value.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            TypedArray typedArray = obtainStyledAttributes(new int[]{android.R.attr.layout_width});

            try {
                params.width = typedArray.getLayoutDimension(0, ViewGroup.LayoutParams.MATCH_PARENT);
            } finally {
                typedArray.recycle();
            }
        }

        // The changed height, gravity and width take effect only once the attributes are set back
        // on the window.
        getWindow().setAttributes(params);

        webView = (BridgeWebView) findViewById(R.id.webView);

        // The cache and history are cleared before loading, so the page is fetched fresh.
        webView.clearCache(true);
        webView.clearHistory();

        // Colour 0 is fully transparent, and alpha 0 on the background drawable keeps it
        // invisible, so only the page content draws.
        webView.setBackgroundColor(0);
        webView.getBackground().setAlpha(0);

        String url = ApiEndpoints.getH5BaseUrl() + "examplecorp/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/verification.html";
        url = UrlUtils.appendUnionIdIfMissing(url);
        // A null phoneNum becomes the text "null" in the query.
        webView.loadUrl(url+"&phoneNum="+phoneNum);
    }

    @Override
    protected void loadContent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pop_webview;
    }
}
