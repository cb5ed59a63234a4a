/*
 * Shows a caller-supplied web page in a WebView. launch puts the address in the "url" extra and
 * readIntentExtras reads it back. initViews creates and configures webView, and loadContent loads
 * url into it, so loadContent needs both of the other hooks to have run first.
 */
package com.melmebex.huiyi.login.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.ralvolin.android.utils.UiUtils;

public class AgreementActivity extends BaseActivity {
  WebView webView;

  String url;

  /**
   * Starts this screen from the given activity, then applies the "right-in" transition to that
   * caller.
   */
  public static void launch(Activity context, String url) {
    Intent intent = new Intent(context, AgreementActivity.class);
    intent.putExtra("url", url);
    context.startActivity(intent);
    UiUtils.applyTransition("right-in", context);
  }

  @Override
  protected void readIntentExtras() {
    super.readIntentExtras();
    url = getIntent().getStringExtra("url");
  }

  @Override
  protected void loadContent() {
    webView.loadUrl(url);
  }

  @Override
  protected void initViews() {
    setTitle("隐私声明");
    webView = (WebView) findViewById(R.id.webView_agreement);
    webView.setWebChromeClient(new WebChromeClient());
    webView.setWebViewClient(new WebViewClient());
    WebSettings webSettings = webView.getSettings();
    // JavaScript is on, and the cache is bypassed so every visit fetches the page again. Pinch
    // zoom uses the built-in controls.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
    webSettings.setSupportZoom(true);
    webSettings.setBuiltInZoomControls(true);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.agreement_activity;
  }
}
