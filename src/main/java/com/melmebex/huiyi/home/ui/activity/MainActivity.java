package com.melmebex.huiyi.home.ui.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.tencent.imsdk.utils.IMFunc;
import com.umeng.analytics.MobclickAgent;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiao.nicevideoplayer.NiceMediaPlayerManager;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.api.response.MainConfig;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;
import com.melmebex.huiyi.common.jsbrige.ServiceNames;
import com.melmebex.huiyi.common.jsbrige.router.RouterCallbackImpl;
import com.melmebex.huiyi.common.receiver.DownloadReceiver;
import com.melmebex.huiyi.common.service.BadgeJobIntentService;
import com.melmebex.huiyi.common.service.MainService;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.common.widget.BadgeView;
import com.melmebex.huiyi.common.widget.BlackListDialog;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.common.widget.SelectorLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.RefreshUtils;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.headlines.news.HeadLinesFragment;
import com.melmebex.huiyi.home.entity.AppVersionData;
import com.melmebex.huiyi.home.ui.fragment.HomeFragment;
import com.melmebex.huiyi.home.ui.fragment.OldAgeVersionHomeFragment;
import com.melmebex.huiyi.home.ui.widget.LottieTabView;
import com.melmebex.huiyi.module.im.ImManager;
import com.melmebex.huiyi.message.entity.Message;
import com.melmebex.huiyi.message.ui.activity.MessageDetailActivity;
import com.melmebex.huiyi.message.ui.fragment.MessageFragment;
import com.melmebex.huiyi.mine.ui.activity.BlackListActivity;
import com.melmebex.huiyi.mine.ui.activity.SettingActivity;
import com.melmebex.huiyi.mine.ui.fragment.MineFragment;
import com.melmebex.huiyi.tencentim.thirdpush.TokenManager;
import com.ralvolin.android.utils.NetworkUtils;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.android.utils.UiUtils;

import com.github.mzule.activityrouter.annotation.Router;

import com.trello.rxlifecycle2.android.ActivityEvent;

import me.leolin.shortcutbadger.ShortcutBadger;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Cookie;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router(intParams = "type", value = "main")
public class MainActivity extends BaseActivity implements SelectorLayout.OnSelectChangedListener, HomeFragment.OnScanListener {
    public static final int HOME = 0;
    public static final int NEWS = 1;
    public static final int MESSAGE = 2;
    public static final int MINE = 3;
    private static final String TAG = "MainActvity";
    private static final int SCAN_REQUEST_CODE = 30000;
    CustomDialog customDialog;
    BlackListDialog blackListDialog;
    BadgeView badgeView;
    @BindView(R.id.main_selector_layout)
    SelectorLayout selectorLayout;
    @BindView(R.id.tab_view_main)
    LottieTabView mMainTabView;
    @BindView(R.id.tab_view_home)
    LottieTabView mHomeTabView;
    @BindView(R.id.tab_view_message)
    LottieTabView mMessageTabView;
    @BindView(R.id.tab_view_new)
    LottieTabView mNewTabView;
    @BindView(R.id.message)
    FrameLayout badgeLayout;
    @BindView(R.id.alpha_frame)
    FrameLayout alphaFrame;
    private boolean isUpdating = false;
    private long lastBackPressTime;

    private Context context;

    SharedPreferences versionPrefs;

