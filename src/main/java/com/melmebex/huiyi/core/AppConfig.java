/*
 * Keeps the app's configuration and small user settings in one object backed by the preferences
 * namespace CONFIG_DATA, with many persisted values mirrored in fields that the constructor
 * reloads at startup. Remote loading runs as two separate flows, the main configuration and the
 * boot page (splash) ad, and each flow is tracked by an idle/loading/loaded state. A connectivity
 * broadcast receiver feeds the registered listeners, and the constructor's own listener restarts
 * any flow that is idle when the device comes online. applyMainConfig copies the main
 * configuration into this object, into DeviceInfo and into UrlConfig.current(), filling each
 * section the server leaves null with built-in JSON, then posts tag events on the default
 * EventBus. getInstance() returns the object held by HuiyiApplication, so every caller shares one
 * instance.
 */
package com.melmebex.huiyi.core;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.message.PushAgent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.util.JsonUtils;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.common.api.entity.ActivityBean;
import com.melmebex.huiyi.common.api.entity.DeviceBean;
import com.melmebex.huiyi.common.api.entity.HomeBean;
import com.melmebex.huiyi.common.api.entity.HospitalBean;
import com.melmebex.huiyi.common.api.entity.Mine;
import com.melmebex.huiyi.common.api.entity.MyBean;
import com.melmebex.huiyi.common.api.entity.NewsBean;
import com.melmebex.huiyi.common.api.entity.OtherBean;
import com.melmebex.huiyi.common.api.entity.SearchBean;
import com.melmebex.huiyi.common.api.response.BootPageConfig;
import com.melmebex.huiyi.common.api.response.DynamicConfig;
import com.melmebex.huiyi.common.api.response.MainConfig;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.devices.entity.BongMainData;
import com.melmebex.huiyi.message.entity.MessageType;
import com.melmebex.huiyi.mine.entity.MineTest;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.android.utils.NamespacedPreferences;
import com.ralvolin.android.utils.NetworkUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 将Application中的某些配置信息进行提取
 */
public class AppConfig {

    /**
     * Key under which setChatShowEvaluate stores the server's flag; isChatShowEvaluate reads it
     * straight from preferences rather than from the field.
     */
    public static final String CHAT_SHOW_EVALUATE_KEY = "chatShowEvaluate";
    /**
     * getIp and setIp go straight to preferences under this key, and clearSession removes it.
     */
    public static final String IP_KEY = "ip";
    private static final String FEED_BACK_QUERY_KEY = "feed_back_query";
    /**
     * Load states shared by the main-config and splash flows. IDLE lets an online connectivity
     * event start a load, LOADING stops a second start while one is pending, and LOADED marks a
     * load that succeeded. A failed load returns its flow to IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;

    /**
     * Keys for the four page URLs: their setters persist them, the constructor reloads them and
     * clearSession removes them. MESSAGE_KEY is also posted as an event tag after applyMainConfig.
     */
    public static final String HOME_KEY = "home";
    public static final String MINE_KEY = "mine";
    public static final String MESSAGE_KEY = "message";

    public static final String NEWS_KEY = "news";
    public static final String H5_VERSION_KEY = "h5Version";
    public static final String CACHE_H5_VERSION_KEY = "cacheh5Version";

    /**
     * Used as a prefix. The stored splash image key is this text followed by the union id, so
     * unionId "7" gives the key "splashImageUrl7".
     */
    public static final String SPLASH_IMAGE_URL_KEY = "splashImageUrl";
    public static final String SPLASH_REDIRECT_URL_KEY = "splashRedirecUrl";
    public static final String SPLASH_AD_ID_KEY = "splashAdId";
    public static final String SPLASH_AD_CONTENT_ID_KEY = "splashAdContentId";
    public static final String DEVICE_TOKEN_KEY = "deviceToken";
    public static final String WX_APP_ID_KEY = "wxAppId";
    public static final String MIN_VERSION_KEY = "minVersion";
    public static final String MIN_FORCE_VERSION_KEY = "minForceVersion";
    public static final String UPDATE_MESSAGE_KEY = "updateMessage";
    public static final String CACHE_ENABLE_KEY = "cacheEnable";
    /**
     * Only posted as an event tag at the end of applyMainConfig; nothing is stored under it here.
     */
    public static final String MINE_DATA_KEY = "mineData";
    public static final String UNION_ID_KEY = "unionId";
    public static final String CITY_NAME_KEY = "cityName";
    public static final String CITY_QUERY_NAME_KEY = "cityQueryName";
    public static final String SUPPORT_AREA_SELECT_KEY = "supportAreaSelect";
    public static final String CITY_TITLE_KEY = "cityTitle";
    public static final String IS_SPM_KEY = "isSPM";
    /**
     * Key for the JSON list written by setBongMainDataCache and parsed by getBongMainDataCache.
     */
    private static final String DEVICE_BONG_CACHE_KEY = "device_bong_cache";
    private static final String LAST_PATIENT_ID_KEY = "last_patient_id";
    public static final String LATITUDE_KEY = "latitude";
    private static final String LONGITUDE_KEY = "longitude";
    private static final String LAST_PATIENT_DATA_KEY = "last_patient_data";
    private static final String DEVICE_GUIDE_NOT_SHOW_AGAIN_KEY = "device_guide_not_show_again";
    private static final String LOCATION_NOT_SHOW_AGAIN_KEY = "location_not_show_again";
    private static final String UPDATE_NOT_SHOW_AGAIN_KEY = "update_not_show_again";
    private static final String UPDATE_ONLINE_VERSION_KEY = "update_online_version";
    private static final String PAGE_LOGO_KEY = "PAGE_LOGO";
    private static final String IS_SUPPORT_CHANGE_KEY = "IS_SUPPORT_CHANGE";
    private static final String RETRY_TIME_KEY = "RETRY_TIME";
    private static final String IS_ALLOW_WIFI_UPDATE_KEY = "IS_ALLOW_WIFI_UPDATE";
    private static final String IS_FIRST_ALERTED_NOTIFICATION_KEY = "IS_FIRST_ALERTED_NOTIFICATION_";
    /**
     * These fields from latitude to patientCardNo are held only in memory and are not restored
     * after the process restarts.
     */
    private String latitude;
    private String longitude;
    private String lastPatientName;
    private String city;
    private String patientCardNo;
    private boolean isSpm;
    /**
     * homeUrl, mineUrl, messageUrl, newsUrl, splashImageUrl and h5Version are reloaded from
     * preferences in the constructor. Their persisting setters write the field and the preference
     * together, so the two stay equal.
     */
    private String homeUrl;
    private String mineUrl;
    private String messageUrl;
    private String newsUrl;
    private String splashImageUrl;
    private String h5Version;

