/*
 * Hosts a web page, or inline HTML, in a bridge-enabled X5 WebView and links the page's bridge
 * calls to native screens, permissions and results. Intent extras read in readIntentExtras pick
 * what loadContent loads. Page callbacks then drive the toolbar, the loading and error views and
 * pull-to-refresh. EventBus messages carrying this activity's hashCode, or arriving while it is
 * not paused, change the share button, the right button, the back confirmation and immersive mode.
 * Results flow back through resultIntent and onActivityResult, so pages opened through launch can
 * pass data and refresh requests to the page that opened them.
 */
package com.melmebex.huiyi.broswer.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.WebView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.UMShareAPI;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.EventMessages.CloseEvent;
import com.melmebex.huiyi.core.EventMessages.ConfirmBackEvent;
import com.melmebex.huiyi.core.EventMessages.FlagCountEvent;
import com.melmebex.huiyi.core.EventMessages.ImmersiveNavigationEvent;
import com.melmebex.huiyi.core.EventMessages.IndexedFlagEvent;
import com.melmebex.huiyi.core.EventMessages.KeepScreenOnEvent;
import com.melmebex.huiyi.core.EventMessages.RightButtonEvent;
import com.melmebex.huiyi.core.EventMessages.ShareCardEvent;
import com.melmebex.huiyi.core.EventMessages.ShareEvent;
import com.melmebex.huiyi.core.EventMessages.StatusEvent;
import com.melmebex.huiyi.core.EventMessages.TagArrayHolder;
import com.melmebex.huiyi.core.EventMessages.TitleBarEvent;
import com.melmebex.huiyi.core.EventMessages.ToggleEvent;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.ActivityStack;
import com.melmebex.huiyi.util.BrightnessUtils;
import com.melmebex.huiyi.util.ImageSaver;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.api.entity.ConfirmBackBean;
import com.melmebex.huiyi.common.api.entity.ControlTitleBarBean;
import com.melmebex.huiyi.common.api.entity.SetRightButtonBean;
import com.melmebex.huiyi.common.api.entity.ShareBean;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.common.jsbrige.BridgeUtil;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;
import com.melmebex.huiyi.common.jsbrige.poster.PosterGenerator;
import com.melmebex.huiyi.common.receiver.DownloadReceiver;
import com.melmebex.huiyi.common.ui.PhotoPickingActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.common.widget.HintPrefs;
import com.melmebex.huiyi.common.widget.X5SwipeRefreshLayout;
import com.melmebex.huiyi.common.widget.bubbleview.PermissionIntroPopup;
import com.melmebex.huiyi.common.widget.dialog.ShareDialog;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.location.other.PinyinComparator;
import com.melmebex.huiyi.zxing.in.CaptureActivity;
import com.ralvolin.android.utils.NetworkUtils;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ProgressSubscriber;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The boolean and string params listed here use the same keys that readIntentExtras reads, so a
 * routed "webview" link and a launch() call set up the page the same way.
 */
