package com.melmebex.huiyi.common.jsbrige;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.download.DownloadManager2;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.jsbrige.exception.BridgeError;
import com.melmebex.huiyi.common.jsbrige.exception.BridgeException;
import com.melmebex.huiyi.common.jsbrige.handler.JsHandler;
import com.melmebex.huiyi.common.umeng.UMHBAnalyticsSDK;
import com.ralvolin.android.utils.FileUtils;
import com.ralvolin.android.utils.NetworkUtils;
import com.ralvolin.android.utils.UiUtils;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * A WebView that is also the WebBridge for its page and an AppConfig connectivity listener while
 * it is attached.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements WebBridge, AppConfig.ConnectivityListener {

  public static final String TAG = "BridgeWebView";

  /**
   * Callback id sent with page-wide events from dispatchEvent, which answer no particular bridge
   * call.
   */
  public static final String DEFAULT_CALLBACK_ID = "0";

  /**
   * Charset given to every WebResourceResponse that shouldInterceptRequest serves from the
   * download cache.
   */
  private static String charset = "utf-8";

  //存放绑定bridge Methods
  private Map<String, BridgeCallback> handlers = new HashMap<>();

  /**
   * Told about every bridge call, whether or not a handler for it is registered.
   */
  private OnBridgeMethodCalledListener methodCalledListener;

  //桥事件状态监听
  private BridgeContainer activeContext;

  //是否已加载
  private boolean ready = false;

  /**
   * Last list passed to setCookies, kept even when it is null or empty.
   */
  private static List<Cookie> cookies;

  //监听用户体验
  private OnLoadingListener loadingListener;

  /**
   * Three-pixel bar at the top of the page, moved by BridgeChromeClient.onProgressChanged.
   */
  private ProgressBar progressBar;

  /**
   * Built once in initSettings and set again before every loadUrl and reload.
   */
  private String userAgent;

  /**
   * Set by onReceivedError and cleared by loadUrl and reload; while set, onPageFinished does not
   * call notifyReady.
   */
  private boolean loadError = false;
  protected boolean loading = false;

  /**
   * Turned off for good by a banRefresh bridge call, after which onScrollChanged stops telling the
   * scroll listener anything.
   */
  private boolean refreshEnabled = true;

  private OnScrollListener scrollListener;

  /**
   * When set, onPageFinished injects a script that hands the page HTML to JsInterface.showSource;
   * showSource clears it, so the viewer opens once per request.
   */
  private boolean sourceRequested = false;

  // The page the view last started; a web page of another site may not call native handlers.
  private String pageUrl;

  public BridgeWebView(Context context) {
    this(context, null);
  }

  public BridgeWebView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Both shorter constructors end here, so initSettings runs once for every instance.
   */
  public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initSettings();
  }

  /**
   * number is the whole tel: URL. Choice 0 views it as it is (the dialer), and choice 1 opens a
   * second dialog to create a contact or add to an existing one, where the tel: prefix is removed
   * first, so "tel:123" is stored as "123". Any exception is printed and no dialog appears.
   */
  private void showPhoneDialog(final String number) {

    try {
      final String[] items = { "呼叫", "添加手机通讯录" };
      final AlertDialog dlg = new AlertDialog.Builder(getContext()).setItems(items,
          new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
              switch (item) {
                case 0:
                  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(number));
                  getContext().startActivity(intent);
                  break;
                case 1:
                  final String[] items = { "新建联系人", "添加到已有联系人" };
                  final AlertDialog dlg = new AlertDialog.Builder(getContext()).setItems(items,
                      new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                          switch (item) {
                            case 0:
                              Intent intent = new Intent(Intent.ACTION_INSERT);
                              intent.setType("vnd.android.cursor.dir/contact");
                              intent.putExtra(ContactsContract.Intents.Insert.PHONE,
                                  number.replace("tel:", ""));

                              // Without resolveActivity, startActivity would throw when no
                              // contacts app can take the intent.
                              if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                getContext().startActivity(intent);
                              }
                              break;
                            case 1:
                              Intent intentUpdate =
                                  new Intent(Intent.ACTION_INSERT_OR_EDIT);
                              intentUpdate.setType("vnd.android.cursor.item/contact");
                              intentUpdate.putExtra(ContactsContract.Intents.Insert.PHONE,
                                  number.replace("tel:", ""));
                              intentUpdate.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE,
                                  ContactsContract.CommonDataKinds.Phone.TYPE_WORK);

                              if (intentUpdate.resolveActivity(getContext().getPackageManager())
                                  != null) {
                                getContext().startActivity(intentUpdate);
                              } else {
                                Logger.error(TAG, "onClick: failed");
                              }

                              break;
                          }
                        }
                      }).create();

                  dlg.show();
                  break;
              }
            }
          }).create();

      dlg.show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true only when the noCache query value parses as true, ignoring case, so
   * "?noCache=TRUE" gives true while "?noCache=1" or a missing parameter gives false; parse errors
   * also give false.
   */
  private boolean hasNoCacheParam(String url) {
    try {
      Uri uri = Uri.parse(url);
      String noCache = uri.getQueryParameter("noCache");
      if (noCache != null) {
        return Boolean.parseBoolean(noCache);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return false;
  }

  private void enableHardwareAcceleration() {
    // The cast needs the view to be built with an Activity context; any other context throws
    // ClassCastException here, during construction.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      ((Activity) getContext()).getWindow()
          .setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
              WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  private void initSettings() {
    progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
    // Width -1 is MATCH_PARENT, height 3 pixels, placed at x 0, y 0.
    progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, 3, 0, 0));
    addView(progressBar);

    setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    getSettings().setJavaScriptEnabled(true);
    getSettings().setBuiltInZoomControls(false);
    setBackgroundColor(Color.parseColor("#f8f8f8"));
    // Remote debugging of page contents is turned on only for debuggable builds.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        && (getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      WebView.setWebContentsDebuggingEnabled(true);
    }
    enableHardwareAcceleration();
    getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
    getSettings().setUseWideViewPort(true);
    getSettings().setLoadWithOverviewMode(true);
    getSettings().setGeolocationEnabled(true);

    AppConfig.getInstance().isCacheEnabled();
    // The WebView's own HTTP cache is bypassed; resources are cached only through
    // shouldInterceptRequest and DownloadManager2, when AppConfig has caching enabled.
    getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    getSettings().setAppCacheEnabled(false);

    File cacheDir = FileUtils.getDiskCacheDir(getContext(), "web_cache");
    if (!cacheDir.exists()) {
      cacheDir.mkdir();
    }
    getSettings().setAppCachePath(cacheDir.getPath());
    // 5 * 1024 * 1024 = 5,242,880 bytes.
    getSettings().setAppCacheMaxSize(5 * 1024 * 1024);

    getSettings().setDatabaseEnabled(true);

    getSettings().setAllowFileAccess(true);

    File dir = getContext().getDir("databases", Context.MODE_PRIVATE);

    String cacheDirPath = dir.getPath();

    getSettings().setDatabasePath(cacheDirPath);
    getSettings().setDomStorageEnabled(true);
    // From Lollipop on, third-party cookies are allowed for this view and the cookie store is
    // synced once.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      CookieSyncManager.createInstance(HuiyiApplication.getInstance());
      CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
      CookieSyncManager.getInstance().sync();
    }

    // The app suffix is added to the platform default and also stored in DeviceInfo, so other code
    // can send the same user agent.
    userAgent = getSettings().getUserAgentString() + " " + UrlUtils.buildUserAgent(getContext());
    DeviceInfo.getInstance().setUa(userAgent);
    getSettings().setUserAgentString(userAgent);

    setWebViewClient(new BridgeWebViewClient());
    setWebChromeClient(new BridgeChromeClient());

    // The page reaches JsInterface as window.post_open, the name the source-dump script in
    // onPageFinished calls.
    addJavascriptInterface(new JsInterface(), "post_open");
  }

  /**
   * Returns the cookie header string the shared CookieManager holds for the H5 base URL.
   */
  public static String getCookies() {
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    return cookieManager.getCookie(ApiEndpoints.getH5BaseUrl());
  }

  public static void setCookies(List<Cookie> cookies) {
    BridgeWebView.cookies = cookies;
    // A null or empty list only replaces the static field and leaves stored cookies as they are.
    // Otherwise session cookies are removed first and each okhttp Cookie is written in its
    // Set-Cookie form against the H5 base URL, so two cookies mean two setCookie calls and then
    // one sync.
    if (cookies != null && cookies.size() > 0) {

      CookieSyncManager.createInstance(HuiyiApplication.getInstance());
      CookieManager cookieManager = CookieManager.getInstance();
      cookieManager.setAcceptCookie(true);
      cookieManager.removeSessionCookie();

      for (int i = 0; i < cookies.size(); i++) {
        Cookie cookie = cookies.get(i);

        cookieManager.setCookie(ApiEndpoints.getH5BaseUrl(), cookie.toString());
      }

      CookieSyncManager.getInstance().sync();
    }
  }

  public static void clearCookies() {
    CookieSyncManager.createInstance(HuiyiApplication.getInstance());
    CookieManager cookieManager = CookieManager.getInstance();
    // Removes every cookie for every host, not only for the H5 base URL.
    cookieManager.removeAllCookie();

    CookieSyncManager.getInstance().sync();
  }

  /**
   * 处理js方法调用
   */
  void handleBridgeCall(String url) {

    String functionName = BridgeUtil.getFunctionFromJsBridge(url);

    Logger.debug("WEB_VIEW", "functionName:" + functionName);

    BridgeCallback callback = handlers.get(functionName);

    String data = BridgeUtil.getDataFromJsBridge(url);

    try {
      // A % that is not followed by two hex digits would make URLDecoder throw
      // IllegalArgumentException, so it is escaped first: "50%off" becomes "50%25off" and decodes
      // back to "50%off", while "%20" is left alone and decodes to a space. URLDecoder also turns
      // every + into a space.
      data = data.replaceAll("%(?![0-9a-fA-F]{2})", "%25");

      data = URLDecoder.decode(data, "UTF-8");
      Logger.info("WEB_VIEW", "转码前:data:" + data);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();

      Logger.info("WEB_VIEW", "转码后:data:" + data);
    }

    String callbackId = BridgeUtil.getCallbackId(url);

    // Callbacks from loadUrlWithHandler are stored under the function name and removed after their
    // first call, so they fire at most once.
    if (callback != null) {

      callback.onResult(callbackId, data);

      handlers.remove(functionName);
    }

    if (null != methodCalledListener) {

      methodCalledListener.onMethodCalled(callbackId, functionName, data);
    }
    Logger.debug("WEB_VIEW", "mIsRefresh前:" + refreshEnabled);
    // banRefresh makes onScrollTop report true, meaning the page should not be pulled to refresh.
    if ("banRefresh".equals(functionName)) {

      refreshEnabled = false;
      if (null != scrollListener) {
        scrollListener.onScrollTop(!refreshEnabled);
      }
    }

    JsHandler handler = BridgeMethodRegistry.getInstance().getHandler(functionName);

    Logger.debug("bradge", "" + handler);

    // If no container was set through setWebContext, a hosting Activity that implements
    // BridgeContainer is taken instead; with neither, no handler runs and the page gets no reply.
    if (activeContext == null && getContext() instanceof BridgeContainer) {
      activeContext = (BridgeContainer) getContext();
    }

    if (activeContext != null) {

      if (handler != null) {
        Logger.debug("WEB_VIEW", "handler-data:" + data);
        // The handler's result is sent only while the container is active; a null result is passed
        // to buildSuccessJson as null.
        handler.handle(activeContext, data).subscribe(result -> {
          if (activeContext.isActive()) {
            Logger.debug("WEB_VIEW", "subscribe：" + result);

            sendEvent(callbackId, BridgeUtil.buildSuccessJson(result != null ? result.toString() : null));
          }
        }, throwable -> {

          // BridgeError produces no reply. A BridgeException message is passed as the failure data
          // without further wrapping, so it must already be valid JavaScript, and any other error
          // sends a generic failure.
          if (activeContext.isActive() && !(throwable instanceof BridgeError)) {
            if (throwable instanceof BridgeException) {

              onFailure(callbackId, ((BridgeException) throwable).getMessage());
            } else {

              onFailure(callbackId, BridgeUtil.buildFailureJson("执行失败"));
            }
          }
        });
      } else {
        // A name with no handler in the registry gets an "undefined" failure reply, provided a
        // container is present.
        onFailure(callbackId, BridgeUtil.buildUndefinedJson("未定义"));
      }
    }
  }

  public boolean isLoadError() {
    return loadError;
  }

  public boolean isLoading() {
    return loading;
  }

  /** 网页加载完成 */
  public boolean isReady() {
    return ready;
  }

  /**
   * Loads the given URL directly, without resetting the user agent or the loading state.
   */
  public void loadUrlDirect(String url) {
    // Skips the overridden loadUrl, so injected javascript: replies do not reset the user agent or
    // mark the page as loading.
    super.loadUrl(url);
  }

  public void loadUrlWithHandler(String url, BridgeCallback handler) {
    loadUrlDirect(url);
    // The key is the stripped URL, and handleBridgeCall looks callbacks up by function name, so a
    // callback only fires when the two strings match.
    handlers.put(BridgeUtil.stripCallSyntax(url), handler);
  }

  protected void dispatchEvent(String event) {
    sendEvent(DEFAULT_CALLBACK_ID, BridgeUtil.buildEventJson(event));
  }

  /**
   * 发送事件给js对象
   */
  @Override
  public void sendEvent(String callback, String data) {
    // Both arguments go into the script without quoting, so data must already be a JavaScript
    // expression; sendEvent("0", "{...}") loads javascript:lib.windvane.onSuccess(0,{...}).
    String js = "javascript:lib.windvane.onSuccess(" + callback + "," + data + ")";

    loadUrlDirect(js);
  }

  /**
   * 暂不支持，调用后抛出 UnsupportedOperationException
   */
  @Override
  public void sendToJsWithCallback(String function, String data, BridgeCallback callback) {
    loadUrlWithHandler("------预留可扩展.-----", callback);

    throw new UnsupportedOperationException("unsupported method.");
  }

  @Override
  public void sendToJs(String js, BridgeCallback callback) {

    // Only stores the callback under the script text; nothing is loaded or run here.
    if (null != callback) {
      handlers.put(js, callback);
    }
  }

  @Override
  public void notifyReady() {
    // ready is set before the event goes out, so later notifyActivated and notifyPaused calls are
    // delivered.
    ready = true;

    dispatchEvent("onready");
  }

  @Override public void notifyActivated() {

    // Activation and pause events sent before the page is ready are dropped, not queued.
    if (ready) {
      dispatchEvent("onactivation");
    }
  }

  @Override
  public void notifyPaused() {

    if (ready) {
      dispatchEvent("onpause");
    }
  }

  /**
   * 注册方法
   *
   * @param methodName 方法名
   * @param handler 执行器
   */
  @Override
  public void registerMethod(String methodName, JsHandler handler) {
    // A null handler is ignored. The registry is a singleton, so a method registered through one
    // view is served to every BridgeWebView.
    if (handler != null) {
      BridgeMethodRegistry.getInstance().registerMethod(methodName, handler);
    }
  }

  @Override
  public void setOnBridgeMethodCalledListener(OnBridgeMethodCalledListener listener) {
    methodCalledListener = listener;
  }

  public OnLoadingListener getOnLoadingListener() {
    return loadingListener;
  }

  public void setOnLoadingListener(OnLoadingListener listener) {
    loadingListener = listener;
  }

  public void setOnScrollListener(OnScrollListener listener) {
    this.scrollListener = listener;
  }

  public void setWebContext(BridgeContainer context) {
    activeContext = context;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Added on attach and removed on detach, so the AppConfig singleton only holds this view while
    // it is in a window.
    AppConfig.getInstance().addConnectivityListener(this);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();

    AppConfig.getInstance().removeConnectivityListener(this);
  }

  @Override
  public void onConnectivityChanged(boolean available) {

  }

  @Override
  public void onFailure(String callbackId, String data) {

    // Mirrors sendEvent: the callback id and data are put into lib.windvane.onFailure as they are.
    String js = "javascript:lib.windvane.onFailure(" + callbackId + "," + data + ")";
    loadUrlDirect(js);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);

    // Once banRefresh has run, scroll changes are no longer passed on.
    if (!refreshEnabled) {
      return;
    }
    if (scrollListener != null) {
      scrollListener.onScroll(oldt, t);

      // Passes true whenever the page is scrolled away from the top (t != 0); at t == 0 it passes
      // false, which allows refresh.
      scrollListener.onScrollTop(t != 0);
    }
  }

  private void noop() {

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // A down event that UiUtils reports as a fast repeat is consumed and never reaches the page.
    if (MotionEvent.ACTION_DOWN == event.getAction()) {
      if (UiUtils.isFastClick()) {
        return true;
      }
    }

    return super.onTouchEvent(event);
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus) {
    super.onWindowFocusChanged(hasWindowFocus);

    // A view left fully transparent is made visible again when its window regains focus.
    if (hasWindowFocus && getAlpha() == 0) {
      setAlpha(1);
    }
  }

  @Override
  public void reload() {
    // The user agent is set again, and all three flags are reset, so the next onPageFinished sends
    // onready again.
    getSettings().setUserAgentString(userAgent);
    Logger.debug("WEB_VIEW", "ua:" + userAgent);
    Logger.debug("WEB_VIEW", "reload");
    super.reload();

    loading = true;
    loadError = false;
    ready = false;
  }

  @Override
  public void loadUrl(String url) {
    getSettings().setUserAgentString(userAgent);
    Logger.debug("WEB_VIEW", "load:" + url);
    Logger.debug("WEB_VIEW", "ua:" + userAgent);

    // ready is not cleared here, so isReady stays true from the previous page until the new page
    // finishes.
    loading = true;
    loadError = false;

    super.loadUrl(url);
  }

  /**
   * Whether the page is an http(s) page on a host outside ApiEndpoints.melmebexDomainSuffix. Behind
   * the huiyi.server setting (ApiEndpoints.server) the page's original host begins its path.
   */
  private static boolean isForeignPage(String url) {
    String domain = ApiEndpoints.melmebexDomainSuffix;
    String server = ApiEndpoints.server("https://" + domain).replace(domain, "");
    if (url != null && !"https://".equals(server) && url.startsWith(server)) {
      url = "https://" + url.substring(server.length());
    }
    HttpUrl page = url == null ? null : HttpUrl.parse(url);
    return page != null && !("." + page.host() + "/").endsWith("." + domain);
  }

  /**
   * 监听滚动启用下拉刷新
   */
  public interface OnScrollListener {

    /**
     * Previous and current vertical scroll offsets from onScrollChanged.
     */
    void onScroll(int oldt, int t);

    /**
     * notRefreshTop is true when the page is not at the top or refresh has been banned.
     */
    void onScrollTop(boolean notRefreshTop);
  }

  /**
   * Page lifecycle callbacks, forwarded by BridgeWebViewClient and BridgeChromeClient.
   */
  public interface OnLoadingListener {

    void onReceiveTitle(String title);

    void onReceivedError(int errorCode, String description, String failingUrl);

    /**
     * 当加载资源前回调
     */
    void onPageStart(String url);

    /**
     * 当加载资源完成后回调
     */
    void onPageFinished(String url);

    /**
     * 解析到用户特殊路径
     */
    void onReceivePath(Uri url);
  }

  public class BridgeWebViewClient extends WebViewClient {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView webView,
        final WebResourceRequest request) {
      // Interception only happens when AppConfig enables caching, and app-download URLs are never
      // served from the cache.
      if (AppConfig.getInstance().isCacheEnabled()) {
        String url = request.getUrl().toString();
        String host = request.getUrl().getHost();

        String ext = com.melmebex.huiyi.util.FileUtils.getFileExtension(url);

        if (url.contains("app-download")) {

          return super.shouldInterceptRequest(webView, request);
        }

        // A GET for a resource that FileUtils allows caching by host and extension, and that has
        // no true noCache parameter, is answered from DownloadManager2's stream, with the MIME
        // type taken from the extension.
        if (!hasNoCacheParam(url) && com.melmebex.huiyi.util.FileUtils.shouldCacheResource(host, ext)
            && "GET".equals(request.getMethod().toUpperCase())) {

          String mimeType = com.melmebex.huiyi.util.FileUtils.getMimeType(ext);

          InputStream stream = DownloadManager2.getInstance().open(url);
          return new WebResourceResponse(mimeType, charset, stream);
        }
      }

      return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);

      // Cleared before the listener runs, so isLoading already reads false inside onPageFinished.
      loading = false;

      if (null != loadingListener) {
        loadingListener.onPageFinished(url);
      }
      Logger.debug("WEB_VIEW", "mIsRefresh后:" + refreshEnabled);
      Logger.debug("WEB_VIEW", "finish:" + url);
      Logger.debug("WEB_VIEW", "finish ua:" + getSettings().getUserAgentString());

      // onready is sent only if no error arrived since the last loadUrl or reload.
      if (!loadError) {

        notifyReady();
      }

      if (sourceRequested) {

        // Sends the page's inner HTML to post_open.showSource wrapped in head tags, then goes back
        // one history entry.
        final String script =
            "javascript:window.post_open.showSource('<head>'+"
                + "document.getElementsByTagName('html')[0].innerHTML+'</head>');"
                + "window.history.go(-1)";
        view.loadUrl(script);
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      pageUrl = url;

      if (null != loadingListener) {
        loadingListener.onPageStart(url);
      }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
      super.onReceivedError(view, errorCode, description, failingUrl);

      // The later onPageFinished sees this flag and sends no onready.
      loadError = true;

      loading = false;

      if (null != loadingListener) {
        loadingListener.onReceivedError(errorCode, description, failingUrl);
      }
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
        SslError sslError) {

      // Every SSL error cancels the load; the page never proceeds past it.
      sslErrorHandler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

      // Checks run in order: bridge calls, the app scheme, analytics, phone numbers, payment
      // hosts, WeChat and Alipay links, target=_blank, and then http(s) through the Alipay
      // interceptor. Every path returns true, so this view never continues a navigation by itself;
      // http(s) pages are loaded again explicitly.
      Uri uri = Uri.parse(url);
      String scheme = uri.getScheme();

      if (url.startsWith("hybrid://")) {
        //处理js方法调用
        if (!isForeignPage(pageUrl)) {
          handleBridgeCall(url);
        }

        return true;
      }

      if ("yuantuhuiyi".equals(scheme)) {

        if (null != loadingListener) {
          loadingListener.onReceivePath(uri);
        }

        return true;
      } else if (url.startsWith("umanalytics")) {

        try {
          UMHBAnalyticsSDK.getInstance(getContext())
              .execute(url, webView);
        } catch (Exception e) {
          e.printStackTrace();
        }

        return true;
      } else if (scheme.equals("tel") || url.startsWith("tel:")) {

        showPhoneDialog(url);

        return true;
      } else if (url.contains("wx.tenpay.com") || url.contains("qa-h5pay.example")) {

        // Payment pages are loaded again with a Referer header chosen by which payment host
        // appears in the URL.
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("Referer", url.contains("qa-h5pay.example")
            ? "https://qa-h5pay.example" : "https://h5pay.example");

        webView.loadUrl(url, extra);

        return true;
      } else if (url.startsWith("weixin")) {

        // If WeChat is not installed, the link falls through to the later checks and, as it is not
        // http(s), is dropped.
        if (UrlUtils.isPackageInstalled(getContext(), "com.tencent.mm")) {

          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          getContext().startActivity(intent);
          return true;
        }
      } else if (url.startsWith("alipays")) {

        if (UrlUtils.isAlipayInstalled(getContext())) {

          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          getContext().startActivity(intent);
          return true;
        }
      }

      try {
        // Opens the link in a new BroswerActivity without the target parameter:
        // "a?target=_blank&x=1" becomes "a?x=1" and "a?x=1&target=_blank" becomes "a?x=1". An
        // opaque URI makes getQueryParameter throw, which is logged and skipped.
        if ("_blank".equals(uri.getQueryParameter("target"))) {
          String newUrl = url.replace("?target=_blank&", "?")
              .replace("&target=_blank&", "&")
              .replace("?target=_blank", "")
              .replace("&target=_blank", "");
          if (UiUtils.isFastClick()) {
            return true;
          }
          BroswerActivity.launch((Activity) getContext(), newUrl);
          return true;
        }
      } catch (Exception e) {
        Logger.warn("I think maybe this isn't a hierarchical URI,so I would try catch");
      }

      if (url.startsWith("http") || url.startsWith("https")) {

        //start to pay for
        PayTask alipay = new PayTask((Activity) getContext());
        // If Alipay's SDK takes the URL, it handles the payment itself and later reports a return
        // URL, which is loaded on the UI thread.
        boolean isIntercepted = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
          @Override
          public void onPayResult(final H5PayResultModel result) {
            final String returnUrl = result.getReturnUrl();
            if (!TextUtils.isEmpty(returnUrl)) {
              ((Activity) getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  webView.loadUrl(returnUrl);
                }
              });
            }
          }
        });

        // 未被支付宝拦截时继续加载
        if (!isIntercepted) {

          // A URL Alipay did not take is loaded again here, since the method returns true in every
          // case.
          webView.loadUrl(url);
        }
      }

      return true;
    }
  }

  final class JsInterface {

    @JavascriptInterface
    public void showSource(String html) {
      // Without a pending request the call is ignored, so a page cannot open the source viewer on
      // its own.
      if (sourceRequested) {
        sourceRequested = false;

        BroswerActivity.launch((Activity) getContext(), true, html);
      }
    }

    /**
     * 在h5调用此方法加载H5提供的反馈页
     */
    @JavascriptInterface
    public void showFeedBack() {

      // When offline a 1000 ms Snackbar is shown; otherwise the feedback URL from UrlConfig opens
      // in BroswerActivity.
      if (!NetworkUtils.isNetworkAvailable(getContext())) {

        Snackbar.make(BridgeWebView.this, "您确定您连网了吗？", 1000).show();
      } else {
        String url = UrlConfig.current().getMyBean().getFeedback();

        BroswerActivity.launch((Activity) getContext(), url);
      }
    }
  }

  public class BridgeChromeClient extends WebChromeClient {

    @Override
    public Bitmap getDefaultVideoPoster() {
      // Returning null leaves the poster for unplayed videos to the WebView.
      return null;
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota,
        long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
      // Grants twice the estimated size, so an estimate of 1 MB gets a 2 MB quota.
      quotaUpdater.updateQuota(estimatedSize * 2);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
      // The bar hides at 100 and shows again when progress below 100 is reported for a later load.
      int visibility = progressBar.getVisibility();
      if (newProgress == 100) {
        progressBar.setVisibility(View.GONE);

      } else {
        if (visibility == View.GONE) {
          progressBar.setVisibility(View.VISIBLE);

        }
        progressBar.setProgress(newProgress);
      }
      super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
      // Titles are only logged and passed to the loading listener; nothing is stored on the view.
      super.onReceivedTitle(view, title);
      Logger.debug("WEB_VIEW", "title:" + title);

      if (null != loadingListener) {
        loadingListener.onReceiveTitle(title);
      }
    }
  }
}