    private String deviceToken;
    private String wxAppId;
    /**
     * minVersion, minForceVersion and updateMessage are written to preferences by their setters
     * but are not read back by the constructor. They therefore start null in a new process until
     * applyMainConfig runs again.
     */
    private String minVersion;
    private String minForceVersion;
    private String updateMessage;
    /**
     * Defaults to true when no preference exists. clearSession removes the key and sets the field
     * to false, so it reads false until the next process start, when the default true returns.
     */
    private boolean cacheEnabled;
    /**
     * Empty string when never stored. getUnionIdOrDefault substitutes a fixed id when it is empty,
     * and the splash image preference key is built from it.
     */
    private String unionId;
    private String cityName;
    private String cityQueryName;
    private boolean supportAreaSelect;
    private String cityTitle;
    /**
     * Held in memory only. Each applyMainConfig replaces it with the server value, which may be
     * null.
     */
    private ActivityBean activity;
    private String pageLogo;
    /**
     * Loaded in the constructor and nulled by clearSession, but getIp and setIp bypass it and use
     * preferences directly.
     */
    private String ip;
    private String splashRedirectUrl;
    /**
     * Shared Gson used for the built-in fallback JSON and the bundled asset config; a few methods
     * below create their own Gson instead.
     */
    private Gson gson = new Gson();
    private NamespacedPreferences preferences;
    /**
     * Listeners notified by connectivityReceiver in insertion order. The list is created in the
     * constructor before the receiver is registered, so the receiver never iterates a null list.
     */
    private List<AppConfig.ConnectivityListener> connectivityListeners;
    private DownloadManager downloadManager;
    /**
     * Not persisted. Only applyMainConfig sets it, so it is null until a main config, remote or
     * from the asset, has been applied in this process.
     */
    private String cardDetectAppCode;
    private int mainConfigState = STATE_IDLE;
    /**
     * Both states start IDLE, so the first online connectivity event after construction starts
     * both loads.
     */
    private int splashState = STATE_IDLE;
    /**
     * Height-to-width ratios for pickBootImageByAspectRatio. They are close to the shapes of the
     * 1080x1920 image (about 1.78), the 1080x2160 image (2.0) and the 1242x2688 image (about
     * 2.16).
     */
    final float RATIO_LOW = 1.77f;
    final float RATIO_MID = 2f;
    final float RATIO_HIGH = 2.16f;
    /**
     * Written together with its preference by setRetryTime. getRetryTime reads the preference, not
     * this field.
     */
    private int retryTime;
    private Context appContext;
    private boolean chatShowEvaluate;


    /**
     * Forwards each connectivity broadcast to every listener in connectivityListeners. The online
     * state comes from NetworkUtils on the application context, not from the intent extras.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Computed once per broadcast, so every listener sees the same value even if the
                // network changes while they run.
                final boolean online = NetworkUtils.isConnected(appContext);
                for (AppConfig.ConnectivityListener listener : connectivityListeners) {
                    listener.onConnectivityChanged(online);
                }
            }
        }
    };

    /**
     * Stored as a long. getSplashAdContentId returns -1 until a boot page config has loaded.
     */
    private void saveSplashAdContentId(long adContentId) {
        preferences.putLong(SPLASH_AD_CONTENT_ID_KEY, adContentId);
    }

    private void setSplashAdId(int adId) {
        preferences.putInt(SPLASH_AD_ID_KEY, adId);
    }

    /**
     * Requests the boot page config for the current user id, or null when UserManager has no
     * instance, and for the union id or its default. On success it saves the image URL chosen for
     * this screen, the redirect URL, the ad id and the content id, and sets splashState to LOADED.
     * On error it clears the image URL, which also posts a change tag, and sets splashState back
     * to IDLE so the next online event retries. Callers set splashState to LOADING beforehand.
     */
    private void loadSplashAd() {
        RemoteApi.getBootPageConfig(UserManager.getInstance() == null ? null : UserManager.getInstance().getId(),
                getUnionIdOrDefault()).subscribe(item -> {
            // The image is chosen by aspect ratio. setSplashImageUrl persists it under the
            // union-id key and posts that key as a change tag.
            setSplashImageUrl(pickBootImageByAspectRatio(item));
            setSplashRedirectUrl(item.getRedirecUrl());
            setSplashAdId(item.getAdId());
            saveSplashAdContentId(item.getContentId());
            splashState = STATE_LOADED;
        }, e -> {
            setSplashImageUrl(null);
            splashState = STATE_IDLE;
        });
    }

    /**
     * Fetches the main config, applies it and marks mainConfigState LOADED. On error it applies
     * the config bundled as the asset main_config and logs any read or parse failure. The state is
     * then set to IDLE even when the asset applied, so a later online event fetches the remote
     * config again.
     */
    private void loadMainConfig() {
        RemoteApi.getMainConfig().subscribe(config -> {
            applyMainConfig(config);
            mainConfigState = STATE_LOADED;
        }, e -> {
            try {
                // The asset read and applyMainConfig both run inside the try. An exception from
                // either is only logged, and any fields already set before the exception keep
                // their new values.
                String configJson = UrlUtils.readAssetText(appContext, "main_config");
                applyMainConfig(gson.fromJson(configJson, MainConfig.class));
            } catch (Exception ex) {
                Logger.debug("notifyMainConfig", ex.getMessage());
            }
            mainConfigState = STATE_IDLE;
            e.printStackTrace();
        });
    }

    /**
     * Chooses a boot image URL by screen-width bucket from the display metrics, using height only
     * to split the 640 bucket and the widest bucket. Example: 1080x2340 falls in width <= 1080 and
     * gets the 1080x1920 image; 1440x2560 passes every bucket and, with a height over 2400, gets
     * 1242x2688.
     */
    private String pickBootImageByScreenWidth(BootPageConfig bootPageConfig) {
        BootPageConfig.ImageSizeUrlBean imageSizeUrl = bootPageConfig.getImageSizeUrl();
        DisplayMetrics dm = appContext.getResources().getDisplayMetrics();
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;
        if (width <= 320) { // 320 x 480
            return imageSizeUrl.getY320x480();
        } else if (width <= 480) { // 480 x 800
            return imageSizeUrl.getY480x800();
        } else if (width <= 640) { // 640 x 960, 640 x 1136
            // Heights up to 960 get the shorter 640 image; 640x1136 goes on to the taller one.
            if (height <= 960) {
                return imageSizeUrl.getY640x960();
            }
            return imageSizeUrl.getY640x1136();
        } else if (width <= 720) { // 720 x 1280
            return imageSizeUrl.getY720x1280();
        } else if (width <= 750) { // 750 x 1334
            return imageSizeUrl.getY750x1334();
        } else if (width <= 1080) { // 1080 x 1920
            return imageSizeUrl.getY1080x1920();
        } else { // 1242 x 2208, 1242 x 2688
            if (height > 2400) {
                return imageSizeUrl.getY1242x2688();
            }
            return imageSizeUrl.getY1242x2208();
        }
    }

    /**
     * Starts both remote loads without touching the state fields, which is why reloadConfig sets
     * them to LOADING first.
     */
    private void refreshConfigs() {
        loadMainConfig();
        loadSplashAd();
    }