    public static void launch(Context context, int display) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", display);
        context.startActivity(intent);
    }

    public static void launch(Context context) {
        launch(context, HOME);
    }



    private void downloadApk(String url, String version) {
        DownloadManager dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setVisibleInDownloadsUi(true);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setShowRunningNotification(true);
        String targetFile = "huiyi" + version + ".apk";
        request.setTitle(getResources().getString(R.string.app_name) + "正在下载：" + targetFile);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, targetFile);
        dm.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        DownloadReceiver receiver = new DownloadReceiver();
        getContext().registerReceiver(receiver, filter);
    }

    private void fetchH5Config() {
        RemoteApi.getMainConfig()
                .subscribe(config -> {
                    applyH5Version(config);
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    private void getHuaweiPushToken() {
        HMSAgent.Push.getToken(new GetTokenHandler() {
            @Override
            public void onResult(int rtnCode) {
            }
        });
    }

    private void refreshUnreadCount() {
        int[] unreadCount = {0};    // each refresh counts on its own: several may overlap
        List<Message> appointments = new ArrayList();
        RemoteApi.getMessages("", RefreshUtils.getRequestKey(this))
                .flatMap(messages -> {
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).getNewMsg() == 1) {
                            if (messages.get(i).getMsgType() == 60) {
                                appointments.add(messages.get(i));
                            } else {
                                unreadCount[0]++;    //未读消息条数
                            }
                        }
                    }
                    return RemoteApi.getMessageTypes(RefreshUtils.getRequestKey(MainActivity.this));
                })
                .compose(MainActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(messageTypes -> {
                    for (int i = 0; i < messageTypes.size(); i++) {
                        unreadCount[0] += messageTypes.get(i).getUnread_count();    //未读消息条数
                    }
                    UserManager.getInstance().setUnReadMessageCount(unreadCount[0]);
                    showAppointmentDialog(appointments);
                }, throwable -> {
                    throwable.printStackTrace();
                    UserManager.getInstance().setUnReadMessageCount(0);
                });
    }

    private boolean isSameDay(long updateTime) {
        Calendar currentDay = Calendar.getInstance();
        currentDay.setTimeInMillis(System.currentTimeMillis());
        Calendar updateDay = Calendar.getInstance();
        updateDay.setTimeInMillis(updateTime);
        return DateUtils.isSameDay(currentDay, updateDay);
    }

    private void syncCookies() {
        String cookiesJson = UserManager.getInstance().getOnlineCookies();
        if (!TextUtils.isEmpty(cookiesJson)) {
            List<Cookie> cookies = new Gson().fromJson(cookiesJson, new TypeToken<List<Cookie>>() {
            }.getType());
            BridgeWebView.setCookies(cookies);
        }
    }

    private void loginRongCloud() {
        RemoteApi.getConversations(null, null, null, null, null, null)
                .flatMap(conversations -> {
                    if (conversations == null) {
                        return null;
                    }
                    if (!TextUtils.isEmpty(UserManager.getInstance().getPatientToken())) {
                        return Observable.just(UserManager.getInstance().getPatientToken());
                    }
                    return RemoteApi.getIMToken(
                            UserManager.getInstance().getRcUserId(),
                            UserManager.getInstance().getIconUrl(),
                            UserManager.getInstance().getDisplayName(),
                            1
                    ).map(new ImTokenExtractor(MainActivity.this));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String token) {
                        if (!TextUtils.isEmpty(token)) {
                            UserManager.getInstance().setPatientToken(token);
                            ImManager.getInstance().logout();
                            ImManager.getInstance().login(UserManager.getInstance().getRcUserId(), token, new ImManager.ImLoginCallback() {
                                @Override
                                public void onSuccess() {
                                    registerThirdPush();
                                    refreshUnreadCount();
                                }

                                @Override
                                public void onError() {
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.e("RongCloud 登录失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private boolean isNewerVersion(String localVersion, String onlineVersion) {
        AppVersionData local = new AppVersionData(localVersion);
        AppVersionData online = new AppVersionData(onlineVersion);
        if (online.getVersionMajor() > local.getVersionMajor()) {
            return true;
        }
        if (online.getVersionMajor() < local.getVersionMajor()) {
            return false;
        }
        if (online.getVersionMinor() > local.getVersionMinor()) {
            return true;
        }
        if (online.getVersionMinor() < local.getVersionMinor()) {
            return false;
        }
        if (online.getVersionPatch() > local.getVersionPatch()) {
            return true;
        }
        if (online.getVersionPatch() < local.getVersionPatch()) {
            return false;
        }
        return false;
    }

    private void applyH5Version(MainConfig config) {
        String h5Version;
        if (TextUtils.isEmpty(config.getH5Version())) {
            h5Version = "1.12.96";
        } else {
            h5Version = config.getH5Version();
        }
        AppConfig.getInstance().setH5Version(h5Version);
    }

    private void registerThirdPush() {
        //---------注册厂商推送-------------
        //vivo手机，注册vivo推送
        if (IMFunc.isBrandVivo()) {
            PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // 0代表成功
                    if (state == 0) {
                        String regId = PushClient.getInstance(getApplicationContext()).getRegId();

                        TokenManager.getInstance().setToken(regId);
                        TokenManager.getInstance().pushOfflineToken();
                    }
                }
            });
        }
        //华为手机，注册华为推送
        if (IMFunc.isBrandHuawei()) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                }
            });
            getHuaweiPushToken();
            TokenManager.getInstance().pushOfflineToken();
        }
        //小米手机，注册小米推送
        if (IMFunc.isBrandXiaoMi()) {
            TokenManager.getInstance().pushOfflineToken();
        }
    }

    private void updateBadgeCount() {
        if (!TextUtils.isEmpty(UserManager.getInstance().getToken())) {
            ImManager.getInstance().getUnreadCount(new ImManager.UnreadCountCallback() {
                @Override
                public void onUnreadCount(long unreadcount) {
                    unreadcount += UserManager.getInstance().getUnReadMessageCount();
                    if (unreadcount > 99) {
                        badgeView.setBadgeCount("99+");
                        ShortcutBadger.applyCount(getContext(), 99);
                    } else if (unreadcount > 0) {
                        badgeView.setBadgeCount(String.valueOf(unreadcount));
                        ShortcutBadger.applyCount(getContext(), (int) unreadcount);
                    } else {
                        badgeView.setBadgeCount(String.valueOf(unreadcount));
                        badgeView.setVisibility(View.GONE);
                        ShortcutBadger.removeCount(getContext());
                    }
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    private void showAppointmentDialog(List<Message> appointments) {
        if (appointments == null) return;
        List<String> strings = new ArrayList<>();
        String ids = "";
        for (int i = 0; i < appointments.size(); i++) {
            Message message = appointments.get(i);
            if (message.getNewMsg() == 1) {
                strings.add(message.getBody());
                if (ids == "") {
                    ids = String.valueOf(message.getId());
                } else {
                    ids += ("," + String.valueOf(message.getId()));
                }
            }
        }
        if (strings.size() > 0) {
            // Several refreshes (login, the IM token, a union change) may each find the notices.
            if (blackListDialog != null && blackListDialog.isShowing()) {
                blackListDialog.dismiss();
            }
            blackListDialog = new BlackListDialog.Builder(getContext())
                    .setTitle("爽约提醒")
                    .setMessages(strings)
                    .setPositiveButton("查看爽约记录", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BlackListActivity.launch(MainActivity.this);
                        dialog.dismiss();
                    }
                })
                    .setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            blackListDialog.show();
        }
        if (TextUtils.isEmpty(ids)) return;


        RemoteApi.setMessagesRead(ids)
                .subscribe(result -> {

                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    private void checkAppUpdate() {
        if (isNewerVersion("3.40.25", AppConfig.getInstance().getUpdateOnlineVersion())) {
            return;
        }
        RemoteApi.getUpdateInfo()
                .subscribe(updateBean -> {
                    if (updateBean.isUpdate()) {
                        AppConfig.getInstance().setUpdateOnlineVersion(updateBean.getLastestVersionNumber());
                        if (NetworkUtils.isWifiConnected(getContext())
                                && updateBean.getUpdateType() == 2) {
                            if (AppConfig.getInstance().isAllowWifiUpdate()) {
                                downloadApk(updateBean.getPackageUrl(), updateBean.getLastestVersionNumber());
                            } else {
                                UpdateActivity.lauch(getContext(), updateBean);
                            }
                        } else {
                            UpdateActivity.lauch(getContext(), updateBean);
                        }
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        context=this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float elevation = getResources().getDimension(R.dimen.h5);
            selectorLayout.setElevation(elevation);
        }
        selectorLayout.setOnSelectChangedListener(this);
        setNeedTrack(false);

        badgeView = new BadgeView(getContext());
        badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        badgeView.setTargetView(badgeLayout);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);

        NotificationManagerCompat.from(getContext()).areNotificationsEnabled();

        versionPrefs = getSharedPreferences("SELECT_VERSION_SP", Context.MODE_PRIVATE);
    }

    @Override
    protected void initData() {
        handleLaunchIntent();
        loginRongCloud();
        checkAppUpdate();
        refreshUnreadCount();
        syncCookies();
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initListeners() {
    }

    public void tryGetPermissionAgain(String permission, View.OnClickListener listener) {

    }

    public void getPermissionFail(String permission) {

    }

    protected void handleLaunchIntent() {
        handleIntent(getIntent());
    }

    public void handleIntent(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                openView(uri);
            }
        }
        // A deep link to a tab has selected it; any other start shows home unless a tab is shown.
        int display = intent.getIntExtra("type", Math.max(HOME, selectorLayout.getCurrentSelected()));
        switch (display) {
            case NEWS:
                showNews();
                selectorLayout.selectItem(NEWS);
                break;
            case MESSAGE:
                showMessage();
                selectorLayout.selectItem(MESSAGE);
                break;
            case MINE:
                showMine();
                selectorLayout.selectItem(MINE);
                break;
            case HOME:
                showHome();
                selectorLayout.selectItem(HOME);
        }
    }

    public void openView(Uri uri) {
        String path = uri.getPath();
        switch (path) {
            case "/home":
                showHome();
                selectorLayout.selectItem(HOME);
                break;
            case "/news":
                showNews();
                selectorLayout.selectItem(NEWS);
                break;
            case "/message":
                showMessage();
                selectorLayout.selectItem(MESSAGE);
                break;
            case "/mine":
                showMine();
                selectorLayout.selectItem(MINE);
                break;
            case "/hosp": {
                String corpId = uri.getQueryParameter("corpId");
                if (!TextUtils.isEmpty(corpId)) {
                    String url = UrlUtils.buildHomeUnionItemUrl(corpId, AppConfig.getInstance().getUnionIdOrDefault());
                    BroswerActivity.launch(this, UrlUtils.appendSpmParam(url, "android.main"));
                }
            }
            break;
            case "/setting":
                SettingActivity.launch(this);
                break;
            case "/msgDetail": {
                String msgType = uri.getQueryParameter("msgType");
                if (!TextUtils.isEmpty(msgType)) {
                    MessageDetailActivity.lauch(MainActivity.this, false, Integer.decode(msgType));
                }
            }
            break;
            case "/webveiw": {
                String url = uri.getQueryParameter("url");
                if (!TextUtils.isEmpty(url)) {
                    BroswerActivity.launch(MainActivity.this, UrlUtils.appendSpmParam(url, "android.main"));
                }
            }
            break;
            case "/scanner":
                break;
            default:
        }
    }

    @Override
    public void onSelectChanged(View view, int position) {
        fetchH5Config();
        switch (position) {
            case HOME:
                showHome();
                break;
            case NEWS:
                showNews();
                break;
            case MESSAGE:
                showMessage();
                break;
            case MINE:
                showMine();
                break;
            default:
        }
    }

    public int getCurrentDisplay() {
        return selectorLayout.getCurrentSelected();
    }

    public void setAlphaFrameVisible(boolean visible) {
        alphaFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showFragment(Class<? extends Fragment> clazz, Bundle args, String tag) {
        BaseFragment.commitFragment(getSupportFragmentManager(), clazz, R.id.content_frame, tag, args);
    }

    public void showFragment(Class<? extends Fragment> clazz) {
        showFragment(clazz, null, clazz.getSimpleName());
    }

    public void showHome() {
        versionPrefs=getSharedPreferences("SELECT_VERSION_SP",Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(versionPrefs.getString("has_select_which_version", ""))) {
            showFragment(HomeFragment.class);
            //显示底栏
            selectorLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams=selectorLayout.getLayoutParams();
            layoutParams.height= UiUtils.dpToPx(this,56);
            selectorLayout.setLayoutParams(layoutParams);
        }else if(versionPrefs.getString("has_select_which_version","").equals("oldVersion")){
            showFragment(OldAgeVersionHomeFragment.class);
            //隐藏底栏
            selectorLayout.setVisibility(View.INVISIBLE);
            ViewGroup.LayoutParams layoutParams=selectorLayout.getLayoutParams();
            layoutParams.height= 1;
            selectorLayout.setLayoutParams(layoutParams);
        } else if(versionPrefs.getString("has_select_which_version","").equals("normalVersion")){
            showFragment(HomeFragment.class);
            //显示底栏
            selectorLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams=selectorLayout.getLayoutParams();
            layoutParams.height= UiUtils.dpToPx(this,56);
            selectorLayout.setLayoutParams(layoutParams);
        }

        mMainTabView.unselect();
        mHomeTabView.select();
        mMessageTabView.unselect();
        mNewTabView.unselect();

    }

    public int selectFragment(){
        return selectorLayout.getCurrentSelected();
    }

    public void showNews() {
        String newsTag = HeadLinesFragment.class.getSimpleName() + AppConfig.getInstance().getUnionIdOrDefault();
        showFragment(HeadLinesFragment.class, null, newsTag);
        mMainTabView.unselect();
        mHomeTabView.unselect();
        mMessageTabView.unselect();
        mNewTabView.select();
    }


    public void showMessage() {
        showFragment(MessageFragment.class);
        mMainTabView.unselect();
        mHomeTabView.unselect();
        mMessageTabView.select();
        mNewTabView.unselect();
    }

    public void showMine() {
        showFragment(MineFragment.class);
        mMainTabView.select();
        mHomeTabView.unselect();
        mMessageTabView.unselect();
        mNewTabView.unselect();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent=new Intent();
        intent.setAction("com.melmebex.huiyi.main.lanuch.action");
        MainService.enqueue(getApplicationContext(),intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode == SCAN_REQUEST_CODE) {
            String scanResult = data.getStringExtra("scan_result");
            if (!TextUtils.isEmpty(scanResult)) {
                try {
                    Uri uri = Uri.parse(scanResult);
                    if (TextUtils.equals(uri.getPath(), "/tms/h5/codeScan.php")) {
                        String inter = uri.getQueryParameter("interface");
                        if (TextUtils.isEmpty(inter)) {
                            BroswerActivity.launch(this, UrlUtils.appendSpmParam(scanResult, "android.main"));
                        } else {
                            String queryParms = uri.getQuery();
                            Routers.open(this, ServiceNames.baseUrl.concat(inter)
                                    .concat("?")
                                    .concat(queryParms == null ? "" : queryParms)
                                    .concat("&")
                                    .concat("animationType")
                                    .concat("=")
                                    .concat("bottom-in"), new RouterCallbackImpl() {
                                @Override
                                public void notFound(Context context, Uri uri) {
                                    BroswerActivity.launch(MainActivity.this, UrlUtils.appendSpmParam(scanResult, "android.main"));
                                }
                            });
                        }
                    } else {
                        BroswerActivity.launch(this, scanResult);
                    }
                } catch (Exception e) {
                    BroswerActivity.launch(this, scanResult);
                }
                if (scanResult.startsWith("yuantuhuiyi")) {
                    Routers.open(this, UrlUtils.appendSpmParam(scanResult, "android.main"));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUnreadCount(EventMessages.TimMessageEvent event) {
        updateBadgeCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUnreadCount(EventMessages.NoPayloadEventD event) {
        updateBadgeCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginEvent(EventMessages.NoPayloadEventH event) {
        loginRongCloud();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCountRefresh(EventMessages.FinalFlagEvent event) {
        if (event.flag) {
            refreshUnreadCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewMessageReceived(EventMessages.ReadonlyMessageEvent event) {
        if (isActive()) {
            refreshUnreadCount();
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
            customDialog = new CustomDialog.Builder(this)
                    .setMessage("有新消息，确认查看？")
                    .setTitle("提示")
                    .setPositiveButton("查看", (dialog, which) -> {
                        BroswerActivity.launch(this, UrlUtils.appendSpmParam(event.message, "android.main"));
                        dialog.dismiss();
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        dialog.dismiss();
                    }).create();
            if (!customDialog.isShowing()) {
                customDialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChanged(EventMessages.TagArrayEvent event) {
        if (event.contains("minVersion")) {
            if (!isUpdating) {
                checkAppUpdate();
            }
        } else if (event.contains("unionId")) {
            refreshUnreadCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataChanged(EventMessages.TagArrayHolder holder) {
        if (holder.contains("phoneNumber")
                || holder.contains("token")
                ) {
            if (holder.items != null) {
                refreshUnreadCount();
            }
        }
        if (holder.contains("unReadMessageCount") || holder.items != null) {
            ImManager.getInstance().getUnreadCount(new ImManager.UnreadCountCallback() {
                @Override
                public void onUnreadCount(long unreadcount) {
                    unreadcount += UserManager.getInstance().getUnReadMessageCount();
                    if (unreadcount > 99) {
                        badgeView.setBadgeCount("99+");
                        ShortcutBadger.applyCount(getContext(), 99);
                    } else if (unreadcount > 0) {
                        badgeView.setBadgeCount(String.valueOf(unreadcount));
                        ShortcutBadger.applyCount(getContext(), (int) unreadcount);
                    } else {
                        badgeView.setBadgeCount(String.valueOf(unreadcount));
                        badgeView.setVisibility(View.GONE);
                        ShortcutBadger.applyCount(getContext(), 0);
                    }
                    if (unreadcount > 0) {
                        BadgeJobIntentService.enqueueBadgeCount(MainActivity.this, unreadcount);
                    }
                }

                @Override
                public void onError() {
                    int unreadcount = UserManager.getInstance().getUnReadMessageCount();
                    if (unreadcount > 99) {
                        badgeView.setBadgeCount("99+");
                        ShortcutBadger.applyCount(getContext(), 99);
                    } else if (unreadcount > 0) {
                        badgeView.setBadgeCount(String.valueOf(unreadcount));
                        ShortcutBadger.applyCount(getContext(), unreadcount);
                    } else {
                        badgeView.setBadgeCount(String.valueOf(unreadcount));
                        badgeView.setVisibility(View.GONE);
                        ShortcutBadger.applyCount(getContext(), 0);
                    }
                    if (unreadcount > 0) {
                        BadgeJobIntentService.enqueueBadgeCount(MainActivity.this, unreadcount);
                    }
                }
            });
        }
        if (holder.items == null) {
            badgeView.setBadgeCount("0");
            badgeView.setVisibility(View.GONE);
            ShortcutBadger.applyCount(getContext(), 0);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (NiceMediaPlayerManager.instance().onBackPressd()) return true;
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showShortTextAlias(this, "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                stopService(new Intent(this, MainService.class));
                MobclickAgent.onKillProcess(getContext());
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //重写onResume方法
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    //友盟onPause
    @Override
    public void onPause() {
        SpmReports.timedReport().setSpm("android.main").setStartTime(resumeTime).report();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**扫一扫*/
    @Override
    public void onScanClick() {

    }

}