@Router(value = "webview", booleanParams = {"share_icon", "isPost", "isDecode"}, stringParams = {"url", "html", "webview_title", "animationType"})
public class BroswerActivity extends PhotoPickingActivity implements
        BridgeContainer, BridgeWebView.OnLoadingListener {

    // Request codes for startActivityForResult. Every launch overload uses
    // REQUEST_CODE_FOR_NEW_WEBVIEW, and SCAN matches the literal 1536 that requestCameraPermission
    // passes to CaptureActivity.
    public static final int REQUEST_CODE_FOR_LOGIN = 1792;
    // When a request with this code comes back RESULT_CANCELED, onActivityResult closes this page
    // as well.
    public static final int REQUEST_CODE_FOR_NEED_LOGIN = 2184;
    public static final int REQUEST_CODE_FOR_NEW_WEBVIEW = 256;
    public static final int SCAN = 1536;

    @BindView(R.id.viewAnimator)
    ContentViewHolder mContentViewHolder;
    @BindView(R.id.webview)
    BridgeWebView mWebview;

    @BindView(R.id.refresh_layout)
    X5SwipeRefreshLayout refreshLayout;

    protected String title;
    private String html;
    private String url;

    // Set either by shouldFitSystemWindows for hidden pages or by an ImmersiveNavigationEvent, and
    // cleared by resetToolbarStyle. While it is true, the scroll listener fades the toolbar and
    // onResume skips restoring the normal toolbar.
    private boolean immersiveMode;
    private boolean shareIcon;
    private boolean isPost;
    private boolean isDecode;
    private String animationType;
    private Intent resultIntent;
    private ShareBean shareBean;
    // Cleared only by clearBackStack, so the instance that posts the stack-close event does not
    // finish itself in onNotifyClose.
    private boolean finishOnClose = true;
    // Set by user-data or immersive-navigation events and used once in onResume, so the reload
    // happens when the page is next in the foreground.
    private boolean needReload = false;

    private ConfirmBackBean confirmBackBean;
    // True between onPause and onResume. The share, share-card and right-button handlers ignore
    // events while it is set, so only the foreground page reacts.
    private boolean paused = false;
    private SetRightButtonBean setRightButtonBean;
    // Changed by ToggleEvent. When it is false, onBackPressed does nothing.
    private boolean backEnabled = true;
    public boolean isParentPage = false;          //判断当前html是否是该功能点的父页面(如果有父页和子页面的情况下)
    private SetRightButtonBean.FuncBean rightFuncBean;
    SharedPreferences versionPreferences;


    private ActionCallback backHandler;
    // Filled in by goBackToHistoryPage. Once it is set, handleHistoryResult takes over the toolbar
    // back action and the back key.
    private boolean hasHistoryResult;
    private int historyResultCode;
    private boolean historyResultRefresh;
    private String pageName;

    private boolean refreshing;

    PermissionIntroPopup permissionPopup;

    // While it is true, onScrollTop does not pass scroll-top changes to the refresh layout, and
    // the value is applied directly instead. FlagCountEvent can change it.
    boolean interceptRefresh = true;
    BridgeWebView.OnScrollListener scrollListener = new BridgeWebView.OnScrollListener() {
        @Override
        public void onScroll(int l, int t) {
            if (immersiveMode) {
                // Within the first 150 px the toolbar background fades in with the scroll offset.
                // At t = 75 the alpha is 75 / 150 = 0.5, with white icons and a light status bar.
                // Past 150 it switches to opaque with dark icons and dark status-bar text.
                if (t <= 150) {
                    //状态栏透明
                    ImmersionBar.with(BroswerActivity.this).hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(false).init();
                    if (l < t) {
                        if (l == 0) {
                            getToolbar().setBackgroundAlpha(1);
                        }
                    } else {
                        if (t == 0) {
                            getToolbar().setBackgroundAlpha(0);
                        }
                    }
                    // This alpha overrides the 0 or 1 that the branches above may have set a
                    // moment earlier.
                    float alpha = t * 1.0f / 150;
                    getToolbar().setBackgroundAlpha(alpha);
                    getToolbar().setLeftBackIcon(
                            getResources().getDrawable(R.drawable.ic_white_back));
                    getToolbar().setCloseWebView(getResources().getDrawable(R.drawable.icon_webview_close_white));
                    getToolbar().setTitleColor(getResources().getColor(R.color.white));
                } else if (t > 150) {
                    getToolbar().setLeftBackIcon(
                            getResources().getDrawable(R.drawable.ic_black_back));
                    getToolbar().setCloseWebView(getResources().getDrawable(R.drawable.ic_webview_close_black));
                    getToolbar().setTitleColor(getResources().getColor(R.color.black_333333));
                    // 如果状态栏是沉浸模式，则变为正常显示
                    ImmersionBar.with(BroswerActivity.this).hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(true).init();
                    getToolbar().setBackgroundAlpha(1);
                }
            }
        }

        @Override
        public void onScrollTop(boolean isTop) {
            // Pull-to-refresh is only allowed to take over when the page is scrolled to the top,
            // and only if the page has turned interception off.
            if (!interceptRefresh) {
                refreshLayout.setWebViewIntercept(isTop);
            }
        }
    };

    // Visible shows the share glyph as right text. Hidden clears both the right icon and the right
    // text, because either one may have been set earlier by a right-button event.
    private void updateShareButton(boolean visible) {
        if (visible) {
            setRightVisibility(View.VISIBLE);
            getToolbar().setRightText(R.string.ic_share);
        } else {
            setRightVisibility(View.GONE);
            getToolbar().setRightIcon(R.color.transparent);
            getToolbar().getRightText().setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private View.OnClickListener backClickListener = view -> {
        finish();
    };


    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry from the error view reloads only when a network is present. Otherwise a
            // snackbar is shown and the error view stays.
            if (NetworkUtils.isNetworkAvailable(BroswerActivity.this)) {
                reload();
            } else {
                Snackbar.make(mWebview, "网络连接失败,请打开网络连接!", Snackbar.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void initViews() {
        // Pages that open in immersive mode start with a fully transparent toolbar, which the
        // scroll listener then fades in.
        if (immersiveMode) {
            //默认顶部的toolBar透明
            getToolbar().setBackgroundAlpha(0);
        }
        setTitle(title);
        refreshLayout = ((X5SwipeRefreshLayout) findViewById(R.id.refresh_layout));
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // While refreshing is true, onPageStart does not switch the content holder back.
                // The refresh spinner stops in onPageFinished or onReceivedError.
                refreshing = true;
                reloadPage();
            }
        });
        mContentViewHolder.setRetryListener(retryClickListener);
        mWebview.setOnScrollListener(scrollListener);
        mWebview.setOnLoadingListener(this);
        mContentViewHolder.showContent();
        updateShareButton(shareIcon);
    }

    private void showShareDialog() {
        if (shareBean == null) {
            Toast.makeText(this, "该页面不支持分享", Toast.LENGTH_SHORT).show();
            return;
        }
        ShareDialog.newInstance().showShareDialog(getSupportFragmentManager(), this, shareBean);
    }

    // Offline, the web view is not touched. The spinner is just stopped so the pull gesture does
    // not hang.
    private void reloadPage() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (mWebview != null) {
                mWebview.reload();
            }
        } else {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }
    }


    private void downloadFile(final String url, String contentDisposition, String mimeType) {
        // Links ending in .apk are handed to the system through ACTION_VIEW. Every other download
        // goes through DownloadManager after the storage permission is requested.
        if (url.endsWith(".apk")) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } else {
            permissionPopup = new PermissionIntroPopup(this, "存贮权限使用说明", "为确保你使用存贮服务，易康需要申请你的存贮权限，允许后，你可以随时通过手机系统设置对授权进行管理");
            // The intro popup shows by default. The preference turns false only after a permanent
            // denial, and then the popup is no longer shown before the request.
            if (HintPrefs.getHintPrefs(this).getBoolean("sp_click_write_external_storage_permissions", true)) {
                permissionPopup.showAsDropDown(mToolbar, 0, 0);
            }
            new RxPermissions(this)
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted.granted) { // Always true pre-M
                            Uri uri = Uri.parse(url);
                            // The last path segment is used both for the notification title and as
                            // the file name in the public Downloads folder.
                            final String fileName = uri.getLastPathSegment();
                            IntentFilter filter = new IntentFilter(
                                    DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                            DownloadReceiver downloadReceiver = new DownloadReceiver();
                            registerReceiver(downloadReceiver, filter);

                            DownloadManager downloadManager = (DownloadManager) getActivityContext().getSystemService(Context.DOWNLOAD_SERVICE);
                            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url)).setVisibleInDownloadsUi(true);
                            request.setNotificationVisibility(2);
                            request.setShowRunningNotification(true);
                            request.setTitle(getResources().getString(R.string.app_name) + "正在下载：" + fileName);
                            request.setMimeType(mimeType);
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
                            downloadManager.enqueue(request);
                            HintPrefs.getHintPrefs(this).putBoolean("sp_click_write_external_storage_permissions", true);
                        } else if (granted.shouldShowRequestPermissionRationale) {
                            // Denied, but may be asked again
                            HintPrefs.getHintPrefs(this).putBoolean("sp_click_write_external_storage_permissions", true);
                            ToastUtils.showToast(getActivityContext(), "您已经取消存储权限，无法自动开启存储服务，请在设置-应用-易康-权限中开启", Toast.LENGTH_LONG);
                        } else {
                            HintPrefs.getHintPrefs(this).putBoolean("sp_click_write_external_storage_permissions", false);
                            ToastUtils.showToast(getActivityContext(), "您已经取消存储权限，无法自动开启存储服务，请在设置-应用-易康-权限中开启", Toast.LENGTH_LONG);
                        }
                        // The popup is dismissed after every permission outcome, whether granted
                        // or denied.
                        if (permissionPopup.isShowing()) {
                            permissionPopup.dismiss();
                        }
                    }, Throwable::printStackTrace);
        }
    }


    @Override
    protected void loadContent() {
        mWebview.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> downloadFile(url, contentDisposition, mimeType));

        // Inline HTML is used only when isPost is also set. It loads with a null base URL, so
        // relative links in it have nothing to resolve against.
        if (!TextUtils.isEmpty(html) && isPost) {
            mWebview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        } else {

            if (TextUtils.isEmpty(url)) {
                mWebview.loadUrl("file:///android_asset/app-error/app-load-error.html");
            } else {
                // App-internal links starting with "sampleapp" are not loaded in the page. They go
                // to the router only when both scheme and host match, and this activity finishes
                // either way.
                if (url.startsWith("sampleapp")) {
                    Uri uri = Uri.parse(url);
                    // intercept internal urls
                    if ("sampleapp".equals(uri.getScheme()) && "sampleapp.example".equals(uri.getHost())) {
                        onReceivePath(uri);
                    }
                    finish();
                } else {
                    mWebview.loadUrl(url);
                    Logger.log("TAG", url);
                }
            }

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_broswer;
    }

    @Override
    protected boolean shouldFitSystemWindows() {
        // The last path segment of the URL is compared against the configured hidden pages. A
        // match turns on immersiveMode as a side effect, and the method returns true. A null
        // hidden-page list or an empty URL gives false.
        if (!TextUtils.isEmpty(url)) {
            String lastSegment = Uri.parse(url).getLastPathSegment();
            if (UrlConfig.current().getHiddenPages() != null) {
                for (String p : UrlConfig.current().getHiddenPages()) {
                    if (p.equals(lastSegment)) {
                        immersiveMode = true;
                        return true;
                    }
                }
            }
        }
        return false;
    }


    @Override
    protected void onToolbarClick(int actionType) {
        // Fast repeated taps are dropped. Action 1 runs the stored back handler, action 0 goes
        // back unless a history result is pending, and action 2 finishes every activity in
        // ActivityStack.
        if (UiUtils.isFastClick()) {
            return;
        }
        if (actionType == 1) {
            if (backHandler != null) {
                backHandler.onCompleted();
            }
        } else if (actionType == 0) {
            if (handleHistoryResult()) {
                return;
            }
            goBack();
        } else if (actionType == 2) {
            ActivityStack.getInstance().finishAll(false);
        }
    }

    @Override
    protected void playExitAnimation() {
        if (animationType != null) {
            UiUtils.applyTransition(animationType, this);
        }
    }

    @Override
    public void back(boolean refresh) {
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        resultIntent.putExtra("refresh", refresh);
        resultIntent.putExtra("dont_confirm", true);
        goBack();
    }

    @Override
    public void clearBackStack() {
        finishOnClose = false;
        EventBus.getDefault().post(new CloseEvent("close_h5_stack"));
    }

    @Override
    public void clearCache() {
        if (mWebview == null) {
            return;
        }
        mWebview.clearCache(true);
        mWebview.clearHistory();
    }

    @Override
    public Activity getContext() {
        return getActivityContext();
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the platform's "status_bar_height" dimension by name. When the resource is not
        // found it returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goBackToHistoryPage(IndexedFlagEvent evt) {
        if (evt == null) {
            return;
        }
        // These events carry the hashCode of the activity they are meant for, so other open
        // instances ignore them.
        if (evt.count != hashCode()) {
            return;
        }
        hasHistoryResult = true;
        // Kept until the user goes back. handleHistoryResult then passes the index and refresh
        // flag to ActivityStack.finishActivities.
        historyResultCode = evt.index;
        historyResultRefresh = evt.enabled;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void interceptRefreshLayout(FlagCountEvent e) {
        if (e == null) {
            return;
        }
        if (e.count != hashCode()) {
            return;
        }
        // The value is stored for onScrollTop and also applied to the refresh layout right away.
        interceptRefresh = e.flag;
        refreshLayout.setWebViewIntercept(interceptRefresh);
    }

    public void invokeH5(String javascript) {
        mWebview.loadUrlDirect(javascript);
    }

    @Subscribe
    public void keepScreenOn(KeepScreenOnEvent empty) {
        // Keeps the screen awake and sets the window brightness to 255, the top of the 0–255
        // range.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        BrightnessUtils.setWindowBrightness(BroswerActivity.this, 255);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to the share SDK first, so its login and share flows finish
        // whichever branch runs below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK ||
                data == null) {
            if (requestCode == REQUEST_CODE_FOR_NEED_LOGIN &&
                    resultCode == RESULT_CANCELED) {
                finish();
            }
        } else if (requestCode == REQUEST_CODE_FOR_NEW_WEBVIEW) {
            // A child web page's "data" extra, set by refreshPrevious, is passed to the page as a
            // success event named "0". Its "refresh" extra, set by back(), reloads this page.
            String result = data.getStringExtra("data");
            mWebview.sendEvent("0", BridgeUtil.buildSuccessJson(result));
            if (data.getBooleanExtra("refresh", false)) {
                reload();
            }
        } else if (requestCode == SCAN) {
            String message = data.getStringExtra("scan_result");
            // A scanned web address opens in a new browser page tagged with an spm parameter. Any
            // other scan text, including empty text, is sent to the page as a "clickRight" event.
            if (!TextUtils.isEmpty(message) && (message.startsWith("http") || message.startsWith("https"))) {
                BroswerActivity.launch(this, UrlUtils.appendSpmParam(message, "android." + pageSegment(message)));
            } else {
                mWebview.sendEvent("clickRight", message);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While back is disabled by the page, the key press is swallowed completely.
        if (!backEnabled) {
            return;
        }
        // Any data collected through refreshPrevious or back() is returned as RESULT_OK before the
        // page closes.
        if (resultIntent != null) {
            setResult(RESULT_OK, resultIntent);
        }
        if (resultIntent != null && resultIntent.getBooleanExtra("dont_confirm", false)) {
            super.onBackPressed();
        } else {
            // If the page has registered a confirmation, a dialog appears. Its positive button is
            // labelled cancel and just dismisses, and its negative button is labelled OK and
            // finishes.
            if (confirmBackBean == null) {
                super.onBackPressed();
            } else {
                new CustomDialog.Builder(this)
                        .setTitle(confirmBackBean.getTitle())
                        .setMessage(confirmBackBean.getText())
                        .setPositiveButtonRes(R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .setNegativeButtonRes(R.string.action_ok,
                                (dialog, which) -> finish())
                        .create().show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmBack(ConfirmBackEvent evt) {
        if (evt == null || evt.bean == null) {
            return;
        }
        if (evt.bean.getActivityHashCode() != hashCode()) {
            return;
        }
        confirmBackBean = evt.bean;
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        WebView.HitTestResult result = mWebview.getHitTestResult();

        // The hit test is run again here because the item is only added for images in
        // onCreateContextMenu. Other hit types fall through to the superclass.
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            permissionPopup = new PermissionIntroPopup(this, "存贮权限使用说明", "为确保你使用存贮服务，易康需要申请你的存贮权限，允许后，你可以随时通过手机系统设置对授权进行管理");
            if (HintPrefs.getHintPrefs(this).getBoolean("sp_click_write_external_storage_permissions", true)) {
                permissionPopup.showAsDropDown(mToolbar, 0, 0);
            }
            new RxPermissions(this)
                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(granted -> {
                        if (granted.granted) { // Always true pre-M
                            String url = mWebview.getHitTestResult().getExtra();
                            // The image at the hit-test URL is decoded on the IO scheduler and
                            // saved to the album on the main thread. Failures show a failure
                            // toast.
                            Flowable.create((FlowableOnSubscribe<Bitmap>) e -> {
                                e.onNext(ImageSaver.decodeImage(url));
                                e.onComplete();
                            }, BackpressureStrategy.BUFFER)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(bitmap -> {
                                        ImageSaver.saveToAlbum(getApplicationContext(), bitmap,
                                                () -> {
                                                    ToastUtils.showToast(getActivityContext(), "保存成功", Toast.LENGTH_SHORT);
                                                });
                                    }, throwable -> {
                                        ToastUtils.showToast(getActivityContext(), "保存失败", Toast.LENGTH_SHORT);
                                    });
                            HintPrefs.getHintPrefs(this).putBoolean("sp_click_write_external_storage_permissions", true);
                        } else if (granted.shouldShowRequestPermissionRationale) {
                            // Denied, but may be asked again
                            ToastUtils.showToast(getActivityContext(), "您已经取消存储权限，无法自动开启存储服务，请在设置-应用-易康-权限中开启", Toast.LENGTH_LONG);
                            HintPrefs.getHintPrefs(this).putBoolean("sp_click_write_external_storage_permissions", true);
                        } else {
                            HintPrefs.getHintPrefs(this).putBoolean("sp_click_write_external_storage_permissions", false);
                            ToastUtils.showToast(getActivityContext(), "您已经取消存储权限，无法自动开启存储服务，请在设置-应用-易康-权限中开启", Toast.LENGTH_LONG);
                        }
                        if (permissionPopup.isShowing()) {
                            permissionPopup.dismiss();
                        }
                    }, Throwable::printStackTrace);
        }
        return super.onContextItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onControlTitleBar(TitleBarEvent evt) {
        ControlTitleBarBean bean = evt.bean;
        // A hidden "close" button marks this as a parent page, so onPageFinished hides the close
        // control. onPageStart clears the flag for every new page.
        if (bean.getType().equals("close") && !bean.isShow()) {
            isParentPage = true;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // 判断点击的是链接，还是图片
        WebView.HitTestResult result = mWebview.getHitTestResult();
        if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
                || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            menu.setHeaderTitle("是否保存图片？");
            menu.add(0, 1, 0, "确认");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this page in ActivityStack, which the history-result and close-all actions
        // use. onDestroy removes it again.
        ActivityStack.getInstance().push(this);
        registerForContextMenu(mWebview);     //设置上下文菜单
        // Dispatches the right button the same way as onSetRightButton, using the rightFuncBean
        // stored there. Native "scan" opens the camera flow, "open" launches a new page, other
        // native names show an upgrade hint, and non-native actions go to the page as
        // "clickRight".
        getToolbar().getRightText().setOnClickListener(v -> {
            if (rightFuncBean != null) {
                if (rightFuncBean.isNative()) {
                    if ("scan".equals(rightFuncBean.getFuncName())) {
                        requestCameraPermission();
                    } else if ("open".equals(rightFuncBean.getFuncName())) {
                        BroswerActivity.launch(this, UrlUtils.appendSpmParam(rightFuncBean.getData(), "android." + pageSegment(url) + ".right." + PinyinComparator.toPinyin("")));
                    } else {
                        ToastUtils.showShortToast(this, "该版本暂不支持此功能，请升级");
                    }
                } else {
                    mWebview.sendEvent("clickRight", null);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The web view is detached from its parent before destroy. A StatusEvent(0) is then posted
        // to tell other listeners this page is gone.
        if (mWebview != null) {
            ((ViewGroup) mWebview.getParent()).removeView(mWebview);
            mWebview.removeAllViews();
            mWebview.destroy();
            EventBus.getDefault().post(new StatusEvent(0));
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A pending history result consumes the back key, so onBackPressed and the confirm dialog
        // are skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK && handleHistoryResult()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedShare(ShareEvent evt) {
        if (paused) {
            return;
        }
        // Stores the share payload for showShareDialog and shows or hides the button.
        // isIsCallShare opens the dialog at once, after telling the page about it.
        shareBean = evt.bean;
        updateShareButton(shareBean.isIsShowButton());
        SpmReports.clickReport()
                .withKey("android." + pageSegment(url) + "right.share")
                .withClick(v -> {
                    mWebview.sendEvent("'share'", "");
                    showShareDialog();
                })
                .attachTo(getToolbar().getRightIcon());
        if (shareBean.isIsCallShare()) {
            mWebview.sendEvent("'share'", "");
            showShareDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedShare(ShareCardEvent evt) {
        if (paused) {
            return;
        }
        // Builds a poster from the event's data, only while this page is in the foreground.
        PosterGenerator.instance.createDoctorPoster(this, evt.bean);
    }

    @Override
    public void onNotifyClose(CloseEvent evt) {
        // Finishes on the stack-close event unless this instance posted it. Every other event goes
        // to the superclass.
        if (evt.target == "close_h5_stack" && finishOnClose) {
            finish();
        } else {
            super.onNotifyClose(evt);
        }
    }

    @Override
    public void onPageFinished(String url) {
        if (!mWebview.isLoadError()) {
            mContentViewHolder.showLoading();
        }
        // The close button is hidden on parent pages and shown on the others once each page
        // finishes loading.
        if (isParentPage) {
            mToolbar.setCloseWebViewVisible(View.GONE);
        } else {
            mToolbar.setCloseWebViewVisible(View.VISIBLE);
        }
        refreshLayout.finishRefresh();
    }

    @Override
    public void onPageStart(String url) {
        isParentPage = false;
        if (!refreshing) {
            mContentViewHolder.showContent();
        }
        // The animation view is shown only on pages whose URL contains "zndz-index.html". On all
        // other pages it is hidden but still takes its space.
        if (url.contains("zndz-index.html")) {
            mLottieView.setVisibility(View.VISIBLE);
        } else {
            mLottieView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onPause() {
        // JavaScript is turned off while the page is in the background and turned back on in
        // onResume.
        mWebview.getSettings().setJavaScriptEnabled(false);
        paused = true;
        super.onPause();
        try {
            if (url != null) {
                // Builds the report page name from the last path segment. "detail.html" becomes
                // "android.detail", and a segment without ".html" is used as is. Nothing is sent
                // when there is no segment.
                String lastPathSegment = Uri.parse(url).getLastPathSegment();
                if (!TextUtils.isEmpty(lastPathSegment)) {
                    if (lastPathSegment.contains(".html")) {
                        pageName = String.format("android.%s", lastPathSegment.replace(".html", ""));
                    } else {
                        pageName = lastPathSegment;
                    }
                }
                if (!TextUtils.isEmpty(pageName)) {
                    SpmReports
                            .timedReport()
                            .withPage(pageName)
                            .withExtra(resumeTime)
                            .send();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebview.notifyPaused();
    }

    @Override
    public void onReceivePath(Uri path) {

        Routers.open(this, path);
    }

    @Override
    public void onReceiveTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // Titles containing "com" are ignored and the current title is kept. Offline, the
        // not-found page title is replaced with a network-error title.
        if (title.contains("com")) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this) && title.contains("找不到网页")) {
            setTitle("网络异常");
        } else {
            setTitle(title);
        }
    }

    @Override
    public void onReceivedError(int errorCode, String description, String url) {
        // Load errors switch to the network-error view, and the retry button there calls
        // retryClickListener.
        mContentViewHolder.showNetworkError();
        refreshLayout.finishRefresh();
    }

    @Override
    protected void onResume() {
        paused = false;
        super.onResume();
        versionPreferences = getSharedPreferences("SELECT_VERSION_SP", Context.MODE_PRIVATE);
        // When the saved version choice is "oldVersion", the text zoom goes up to 125 percent.
        // Otherwise the web view's current zoom is kept.
        String type = versionPreferences.getString("has_select_which_version", "");
        if (type.equals("oldVersion")) {
            mWebview.getSettings().setTextZoom(125);
        }
        mWebview.getSettings().setJavaScriptEnabled(true);
        if (!immersiveMode) {
            resetToolbarStyle();
        }
        mWebview.notifyActivated();
        // Runs the reload that was deferred by needReload and then clears the flag, so it happens
        // once per request.
        if (needReload) {
            reload();
            needReload = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetImmersiveNavigation(ImmersiveNavigationEvent event) {
        needReload = true;
        immersiveMode = true;
        // Hides the navigation bar and lets content draw under a transparent status bar. The
        // negative top margin, equal to the status-bar height, pulls the content view up
        // underneath it.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).statusBarDarkFont(false, 0.0f).init();
        if (immersiveMode) {
            //默认顶部的toolBar透明
            getToolbar().setBackgroundAlpha(0);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userView.getLayoutParams();
        layoutParams.topMargin = -getStatusBarHeight(this);
        getToolbar().setLeftBackIcon(
                getResources().getDrawable(R.drawable.ic_white_back));
        getToolbar().setCloseWebView(getResources().getDrawable(R.drawable.icon_webview_close_white));
        getToolbar().setTitleColor(getResources().getColor(R.color.white));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRightButton(ToggleEvent e) {
        backEnabled = e.enabled;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetRightButton(RightButtonEvent evt) {
        if (paused) {
            return;
        }
        SetRightButtonBean bean = evt.bean;
        SetRightButtonBean.DisplayBean display = bean.getDisplay();
        SetRightButtonBean.FuncBean funcBean = bean.getFunc();
        // Stored so the right-text click listener set in onCreate uses the newest function as
        // well.
        this.rightFuncBean = funcBean;
        if (display != null) {
            // The button shows either an icon or text. The text color is applied only when one is
            // given, and it must be a color string that Color.parseColor accepts.
            if (display.isIcon()) {
                getToolbar().setRightIcon(display.getIcon());
            } else {
                final String text = display.getText();
                if (TextUtils.isEmpty(display.getTextColor())) {
                    getToolbar().setRightText(text);
                } else {
                    getToolbar().setRightText(text, Color.parseColor(display.getTextColor()));
                }
            }
        }

        if (funcBean != null) {
            // With no display part, the report key ends in the pinyin of an empty string.
            final String displayText = display != null ? display.getText() : "";
            SpmReports.clickReport()
                    .withKey("android." + pageSegment(url) +
                            ".right." + PinyinComparator.toPinyin(displayText))
                    .withClick(v -> {
                        if (funcBean.isNative()) {
                            if ("scan".equals(funcBean.getFuncName())) {
                                requestCameraPermission();
                            } else if ("open".equals(funcBean.getFuncName())) {
                                BroswerActivity.launch(this, UrlUtils.appendSpmParam(funcBean.getData(), "android." + pageSegment(url) + ".right." + PinyinComparator.toPinyin(displayText)));
                            } else {
                                ToastUtils.showShortToast(this, "该版本暂不支持此功能，请升级");
                            }
                        } else {
                            mWebview.sendEvent("clickRight", null);
                        }
                    })
                    .attachTo(getToolbar().getRightText());
        }
    }

    private void requestCameraPermission() {
        permissionPopup = new PermissionIntroPopup(this, "相机权限使用说明", "为确保你使用相机服务，易康需要申请你的相机权限，允许后，你可以随时通过手机系统设置对授权进行管理");
        // Works like the storage-permission flow. The camera intro popup is shown unless an
        // earlier permanent denial cleared its preference. When permission is granted, the scanner
        // opens, and its result comes back in the SCAN branch of onActivityResult.
        if (HintPrefs.getHintPrefs(this).getBoolean("sp_click_camera_permissions", true)) {
            permissionPopup.showAsDropDown(mToolbar, 0, 0);
        }
        new RxPermissions(this)
                .requestEach(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted.granted) { // Always true pre-M
                        CaptureActivity.launch(this, 1536);
                        HintPrefs.getHintPrefs(this).putBoolean("sp_click_camera_permissions", true);
                    } else if (granted.shouldShowRequestPermissionRationale) {
                        // Denied, but may be asked again
                        ToastUtils.showShortToast(this, "您取消相机权限，但可以重新设置哦");
                        HintPrefs.getHintPrefs(this).putBoolean("sp_click_camera_permissions", true);
                    } else {
                        ToastUtils.showShortToast(this, "您取消相机权限，但可以重新设置哦");
                        HintPrefs.getHintPrefs(this).putBoolean("sp_click_camera_permissions", false);
                    }
                    if (permissionPopup.isShowing()) {
                        permissionPopup.dismiss();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataChanged(TagArrayHolder holder) {
        // A change to the login token or phone number marks the page for a reload on its next
        // resume.
        if (holder.contains("token") || holder.contains("phoneNumber")) {
            needReload = true;
        }
    }

    // Every launch overload starts the page for result with REQUEST_CODE_FOR_NEW_WEBVIEW, so data
    // and refresh requests from the child arrive in the opener's onActivityResult.
    public static void launch(Activity context, String url, String animationType) {
        Intent launchIntent = new Intent(context, BroswerActivity.class);
        launchIntent.putExtra("url", url);
        launchIntent.putExtra("animationType", animationType);
        context.startActivityForResult(launchIntent, REQUEST_CODE_FOR_NEW_WEBVIEW);
        UiUtils.applyTransition(animationType, context);
    }

    public static void launch(Fragment fragment, String url, String animationType) {
        Intent launchIntent = new Intent(fragment.getActivity(), BroswerActivity.class);
        launchIntent.putExtra("url", url);
        launchIntent.putExtra("animationType", animationType);
        fragment.startActivityForResult(launchIntent, REQUEST_CODE_FOR_NEW_WEBVIEW);
        UiUtils.applyTransition(animationType, fragment.getActivity());
    }

    // Opens inline HTML. The page renders it only when isPost is true; otherwise it falls back to
    // the empty-URL error page.
    public static void launch(Activity context, boolean isPost, String html) {
        Intent launchIntent = new Intent(context, BroswerActivity.class);
        launchIntent.putExtra("html", html);
        launchIntent.putExtra("animationType", "right-in");
        launchIntent.putExtra("isPost", isPost);
        context.startActivityForResult(launchIntent, REQUEST_CODE_FOR_NEW_WEBVIEW);
        UiUtils.applyTransition("right-in", context);
    }

    public static void launch(Activity context, String url, boolean share_icon) {
        Intent launchIntent = new Intent(context, BroswerActivity.class);
        launchIntent.putExtra("url", url);
        launchIntent.putExtra("animationType", "right-in");
        launchIntent.putExtra("share_icon", share_icon);
        context.startActivityForResult(launchIntent, REQUEST_CODE_FOR_NEW_WEBVIEW);
        UiUtils.applyTransition("right-in", context);
    }

    // Opens a URL with the default "right-in" transition.
    public static void launch(Activity context, String url) {
        launch(context, url, "right-in");
    }

    @Override
    protected void readIntentExtras() {
        final Intent intent = getIntent();
        this.url = intent.getStringExtra("url");
        this.html = intent.getStringExtra("html");
        this.title =  intent.getStringExtra("webview_title");
        this.animationType = intent.getStringExtra("animationType");
        this.shareIcon = intent.getBooleanExtra("share_icon", false);
        this.isPost = intent.getBooleanExtra("isPost", false);
        this.isDecode = intent.getBooleanExtra("isDecode", false);
        // Before decoding, any "%" not followed by two hex digits is escaped as "%25", so
        // URLDecoder does not reject it. For example "a%zz%41" becomes "a%25zz%41", which decodes
        // to "a%zzA".
        if (isDecode) {
            this.url = this.url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            try {
                this.url = URLDecoder.decode(this.url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean handleHistoryResult() {
        // When set, the back action finishes the activities chosen by the stored index and refresh
        // flag, and normal back handling is skipped.
        if (hasHistoryResult) {
            ActivityStack.getInstance().finishActivities(historyResultCode, historyResultRefresh);
            return true;
        }
        return false;
    }

    private static String pageSegment(String url) {
        // Returns the last path segment without ".html", so "detail.html" gives "detail". A null
        // URL or a URL without a path gives "".
        String segment = url == null ? null : Uri.parse(url).getLastPathSegment();
        return segment == null ? "" : segment.replace(".html", "");
    }

    private void resetToolbarStyle() {
        getToolbar().setLeftBackIcon(
                getResources().getDrawable(R.drawable.ic_black_back));
        getToolbar().setCloseWebView(getResources().getDrawable(R.drawable.ic_webview_close_black));
        getToolbar().setTitleColor(getResources().getColor(R.color.black_333333));
        // Restores the normal opaque toolbar with dark icons and status-bar text, and leaves
        // immersive mode.
        immersiveMode = false;
        getToolbar().setBackgroundAlpha(1);
        // 如果状态栏是沉浸模式，则变为正常显示
        ImmersionBar.with(this).hideBar(BarHide.FLAG_SHOW_BAR).statusBarDarkFont(true).init();

        // Reads windowActionBarOverlay and actionBarSize from the theme. It falls back to the
        // library's default action bar height when the size is not set.
        TypedArray a = getTheme().obtainStyledAttributes(
                android.support.v7.appcompat.R.styleable.AppCompatTheme);
        boolean actionBarOverlay = a.getBoolean(android.support.v7.appcompat.R.styleable.AppCompatTheme_windowActionBarOverlay, false);
        int defaultHeight = (int) getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
        int height = (int) a.getDimension(android.support.v7.appcompat.R.styleable.AppCompatTheme_actionBarSize, defaultHeight);
        a.recycle();

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) userView.getLayoutParams();
        // With an overlaying action bar the content starts at the top. Otherwise it is pushed down
        // by the action bar height, which undoes the negative margin set for immersive navigation.
        layoutParams.topMargin = actionBarOverlay ? 0 : height;
        userView.setFitsSystemWindows(true);
    }

    /**
     * Reads the file at the given path and returns its contents Base64-encoded.
     */
    public static String imageToBase64(final String path) {
        // Returns null for an empty path or when reading fails. The stream is closed in the
        // finally block in both cases.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        InputStream is = null;
        byte[] data;
        String result = null;
        try {
            is = new FileInputStream(path);
            //创建一个字符流大小的数组。
            data = new byte[is.available()];
            //写入数组
            is.read(data);
            result = Base64.encodeToString(data, Base64.NO_CLOSE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return result;
    }

    @Override
    public void refreshPrevious(boolean refresh, String data) {
        if (resultIntent == null) {
            resultIntent = new Intent();
        }
        // The data rides on the result that onBackPressed sets. Without refresh the page stays
        // open and the data is only returned when the user leaves later.
        resultIntent.putExtra("data", data);
        if (refresh) {
            goBack();
        }
    }

    @Override
    public void reload() {
        // A reload is skipped while a load is still running, so repeated calls do not restart it.
        if (!mWebview.isLoading()) {
            mWebview.reload();
        }
    }

    @Override
    public void uploadPhoto(boolean singleMode, final PhotoUploadCallback uploadCallback, final boolean useBase64) {
        // Single mode asks the picker for 1, otherwise 0. A cropped image replaces the original
        // path, and a cancel goes straight to the callback.
        requestTakePhoto("选择照片", singleMode ? 1 : 0, new PickCallback() {

            private void handleImagePath(String path) {
                // In Base64 mode the file contents are returned directly, with no upload.
                // Otherwise the file is uploaded and the server's data string is returned. An
                // unsuccessful response or a network error reaches the callback's onError.
                if (useBase64) {
                    uploadCallback.onSuccess(imageToBase64(path));
                } else {
                    RemoteApi.uploadImageWithToken(new File(path)).subscribe(new ProgressSubscriber<ApiResponse>(BroswerActivity.this) {
                        @Override
                        public void onNext(final ApiResponse response) {
                            if (response.isSuccess()) {
                                uploadCallback.onSuccess((String) response.getData());
                            } else {
                                uploadCallback.onError(new Exception(response.getMsg()));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            uploadCallback.onError(new Exception(e));
                        }
                    });
                }
            }

            @Override
            public void onCanceled() {
                uploadCallback.onCancel();
            }

            @Override
            public void onCropped(String path, String croppedPath) {
                handleImagePath(croppedPath);
            }

            @Override
            public void onPicked(String path) {
                handleImagePath(path);
            }
        });
    }

    public android.app.Activity getActivityContext() {
        // Casts the superclass context to an Activity, for the bridge and the dialogs.
        return (android.app.Activity) super.getContext();
    }

}