    /**
     * Widths up to 750 use the same buckets as pickBootImageByScreenWidth. Wider screens pick by
     * the height/width ratio rounded to two decimals, taking the nearest of 1.77, 2 and 2.16; a
     * tie goes to the shorter image, and anything above 2.16 gets 1242x2688.
     */
    private String pickBootImageByAspectRatio(BootPageConfig bootPageConfig) {
        BootPageConfig.ImageSizeUrlBean imageSizeUrl = bootPageConfig.getImageSizeUrl();

        final int width = ScreenUtils.getScreenWidth();
        final int height = ScreenUtils.getScreenHeight();
        // Locale.ROOT keeps the decimal separator a dot, so Float.parseFloat can read the result.
        // The pattern has no integer digit, so a ratio below 1, as on a landscape 1920x1080
        // screen, formats as .56, which parseFloat still accepts.
        DecimalFormat df = new DecimalFormat(".00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // Example: 1080x2340 gives 2.1666..., which formats as 2.17.
        final String ratio = df.format(height * 1.0 / width);

        Logger.debug("Config", "fetchUrlRatio: "
                + "[scale-" + ratio + "]"
                + "[width" + width + "]"
                + "[height" + height + "]"
        );
        if (width <= 320) { // 320 x 480
            return imageSizeUrl.getY320x480();
        } else if (width <= 480) { // 480 x 800
            return imageSizeUrl.getY480x800();
        } else if (width <= 640) { // 640 x 960, 640 x 1136
            if (height <= 960) {
                return imageSizeUrl.getY640x960();
            }
            return imageSizeUrl.getY640x1136();
        } else if (width <= 720) { // 720 x 1280
            return imageSizeUrl.getY720x1280();
        } else if (width <= 750) { // 750 x 1334
            return imageSizeUrl.getY750x1334();
        } else { // 1080 x 2160 -- 1080 x 1920, 1242 x 2688 -- 1242 x 2208
            // Ratios up to 1.77 take 1080x1920, and that includes every landscape ratio below 1.
            if (Float.parseFloat(ratio) <= RATIO_LOW) {
                return imageSizeUrl.getY1080x1920();
            } else if (Float.parseFloat(ratio) > RATIO_LOW
                    && Float.parseFloat(ratio) <= RATIO_MID) {
                // Between 1.77 and 2 the nearer bound wins, and ties go to 1080x1920. Example:
                // 1080x1920 formats to 1.78, and 0.01 <= 0.22, so it gets 1080x1920. 1080x2040
                // formats to 1.89, and 0.12 > 0.11, so it gets 1080x2160.
                if ((Float.parseFloat(ratio) - RATIO_LOW) <= (RATIO_MID - Float.parseFloat(ratio))) {
                    return imageSizeUrl.getY1080x1920();
                } else {
                    return imageSizeUrl.getY1080x2160();
                }
            } else if (Float.parseFloat(ratio) > RATIO_MID
                    && Float.parseFloat(ratio) <= RATIO_HIGH) {
                // Between 2 and 2.16 the nearer bound wins, and ties go to 1080x2160. Example:
                // 1080x2220 formats to 2.06, and 0.06 <= 0.10, so it gets 1080x2160.
                if ((Float.parseFloat(ratio) - RATIO_MID) <= (RATIO_HIGH - Float.parseFloat(ratio))) {
                    return imageSizeUrl.getY1080x2160();
                } else {
                    return imageSizeUrl.getY1242x2688();
                }
            } else { // ratio > 2.16
                // Any ratio above 2.16, such as 1080x2340 at 2.17, gets the 1242x2688 image.
                return imageSizeUrl.getY1242x2688();
            }
        }
    }

    /**
     * Only the application context of the given context is kept, so no activity is retained. The
     * constructor reads persisted values, registers the connectivity receiver and adds the
     * listener that restarts idle loads. It starts no load itself; loads begin on reloadConfig or
     * on the first online broadcast.
     */
    public AppConfig(Context context) {
        appContext = context.getApplicationContext();
        // Every key in this class lives in the preferences namespace CONFIG_DATA.
        preferences = new NamespacedPreferences(appContext, "CONFIG_DATA");

        // 初始化用户数据
        isSpm = preferences.getBoolean(IS_SPM_KEY, false);
        homeUrl = preferences.getString(HOME_KEY, null);
        mineUrl = preferences.getString(MINE_KEY, null);
        messageUrl = preferences.getString(MESSAGE_KEY, null);
        newsUrl = preferences.getString(NEWS_KEY, null);
        h5Version = preferences.getString(H5_VERSION_KEY, null);
        splashRedirectUrl = preferences.getString(SPLASH_REDIRECT_URL_KEY, null);
        deviceToken = preferences.getString(DEVICE_TOKEN_KEY, null);
        wxAppId = preferences.getString(WX_APP_ID_KEY, "YOUR_WX_APP_ID");
        cacheEnabled = preferences.getBoolean(CACHE_ENABLE_KEY, true);
        // unionId must be read before splashImageUrl below, because the splash image key is
        // SPLASH_IMAGE_URL_KEY followed by the union id.
        unionId = preferences.getString(UNION_ID_KEY, "");
        ip = preferences.getString(IP_KEY, "");
        cityName = preferences.getString(CITY_NAME_KEY, null);

        cityQueryName = preferences.getString(CITY_QUERY_NAME_KEY, null);
        supportAreaSelect = preferences.getBoolean(SUPPORT_AREA_SELECT_KEY, false);
        cityTitle = preferences.getString(CITY_TITLE_KEY, "");
        splashImageUrl = preferences.getString(SPLASH_IMAGE_URL_KEY + unionId, null);
        connectivityListeners = new ArrayList<>();

        // Registration failures are swallowed. The object still works, but no connectivity events
        // arrive, so idle loads are not retried automatically.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            appContext.registerReceiver(connectivityReceiver, filter);
        } catch (Exception ignored) {
        }

        // retry whichever config load is idle once the network comes back
        addConnectivityListener(new ConnectivityListener() {
            @Override
            public void onConnectivityChanged(boolean online) {
                // Offline events do nothing, and a flow that is already LOADING or LOADED is left
                // alone.
                if (online) {
                    if (mainConfigState == STATE_IDLE) {
                        // The state is set to LOADING before the request, so repeated online
                        // broadcasts do not start a second request while one is pending.
                        mainConfigState = STATE_LOADING;
                        loadMainConfig();
                    }

                    if (splashState == STATE_IDLE) {
                        splashState = STATE_LOADING;
                        loadSplashAd();
                    }
                }
            }
        });
    }

    /**
     * Persists the title along with the field. The constructor reloads it with an empty-string
     * default, while clearSession sets the field to null.
     */
    public void setCityTitle(String cityTitle) {
        this.cityTitle = cityTitle;
        preferences.putString(CITY_TITLE_KEY, cityTitle);
    }

    /**
     * Delegates to HuiyiApplication, so it requires the application instance to exist and returns
     * whatever config that instance holds.
     */
    public static AppConfig getInstance() {
        return HuiyiApplication.getInstance().getConfig();
    }

