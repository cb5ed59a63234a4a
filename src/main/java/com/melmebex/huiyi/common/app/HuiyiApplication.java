package com.melmebex.huiyi.common.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.device.measure.MeasureServiceClient;

import com.danikula.videocache.HttpProxyCacheServer;
import com.github.mzule.activityrouter.router.RouterCallback;
import com.github.mzule.activityrouter.router.RouterCallbackProvider;
import com.melmebex.huiyi.common.jsbrige.ServiceNames;
import com.melmebex.huiyi.common.jsbrige.router.RouterCallbackImpl;
import com.melmebex.huiyi.common.service.FormsService;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.lifecycle.ActivityStack;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * The application object: holds the app-wide singletons and starts the third-party SDKs once the
 * user has accepted the privacy agreement. Its router callback serves the app links opened without one.
 */
public class HuiyiApplication extends Application implements RouterCallbackProvider {
    private static HuiyiApplication instance;
    private static HttpProxyCacheServer proxy;

    public IWXAPI mWxApi;
    public boolean isFirstLaunch;
    public long startTime;

    private AppConfig config;
    private UserManager user;
    private DeviceInfo formsConfig;
    private UrlConfig urlConfig;
    private Set<String> bridgeList;

    public static HuiyiApplication getInstance() {
        return instance;
    }

    /** The local proxy that caches news audio and video while they play. */
    public static HttpProxyCacheServer getProxy(Context context) {
        if (proxy == null) {
            proxy = new HttpProxyCacheServer(context.getApplicationContext());
        }
        return proxy;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityStack());
        // SplashActivity stores false here once the agreement is accepted; until then no SDK runs.
        if (!getSharedPreferences("HAS_SHOW_AGREEMENT_TAG", MODE_PRIVATE).getBoolean("HAS_SHOW_AGREEMENT", true)) {
            initSDK();
        }
    }

    @Override
    public RouterCallback provideRouterCallback() {
        return new RouterCallbackImpl();
    }

    /** Starts the SDKs and the background services; runs only after the agreement. */
    public void initSDK() {
        mWxApi = WXAPIFactory.createWXAPI(this, getConfig().getWxAppId(), true);
        mWxApi.registerApp(getConfig().getWxAppId());
        startService(new Intent(this, FormsService.class));
    }

    public void initMeasureSDK() {
        MeasureServiceClient.init(this);
    }

    public void uninitMeasureSDK() {
        MeasureServiceClient.shutdown();
    }

    public synchronized AppConfig getConfig() {
        if (config == null) {
            config = new AppConfig(this);
        }
        return config;
    }

    public synchronized UserManager getUserManager() {
        if (user == null) {
            user = new UserManager(this);
        }
        return user;
    }

    public synchronized DeviceInfo getFormsConfig() {
        if (formsConfig == null) {
            formsConfig = new DeviceInfo(this);
        }
        return formsConfig;
    }

    public synchronized UrlConfig getUrlConfig() {
        if (urlConfig == null) {
            urlConfig = new UrlConfig(this);
        }
        return urlConfig;
    }

    public UserManager getCurrentUser() {
        return getUserManager();
    }

    /** The routes the app opens natively, as their base URIs without a query. */
    public synchronized Set<String> getBridgeList() {
        if (bridgeList == null) {
            bridgeList = new HashSet<>();
            for (Field field : ServiceNames.class.getFields()) {
                try {
                    if (field.getName().endsWith("Name")) {
                        bridgeList.add(ServiceNames.baseUrl + field.get(null));
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return bridgeList;
    }
}