    /**
     * Copies one MainConfig into this object, into DeviceInfo and into UrlConfig.current(). The
     * config must be non-null, because its getters are called without a check. Each section the
     * server leaves null is replaced by built-in JSON parsed with gson. At the end, tags for
     * messages and mine data are posted so subscribers can re-read UrlConfig.
     */
    private void applyMainConfig(MainConfig config) {
        // An empty or missing h5Version falls back to a fixed version, which is persisted here and
        // also pushed to DeviceInfo so both report the same value.
        String h5Version = TextUtils.isEmpty(config.getH5Version()) ? "1.12.96" : config.getH5Version();
        setH5Version(h5Version);
        setCardDetectAppCode(config.getCardDetectAPPCode());
        DeviceInfo.getInstance().setH5Version(h5Version);
        Logger.debug("notifyMainConfig", "call: " + h5Version);

        // Page URLs are replaced only when the pages block is present; otherwise the previously
        // persisted URLs stay.
        if (config.getPages() != null) {
            setHomeUrl(config.getPages().getHome());
            setMessageUrl(config.getPages().getMessage());
            setNewsUrl(config.getPages().getNews());
            setMineUrl(config.getPages().getMy());
        }
        // Defaults apply when the server sends empty text. Each of these setters persists its
        // value and posts its own change tag, so subscribers hear about these values before the
        // tags posted at the end.
        setMinVersion(TextUtils.isEmpty(config.getAndroidMinimumVersion()) ? "3.19.0" : config.getAndroidMinimumVersion());
        setMinForceVersion(TextUtils.isEmpty(config.getAndroidMinimumForceVersion()) ? "3.17.0" : config.getAndroidMinimumForceVersion());
        setUpdateMessage(TextUtils.isEmpty(config.getUpdateMessage()) ? appContext.getResources().getString(R.string.update_detail) : config.getUpdateMessage());
        setChatShowEvaluate(config.getChatShowEvaluate());

        // Fetched once, and every section below is written into this same UrlConfig object.
        UrlConfig urlConfig = UrlConfig.current();
        urlConfig.setNativeJson(config.getNativeJson());

        OtherBean other = config.getOther();
        if (other != null) {
            urlConfig.setOtherBean(other);
        } else {
            // Fallback used when the server omits this section: JSON assembled from string pieces
            // and parsed into OtherBean. The same pattern repeats for each section below.
            urlConfig.setOtherBean(gson.fromJson(
                    "{"
                            + "\n    \"windvaneTest\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/pages/windvane-test.html" + "\","
                            + "\n    \"indexArea\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/pages/index-area.html" + "\","
                            + "\n    \"feedback\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/feedback.html" + "\","
                            + "\n    \"blackListTopRemind\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/rule.html#blackRule" + "\""
                            + "\n  "
                            + "}",
                    OtherBean.class));
        }
        SearchBean search = config.getSearch();
        if (search != null) {
            urlConfig.setSearchBean(search);
        } else {
            urlConfig.setSearchBean(gson.fromJson("{"
                            + "\n    \"doctorDetail\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/pages/doctor.html" + "\","
                            + "\n    \"deptDetail\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/pages/dept.html" + "\","
                            + "\n    \"corpDetail\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/pages/index.html" + "\","
                            + "\n    \"docListDetail\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/doctor-list.html" + "\","
                            + "\n    \"newsListDetail\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/disease-detail.html" + "\""
                            + "\n  "
                            + "}",
                    SearchBean.class));
        }

        NewsBean news = config.getNews();
        if (news != null) {
            urlConfig.setNewsBean(news);
        } else {
            // This fallback and several later ones use unquoted field names, which relies on
            // Gson's lenient parsing in fromJson(String).
            urlConfig.setNewsBean(gson.fromJson("{\n"
                            + "news: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/pages/news-detail.html" + "\""
                            + "\n"
                            + "}",
                    NewsBean.class));
        }

        HomeBean home = config.getHome();
        if (home != null) {
            urlConfig.setHomeBean(home);
        } else {
            urlConfig.setHomeBean(gson.fromJson("{"
                            + "\n    \"homeUnionItem\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/pages/index.html" + "\","
                            + "\n    \"banner\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/pages/news-detail.html" + "\","
                            + "\n    \"hospitalNotice\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/news-detail.html" + "\","
                            + "\n    \"hospitalDetailView\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/corp-info.html" + "\","
                            + "\n    \"topServiceOrder\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/appointment-hospital.html?type=0" + "\","
                            + "\n    \"topServiceRegister\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/appointment-hospital.html?type=1" + "\","
                            + "\n    \"remindPay\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/pages/pay.html" + "\","
                            + "\n    \"remindQuenuing\": \"" + "http://s.clinic-app.example/tms/h5/queuing.php" + "\","
                            + "\n    \"remindRegisterDetails\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/register-details-2.html" + "\","
                            + "\n    \"recordDetail\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/register-details-2.html" + "\","
                            + "\n    \"addPatientCard\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/bind-card.html" + "\","
                            + "\n    \"babyTransfer\": \"" + ApiEndpoints.server("http://s.clinic-app.example/tms/h5/baby-transfer-h5.php") + "\""
                            + "\n  "
                            + "}",
                    HomeBean.class));
        }

        HospitalBean hospital = config.getHospital();
        if (hospital != null) {
            urlConfig.setHospitalBean(hospital);
        } else {
            urlConfig.setHospitalBean(gson.fromJson("{"
                            + "\n    \"corpDetail\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/corp-info.html" + "\","
                            + "\n    \"corpNotice\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/news-detail.html" + "\","
                            + "\n    \"appointmentSelect\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/appointment-select.html" + "\","
                            + "\n    \"appointDoctor\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/doctor.html" + "\","
                            + "\n    \"evaluateExtras\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/evaluate-extra.html" + "\""
                            + "\n  "
                            + "}",
                    HospitalBean.class));
        }

        MyBean my = config.getMy();
        if (my != null) {
            urlConfig.setMyBean(my);
        } else {
            urlConfig.setMyBean(gson.fromJson("{"
                            + "\n    \"feedback\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/feedback.html" + "\","
                            + "\n    \"feedbackDetail\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/feedback-detail.html" + "\","
                            + "\n    \"blackListComplainRule\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/rule.html" + "\","
                            + "\n    \"billDetail\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/bill-detail.html" + "\","
                            + "\n    \"recordDetail\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/register-details-2.html" + "\","
                            + "\n    \"evaluate\": \"" + "http://s.clinic-app.example/web/h5-cli/1.7.16/evaluate.html" + "\""
                            + "\n  "
                            + "}",
                    MyBean.class));
        }

        //mine
        Mine mine = config.getMine();
        Logger.info("MINE", "response from server:" + mine);
        if (mine != null) {
            urlConfig.setMine(mine);
        } else {
            // Built-in Mine layout with a profile list and a note list of titled entries, some
            // carrying unionIds or a visible flag. The last note entry's url is the plain word
            // clearCache rather than a web address.
            urlConfig.setMine(gson.fromJson(
                    "{\n"
                            + "profile: [\n"
                            + "{\n"
                            + "title: \"预约/挂号记录\",\n"
                            + "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/pages/my-reservation.html" + "\""
                            + "\n"
                            + "},\n"
                            + "{\n"
                            + "title: \"就诊人\",\n"
                            + "summary: \"可查看就诊卡余额\",\n"
                            + "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/patient-list.html" + "\"\n"
                            + "},\n"
                            + "{\n"
                            + "title: \"缴费\",\n"
                            + "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/pages/pay-list.html" + "\"\n"
                            + "},\n"
                            + "{\n"
                            + "title: \"账单\",\n"
                            + "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/bill.html" + "\"\n"
                            + "},\n"
                            + "{\n"
                            + "title: \"健康档案\",\n"
                            + "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/health-record-list-2.html" + "\"\n"
                            + "},\n"
                            + "{\n"
                            + "title: \"报告单\",\n"
                            + "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/report.html" + "\"\n"
                            + "},\n"
                            + "{\n"
                            + "title: \"疫苗接种\",\n"
                            + "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/pages/vaccine.html" + "\",\n"
                            + "unionIds: [\n"
                            + "60\n"
                            + "]\n"
                            + "},\n"
                            + "{\n"
                            + "title: \"爽约记录\",\n"
                            + "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/black-list.html" + "\",\n"
                            + "unionIds: [\n"
                            + "29\n"
                            + "]\n"
                            + "},\n"
                            + "{\n"
                            + "title: \"收货地址\",\n"
                            + "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/pages/address/address-list.html" + "\",\n"
                            + "visible: \"false\"\n"
                            + "},\n"
                            + "{\n"
                            + "title: \"意见反馈\",\n"
                            + "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/feedback-query.html" + "\"\n"
                            + "}\n"
                            + "],\n"
                            + "note: [\n"
                            + "{\n"
                            + "title: \"法律须知\",\n"
                            + "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/pages/about/law.html" + "\"\n"
                            + "},\n"
                            + "{\n"
                            + "title: \"隐私声明\",\n"
                            + "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/pages/about/privacy.html" + "\"\n"
                            + "},\n"
                            + "{\n"
                            + "title: \"常见问题\",\n"
                            + "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/pages/about/qa-list.html" + "\"\n"
                            + "},\n"
                            + "{\n"
                            + "title: \"关于我们\",\n"
                            + "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.5.88/pages/about/about.html" + "\"\n"
                            + "},\n"
                            + "{\n"
                            + "title: \"清除缓存\",\n"
                            + "url: \"" + "clearCache" + "\"\n"
                            + "}\n"
                            + "]\n"
                            + "}",
                    Mine.class));
        }

        //NEWMINE
        List<MineTest> newMine2 = config.getNewMine2();
        Logger.info("NEWMINE", "response from server:" + newMine2);
        if (newMine2 != null) {
            urlConfig.setMineTests(newMine2);
        } else {
            // Fallback for the grouped mine menu, parsed through a TypeToken into
            // ArrayList<MineTest> so that Gson keeps the element type. Entries carry a title, url,
            // imageUrl, tag and needLogin, and some also carry unionIds or minVersion. The url
            // values are web pages, app-scheme links or clearCache.
            urlConfig.setMineTests(gson.fromJson(
                    "[\n" +
                            "{\n" +
                            "title: \"第一分组\",\n" +
                            "column: [\n" +
                            "{\n" +
                            "title: \"就诊记录\",\n" +
                            "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.12.84/my-reservation.html" + "\",\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/1468c19ee6d1307d17c96593e2d0c995-58-58.png" + "\",\n" +
                            "tag: \"record\",\n" +
                            "needLogin: \"true\"\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"缴费清单\",\n" +
                            "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.12.84/pay-list.html?title=none" + "\",\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/2b9323c50a9b75e3f86282ccbdee7935-87-87.png" + "\",\n" +
                            "tag: \"paylist\",\n" +
                            "needLogin: \"true\"\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"报告单\",\n" +
                            "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.12.84/report.html?title=none" + "\",\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/6598e19036aad886af900f7946346cf7-58-58.png" + "\",\n" +
                            "tag: \"report\",\n" +
                            "unionIds: [\n" +
                            "29,\n" +
                            "3401,\n" +
                            "60,\n" +
                            "1029\n" +
                            "],\n" +
                            "needLogin: \"true\"\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"诊疗包\",\n" +
                            "url: \"" + "yuantuhuiyi://huiyi.app/devices?title=none" + "\",\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/e0d2ce903d36f9094da815493e5247a3-87-87.png" + "\",\n" +
                            "tag: \"devices\",\n" +
                            "needLogin: \"true\"\n" +
                            "}\n" +
                            "]\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"第二分组\",\n" +
                            "column: [\n" +
                            "{\n" +
                            "title: \"就诊人\",\n" +
                            "summary: \"可查看就诊卡余额\",\n" +
                            "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.12.84/pages/patient-list.html" + "\",\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/378be044ca92bc53d017a09e14a1909a-32-36.png" + "\",\n" +
                            "tag: \"patientList\",\n" +
                            "needLogin: \"true\"\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"爽约记录\",\n" +
                            "url: \"" + "yuantuhuiyi://huiyi.app/blackList" + "\",\n" +
                            "unionIds: [\n" +
                            "29\n" +
                            "],\n" +
                            "key: \"爽约记录\",\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/f852cc2b9e916a20c54c39a27f0e3993-36-36.png" + "\",\n" +
                            "tag: \"blackList\",\n" +
                            "needLogin: \"true\"\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"智能健康\",\n" +
                            "url: \"" + "yuantuhuiyi://huiyi.app/devices?title=none" + "\",\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/6c36f7f087c120a79fde1f99540fd3af-54-54.png" + "\",\n" +
                            "tag: \"devices\",\n" +
                            "minVersion: \"3.14.0\",\n" +
                            "needLogin: \"true\"\n" +
                            "}\n" +
                            "]\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"第三分组\",\n" +
                            "column: [\n" +
                            "{\n" +
                            "title: \"账单\",\n" +
                            "url: \"" + "yuantuhuiyi://huiyi.app/bill" + "\",\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/c4867116d327a9cf28b9162b52fc75f2-36-36.png" + "\",\n" +
                            "tag: \"bill\",\n" +
                            "needLogin: \"true\"\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"健康档案\",\n" +
                            "url: \"" + "yuantuhuiyi://huiyi.app/healthyData" + "\",\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/d8b1843e7b56571b115a4573cbf29e3e-36-36.png" + "\",\n" +
                            "tag: \"healthyData\",\n" +
                            "needLogin: \"true\",\n" +
                            "unionIds: [\n" +
                            "29,\n" +
                            "60,\n" +
                            "3401,\n" +
                            "3001,\n" +
                            "1044,\n" +
                            "2005,\n" +
                            "2003,\n" +
                            "2015,\n" +
                            "2011,\n" +
                            "3000\n" +
                            "]\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"疫苗接种\",\n" +
                            "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.12.84/pages/vaccine.html" + "\",\n" +
                            "unionIds: [\n" +
                            "60\n" +
                            "],\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/73bada9936613493ccd5027584edb683-36-38.png" + "\",\n" +
                            "tag: \"vaccine\",\n" +
                            "needLogin: \"true\"\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"我的出行\",\n" +
                            "url: \"" + "yuantuhuiyi://huiyi.app/myTrips" + "\",\n" +
                            "unionIds: [\n" +
                            "29\n" +
                            "],\n" +
                            "minVersion: \"4.16.0\",\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/e98c056fbbf64503ad15d0b731f39708-40-40.png" + "\",\n" +
                            "tag: \"myTrips\",\n" +
                            "needLogin: \"true\"\n" +
                            "}\n" +
                            "]\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"第四分组\",\n" +
                            "column: [\n" +
                            "{\n" +
                            "title: \"帮助与反馈\",\n" +
                            "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.12.84/feedback-index.html" + "\",\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/bfa5eb26b9ba4c3216edc8264fc11b7f-36-36.png" + "\",\n" +
                            "tag: \"feedbackQuery\",\n" +
                            "needLogin: \"true\"\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"设置\",\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/742720c488db81131c47f296ff326d63-36-36.png" + "\",\n" +
                            "url: \"" + "yuantuhuiyi://huiyi.app/setting" + "\",\n" +
                            "tag: \"setting\"\n" +
                            "}\n" +
                            "]\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"第五分组\",\n" +
                            "class: \"设置\",\n" +
                            "column: [\n" +
                            "{\n" +
                            "title: \"法律须知\",\n" +
                            "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.12.84/pages/about/law.html" + "\",\n" +
                            "tag: \"law\"\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"隐私声明\",\n" +
                            "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.12.84/pages/about/privacy.html" + "\",\n" +
                            "tag: \"privacy\"\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"常见问题\",\n" +
                            "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.12.84/pages/about/qa-list.html" + "\",\n" +
                            "tag: \"qaList\"\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"关于我们\",\n" +
                            "url: \"" + "http://s.clinic-app.example/web/h5-cli/1.12.84/pages/about/about.html" + "\",\n" +
                            "tag: \"about\"\n" +
                            "},\n" +
                            "{\n" +
                            "title: \"清除缓存\",\n" +
                            "url: \"" + "clearCache\"" + ",\n" +
                            "tag: \"clearCache\"\n" +
                            "}\n" +
                            "]\n" +
                            "}\n" +
                            "]",
                    new TypeToken<ArrayList<MineTest>>() {
                    }.getType()));
        }

        List<MessageType> msgTypes = config.getMsgTypes();
        Logger.info("MsgTypes", "response from server:" + msgTypes);

        if (msgTypes != null) {
            urlConfig.setMessageTypes(msgTypes);
        } else {
            // Default message types with one entry per typeId, parsed through a TypeToken in the
            // same way; several entries have an empty url.
            urlConfig.setMessageTypes(gson.fromJson(
                    "[\n" +
                            "{\n" +
                            "typeId: \"1\",\n" +
                            "typeName: \"就诊提醒\",\n" +
                            "url: \"" + "http://daily.clinic-app.example/web/h5-cli/3.0.0/register-details-2.html" + "\",\n" +
                            "imageUrl: \"" + "https://s.clinic-app.example/i4/3b6dc1fb6911f00c9fbb5aafd16b9a95-92-92.png" + "\"\n" +
                            "},\n" +
                            "{\n" +
                            "typeId: \"2\",\n" +
                            "typeName: \"住院服务\",\n" +
                            "url: \"" + "" + "\",\n" +
                            "imageUrl: \"" + "https://s.clinic-app.example/i4/2f6482afa9b26707a474966986e18b4b-92-92.png" + "\"\n" +
                            "},\n" +
                            "{\n" +
                            "typeId: \"4\",\n" +
                            "typeName: \"慧医活动\",\n" +
                            "url: \"" + "" + "\",\n" +
                            "imageUrl: \"" + "https://s.clinic-app.example/i4/fc4620a79e482e061d57278d74306943-92-92.png" + "\"\n" +
                            "},\n" +
                            "{\n" +
                            "typeId: \"5\",\n" +
                            "typeName: \"就诊评价\",\n" +
                            "url: \"" + "http://daily.clinic-app.example/web/h5-cli/3.0.0/my-reservation.html?status=3" + "\",\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/c208721911e68e626f85a612d3e9d1e3-84-84.png" + "\"\n" +
                            "},\n" +
                            "{\n" +
                            "typeId: \"9\",\n" +
                            "typeName: \"视频问诊\",\n" +
                            "url: \"" + "http://daily.clinic-app.example/web/h5-cli/3.0.0/patient-order.html?" + "\",\n" +
                            "imageUrl: \"" + "http://front-images.oss-cn-hangzhou.aliyuncs.com/i4/21b581ed7e930d8c9aaa40122a48c809-2034.png" + "\"\n" +
                            "},\n" +
                            "{\n" +
                            "typeId: \"40\",\n" +
                            "typeName: \"排队叫号提醒\",\n" +
                            "url: \"" + "http://daily.clinic-app.example/tms/h5/queuing.php" + "\",\n" +
                            "imageUrl: \"" + "https://image.clinic-app.example/user/32e028fe11e07bddcbe9199effcacc5b-84-84.png" + "\"\n" +
                            "},\n" +
                            "{\n" +
                            "typeId: \"3\",\n" +
                            "typeName: \"充值缴费提醒\",\n" +
                            "url: \"" + "http://daily.clinic-app.example/web/h5-cli/3.0.0/bill-detail.html" + "\",\n" +
                            "imageUrl: \"" + "https://s.clinic-app.example/i4/281aae615f0f1d153eece60364fce11f-92-92.png" + "\"\n" +
                            "},\n" +
                            "{\n" +
                            "typeId: \"10\",\n" +
                            "typeName: \"缴费单提醒\",\n" +
                            "url: \"" + "http://daily.clinic-app.example/web/h5-cli/3.0.0/pages/pay.html" + "\",\n" +
                            "imageUrl: \"" + "https://front-images.oss-cn-hangzhou.aliyuncs.com/i4/34cad6dd2484a1f13ddff5235a1593bc-84-84.png" + "\"\n" +
                            "},\n" +
                            "{\n" +
                            "typeId: \"20\",\n" +
                            "typeName: \"报告单提醒\",\n" +
                            "url: \"" + "http://daily.clinic-app.example/web/h5-cli/3.0.0/report-detail.html" + "\",\n" +
                            "imageUrl: \"" + "https://image.clinic-app.example/i4/1df2f9cb09b450defc77d4ec31866188-84-84.png" + "\"\n" +
                            "},\n" +
                            "{\n" +
                            "typeId: \"21\",\n" +
                            "typeName: \"影像报告单提醒\",\n" +
                            "url: \"" + "http://daily.clinic-app.example/web/h5-cli/3.0.0/report-detail.html" + "\",\n" +
                            "imageUrl: \"" + "https://image.clinic-app.example/i4/3bf7d93be88d99301f7b041469ead71f-84-84.png" + "\"\n" +
                            "},\n" +
                            "{\n" +
                            "typeId: \"60\",\n" +
                            "typeName: \"爽约提醒\",\n" +
                            "url: \"" + "http://daily.clinic-app.example/web/h5-cli/3.0.0/black-list.html" + "\",\n" +
                            "imageUrl: \"" + "https://image.clinic-app.example/i4/3bf7d93be88d99301f7b041469ead71f-84-84.png" + "\"\n" +
                            "},\n" +
                            "{\n" +
                            "typeId: \"30\",\n" +
                            "typeName: \"住院清单提醒\",\n" +
                            "url: \"" + "" + "\",\n" +
                            "imageUrl: \"" + "https://image.clinic-app.example/user/32e028fe11e07bddcbe9199effcacc5b-84-84.png" + "\"\n" +
                            "}\n" +
                            "]",
                    new TypeToken<ArrayList<MessageType>>() {
                    }.getType()));
        }

        DeviceBean deviceBean = config.getDeviceBean();
        if (deviceBean != null) {
            urlConfig.setDeviceBean(deviceBean);
        } else {
            urlConfig.setDeviceBean(gson.fromJson("{"
                            + "\n    \"video\": \"" + "http://daily.clinic-app.example/web/h5-cli/1.6.40/video.html" + "\","
                            + "\n    \"reslutBs\": \"" + "http://daily.clinic-app.example/web/h5-cli/1.6.40/result-bs.html" + "\","
                            + "\n    \"resultOxy\": \"" + "http://daily.clinic-app.example/web/h5-cli/1.6.40/result-oxy.html" + "\","
                            + "\n    \"statisticsBs\": \"" + "http://daily.clinic-app.example/web/h5-cli/1.6.40/result-bstatistics.html" + "\","
                            + "\n    \"statisticsOxy\": \"" + "http://daily.clinic-app.example/web/h5-cli/1.6.40/result-oxystatistics.html" + "\""
                            + "\n  "
                            + "}",
                    DeviceBean.class));
        }

        DynamicConfig dynamicConfig = config.getDynamicConfig();
        // Hidden pages come from the dynamic config's navigation-bar list. When the config or that
        // list is null, the result of parsing an empty document is stored instead.
        if (dynamicConfig == null || dynamicConfig.getNavgationBarHidden() == null) {
            urlConfig.setHiddenPages(
                    gson.fromJson("",
                            new TypeToken<ArrayList<String>>() {
                            }.getType()));
        } else {
            Logger.info("dynamicConfig", "response from server:" + dynamicConfig.toString());
            urlConfig.setHiddenPages(dynamicConfig.getNavgationBarHidden());
        }

        // Taken as-is, so a config without an activity clears any previous value.
        activity = config.getActivity();

        // 通知配置数据改变
        postConfigChanged(MESSAGE_KEY);
        // Posted last, so subscribers that read UrlConfig see every section above already written.
        postConfigChanged(MINE_DATA_KEY);
    }

    /**
     * Read from preferences on each call and false by default; clearSession removes it.
     */
    public boolean isDeviceGuideNotShowAgain() {
        return preferences.getBoolean(DEVICE_GUIDE_NOT_SHOW_AGAIN_KEY, false);
    }

    public void setDeviceGuideNotShowAgain(boolean notShowAgain) {
        preferences.putBoolean(DEVICE_GUIDE_NOT_SHOW_AGAIN_KEY, notShowAgain);
    }

    /**
     * Returns a boxed Boolean from preferences, false when unset.
     */
    public Boolean isFeedBackQuery() {
        return preferences.getBoolean(FEED_BACK_QUERY_KEY, false);
    }

    public void setFeedBackQuery(boolean feedBackQuery) {
        preferences.putBoolean(FEED_BACK_QUERY_KEY, feedBackQuery);
    }

    /**
     * Defaults to true, so it reads true until setFirstAlertedNotification stores something else.
     */
    public Boolean isFirstAlertedNotification() {
        return preferences.getBoolean(IS_FIRST_ALERTED_NOTIFICATION_KEY, true);
    }

    public void setFirstAlertedNotification(boolean isFirstAlertedNotification) {
        preferences.putBoolean(IS_FIRST_ALERTED_NOTIFICATION_KEY, isFirstAlertedNotification);
    }

    public String getHomeUrl() {
        return homeUrl;
    }

    public void setHomeUrl(String url) {
        this.homeUrl = url;
        preferences.putString(HOME_KEY, url);
    }

    /**
     * Parses the JSON stored by setLastPatient with a new Gson, and the empty default is parsed
     * when nothing is stored. The id is kept separately under LAST_PATIENT_ID_KEY.
     */
    public PatientData getLastPatientData() {
        final String json = preferences.getString(LAST_PATIENT_DATA_KEY, "");
        return new Gson().fromJson(json, PatientData.class);
    }

    /**
     * Returns 0 when no patient id is stored, including after clearLastPatient or clearSession.
     */
    public long getLastPatientId() {
        return preferences.getLong(LAST_PATIENT_ID_KEY, 0);
    }

    public void setLastPatientId(long patientId) {
        preferences.putLong(LAST_PATIENT_ID_KEY, patientId);
    }

    /**
     * Writes the id and the JSON together, so getLastPatientId and getLastPatientData refer to the
     * same patient; setLastPatientId alone updates only the id.
     */
    public void setLastPatient(long patientId, PatientData data) {
        preferences.putLong(LAST_PATIENT_ID_KEY, patientId);
        final String json = new Gson().toJson(data);
        preferences.putString(LAST_PATIENT_DATA_KEY, json);
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Turns a null or empty name into the empty string and keeps it, so callers never get null.
     */
    public String getLastPatientName() {
        if (TextUtils.isEmpty(lastPatientName)) {
            lastPatientName = "";
        }
        return lastPatientName;
    }

    public void setLastPatientName(String name) {
        this.lastPatientName = name;
    }

    /**
     * Stored as a long that defaults to 0; this class only stores and returns it.
     */
    public long getLocationNotShowAgain() {
        return preferences.getLong(LOCATION_NOT_SHOW_AGAIN_KEY, 0);
    }

    public void setLocationNotShowAgain(long notShowAgain) {
        preferences.putLong(LOCATION_NOT_SHOW_AGAIN_KEY, notShowAgain);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPatientCardNo() {
        return patientCardNo;
    }

    public void setPatientCardNo(String cardNo) {
        patientCardNo = cardNo;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public void setMessageUrl(String url) {
        this.messageUrl = url;
        preferences.putString(MESSAGE_KEY, url);
    }

    public String getMineUrl() {
        return mineUrl;
    }

    public void setMineUrl(String url) {
        this.mineUrl = url;
        preferences.putString(MINE_KEY, url);
    }

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String url) {
        this.newsUrl = url;
        preferences.putString(NEWS_KEY, url);
    }

    /**
     * Re-reads the preference on every call and overwrites the field, so the field only caches the
     * last read; the default is the empty string.
     */
    public String getPageLogo() {
        pageLogo = preferences.getString(PAGE_LOGO_KEY, "");
        return pageLogo;
    }

    /**
     * A null or empty logo becomes the empty string before it is stored.
     */
    public void setPageLogo(String pageLogo) {
        if (TextUtils.isEmpty(pageLogo)) {
            pageLogo = "";
        }
        this.pageLogo = pageLogo;
        preferences.putString(PAGE_LOGO_KEY, pageLogo);
    }

    /**
     * -1 until a boot page config has loaded, and clearSession leaves it in place.
     */
    public long getSplashAdContentId() {
        return preferences.getLong(SPLASH_AD_CONTENT_ID_KEY, -1);
    }

    /**
     * 0 until a boot page config has loaded, and clearSession also keeps it.
     */
    public int getSplashAdId() {
        return preferences.getInt(SPLASH_AD_ID_KEY, 0);
    }

    /**
     * Loaded in the constructor under the union-id key current at that moment; a later setUnionId
     * does not reload it.
     */
    public String getSplashImageUrl() {
        return splashImageUrl;
    }

    public void setSpm(boolean spm) {
        isSpm = spm;
        preferences.putBoolean(IS_SPM_KEY, spm);
    }

    public String getSplashRedirectUrl() {
        return splashRedirectUrl;
    }

    /**
     * Defaults to 1 when never set.
     */
    public int getIsSupportChange() {
        return preferences.getInt(IS_SUPPORT_CHANGE_KEY, 1);
    }

    public void setIsSupportChange(int isSupportChange) {
        preferences.putInt(IS_SUPPORT_CHANGE_KEY, isSupportChange);
    }

    public String getUnionId() {
        return unionId;
    }

    // the splash image is cached per union id
    public void setSplashImageUrl(String url) {
        splashImageUrl = url;
        // The key and the event tag both use the unionId of the instance returned by
        // getInstance(). After clearSession that id is null, and string concatenation appends the
        // text null.
        preferences.putString(SPLASH_IMAGE_URL_KEY + getInstance().unionId, url);
        postConfigChanged(SPLASH_IMAGE_URL_KEY + getInstance().unionId);
    }

    /**
     * Falls back to the update_detail string resource when the stored message is null or empty,
     * the same default applyMainConfig uses.
     */
    public String getUpdateMessage() {
        return TextUtils.isEmpty(updateMessage) ? appContext.getResources().getString(R.string.update_detail) : updateMessage;
    }

    public void setSplashRedirectUrl(String url) {
        splashRedirectUrl = url;
        preferences.putString(SPLASH_REDIRECT_URL_KEY, url);
    }

    /**
     * A long that defaults to 0 and is written only by setUpdateNotShowAgain.
     */
    public long getUpdateNotShowAgain() {
        return preferences.getLong(UPDATE_NOT_SHOW_AGAIN_KEY, 0);
    }

    public boolean isSupportAreaSelect() {
        return supportAreaSelect;
    }

    public void setSupportAreaSelect(boolean supported) {
        supportAreaSelect = supported;
        preferences.putBoolean(SUPPORT_AREA_SELECT_KEY, supported);
    }

    /**
     * Returns 1.0.0 when never set. setUpdateOnlineVersion ignores null or empty input, so a
     * stored value is never blanked.
     */
    public String getUpdateOnlineVersion() {
        return preferences.getString(UPDATE_ONLINE_VERSION_KEY, "1.0.0");
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setUnionId(String unionId) {
        // Only a real change persists the id and posts UNION_ID_KEY. TextUtils.equals also treats
        // two nulls as equal, so setting "7" twice posts one event.
        if (!TextUtils.equals(this.unionId, unionId)) {
            this.unionId = unionId;
            preferences.putString(UNION_ID_KEY, unionId);
            postConfigChanged(UNION_ID_KEY);
        }
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public String getMinForceVersion() {
        return minForceVersion;
    }

    public void setMinForceVersion(String minForceVersion) {
        this.minForceVersion = minForceVersion;
        preferences.putString(MIN_FORCE_VERSION_KEY, minForceVersion);
        postConfigChanged(MIN_FORCE_VERSION_KEY);
    }

    public boolean isSpm() {
        return isSpm;
    }

    /**
     * Reads the preference, not the retryTime field, and returns 0 when unset.
     */
    public int getRetryTime() {
        return preferences.getInt(RETRY_TIME_KEY, 0);
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
        preferences.putInt(RETRY_TIME_KEY, retryTime);
    }

    public void setUpdateNotShowAgain(long notShowAgain) {
        preferences.putLong(UPDATE_NOT_SHOW_AGAIN_KEY, notShowAgain);
    }

    /**
     * Listeners stay registered until removeConnectivityListener. Adding the same listener twice
     * makes it run twice per broadcast, because the list allows duplicates.
     */
    public void addConnectivityListener(ConnectivityListener listener) {
        connectivityListeners.add(listener);
    }

    /**
     * Reads preferences each time and returns the empty string when unset; the ip field is not
     * consulted.
     */
    public String getIp() {
        return preferences.getString(IP_KEY, "");
    }

    public void setIp(String ip) {
        preferences.putString(IP_KEY, ip);
    }

    public void setUpdateOnlineVersion(String version) {
        // Null or empty versions are ignored, so the previous value or the 1.0.0 default remains.
        if (Objects.isNull(version) || "".equalsIgnoreCase(version)) {
            return;
        }
        preferences.putString(UPDATE_ONLINE_VERSION_KEY, version);
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        preferences.putString(WX_APP_ID_KEY, wxAppId);
    }

    /**
     * Clears the stored page URLs, device token, cache flag, union id, city name and title, last
     * patient, device guide flag and ip, together with the matching fields. It then resets both
     * load states to IDLE so the next online connectivity event reloads the main config and the
     * splash ad. Splash ad ids, the h5 version, the city query name and the update settings are
     * not removed.
     */
    public void clearSession() {
        preferences.remove(HOME_KEY);
        homeUrl = null;

        preferences.remove(MESSAGE_KEY);
        messageUrl = null;

        preferences.remove(NEWS_KEY);
        newsUrl = null;

        preferences.remove(MINE_KEY);
        mineUrl = null;

        preferences.remove(DEVICE_TOKEN_KEY);
        // A null token makes the next getDeviceToken ask the push agent again.
        deviceToken = null;

        preferences.remove(CACHE_ENABLE_KEY);
        preferences.remove(UNION_ID_KEY);
        unionId = null;
        preferences.remove(CITY_NAME_KEY);
        cityName = null;
        preferences.remove(CITY_TITLE_KEY);
        cityTitle = null;

        preferences.remove(LAST_PATIENT_ID_KEY);
        preferences.remove(LAST_PATIENT_DATA_KEY);
        preferences.remove(DEVICE_GUIDE_NOT_SHOW_AGAIN_KEY);
        preferences.remove(IP_KEY);
        ip = null;

        cacheEnabled = false;
        splashState = STATE_IDLE;
        mainConfigState = STATE_IDLE;
    }

    /**
     * Returns null when nothing is cached; otherwise it parses the stored JSON into
     * ArrayList<BongMainData>.
     */
    public List<BongMainData> getBongMainDataCache() {
        String bongDataJson = preferences.getString(DEVICE_BONG_CACHE_KEY, "");
        if (TextUtils.isEmpty(bongDataJson)) {
            return null;
        }
        return new Gson().fromJson(bongDataJson, new TypeToken<ArrayList<BongMainData>>() {
        }.getType());
    }

    /**
     * Serialized with JsonUtils but read back with Gson in getBongMainDataCache, so the two must
     * produce and accept the same field names.
     */
    public void setBongMainDataCache(List<BongMainData> bongMainDataList) {
        String bongDataJson = JsonUtils.toJson(bongMainDataList);
        preferences.putString(DEVICE_BONG_CACHE_KEY, bongDataJson);
    }

    /**
     * Posts one TagArrayEvent holding all the given keys on the default EventBus, and subscribers
     * pick the keys that matter to them. Called with no arguments, it posts an empty array.
     */
    public void postConfigChanged(String... keys) {
        EventBus.getDefault().post(new EventMessages.TagArrayEvent(keys));
    }

    public ActivityBean getActivity() {
        return activity;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    /**
     * Marks both flows LOADING before starting them, so an online broadcast that arrives meanwhile
     * does not start duplicate requests. Each flow sets its own state to LOADED or IDLE when it
     * finishes.
     */
    public void reloadConfig() {
        Logger.debug("TAG", "reload: ");
        mainConfigState = STATE_LOADING;
        splashState = STATE_LOADING;
        refreshConfigs();
    }

    public Boolean isAllowWifiUpdate() {
        return preferences.getBoolean(IS_ALLOW_WIFI_UPDATE_KEY, false);
    }

    public void setAllowWifiUpdate(boolean isAllow) {
        preferences.putBoolean(IS_ALLOW_WIFI_UPDATE_KEY, isAllow);
    }

    public void clearLastPatient() {
        preferences.remove(LAST_PATIENT_ID_KEY);
        preferences.remove(LAST_PATIENT_DATA_KEY);
    }

    /**
     * Returns the city name if it is non-empty, otherwise the title string resource.
     */
    public String getTitle() {
        return TextUtils.isEmpty(cityName) ? appContext.getResources().getString(R.string.title) : cityName;
    }

    public void setH5Version(String h5Version) {
        this.h5Version = h5Version;
        preferences.putString(H5_VERSION_KEY, h5Version);
    }

    /**
     * Uses its own fixed version only while none is stored; once applyMainConfig has run, a
     * non-empty value is always stored.
     */
    public String getH5VersionOrDefault() {
        return !TextUtils.isEmpty(h5Version) ? h5Version : "1.12.70";
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * Persists the new name, which getTitle shows when it is non-empty.
     */
    public void setCityName(String city) {
        this.cityName = city;
        preferences.putString(CITY_NAME_KEY, cityName);
    }

    public String getCityQueryName() {
        return cityQueryName;
    }

    public void setCityQueryName(String queryName) {
        this.cityQueryName = queryName;
        preferences.putString(CITY_QUERY_NAME_KEY, queryName);
    }

    public String getCityTitle() {
        return cityTitle;
    }

    public void removeConnectivityListener(ConnectivityListener listener) {
        connectivityListeners.remove(listener);
    }

    /**
     * Used for remote requests such as the boot page config. An empty or null union id, for
     * example after clearSession, yields the fixed default id.
     */
    public String getUnionIdOrDefault() {
        return !TextUtils.isEmpty(unionId) ? unionId : "29";
    }

    public void setCardDetectAppCode(String code) {
        this.cardDetectAppCode = code;
    }

    public String getCardDetectAppCode() {
        return cardDetectAppCode;
    }

    /**
     * Reads the preference, not the chatShowEvaluate field; false when unset.
     */
    public Boolean isChatShowEvaluate() {
        return preferences.getBoolean(CHAT_SHOW_EVALUATE_KEY, false);
    }

    public void setChatShowEvaluate(boolean chatShowEvaluate) {
        this.chatShowEvaluate = chatShowEvaluate;
        preferences.putBoolean(CHAT_SHOW_EVALUATE_KEY, chatShowEvaluate);
    }

    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
        preferences.putString(MIN_VERSION_KEY, minVersion);
        postConfigChanged(MIN_VERSION_KEY);
    }

    public void setUpdateMessage(String updateMessage) {
        this.updateMessage = updateMessage;
        preferences.putString(UPDATE_MESSAGE_KEY, updateMessage);
        postConfigChanged(UPDATE_MESSAGE_KEY);
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
        preferences.putBoolean(CACHE_ENABLE_KEY, cacheEnabled);
    }

    /**
     * When no token is held, takes the push agent's registration id and persists it. If that id is
     * also empty, the next call tries again.
     */
    public String getDeviceToken() {
        if (TextUtils.isEmpty(deviceToken)) {
            setDeviceToken(PushAgent.getInstance(appContext).getRegistrationId());
        }
        return deviceToken;
    }

    public void setDeviceToken(String token) {
        deviceToken = token;
        preferences.putString(DEVICE_TOKEN_KEY, token);
    }

    /**
     * Callback for connectivityReceiver; online is the connected state measured when the broadcast
     * arrived.
     */
    public interface ConnectivityListener {
        void onConnectivityChanged(boolean online);
    }
}
