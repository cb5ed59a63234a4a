/*
 * Holds one process-wide OkHttpClient and hands out Retrofit services built on it. getInstance
 * creates the singleton, whose constructor builds the client once with a 100 MB disk cache, a
 * request interceptor, body logging, persisted cookies and five-minute timeouts. The interceptor
 * stamps every request with OS, channel, device and app-version query parameters, a default
 * unionId and a User-Agent, reading device values on first use and keeping them in instance
 * fields. createService reuses one Retrofit per base URL, and clearCookies empties the cookie jar.
 */
package com.melmebex.huiyi.api;

import android.text.TextUtils;

import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.ralvolin.android.utils.NetworkUtils;
import com.ralvolin.network.PersistentCookieCache;
import com.ralvolin.network.persistentcookiejar.PersistentCookieJar;
import com.ralvolin.network.persistentcookiejar.cache.SetCookieCache;
import com.ralvolin.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.obtaria.framework.converter.ApiConverterFactory;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpClientManager {

    public static final String USER_AGENT_HEADER = "User-Agent";
    public static final String OS_TYPE_PARAM = "OSType";
    /**
     * Filled lazily by the interceptor on its first request and reused afterwards; an empty value
     * is rebuilt on the next request.
     */
    private String userAgent;
    private String deviceId;
    private String deviceType;
    private String deviceVersion;
    private String appVersion;

    public static final int ONE_MINUTE_SECONDS = 60;
    /**
     * 60 * 60 * 24 * 7 = 604800 seconds.
     */
    public static final int ONE_WEEK_SECONDS = ONE_MINUTE_SECONDS * 60 * 24 * 7;
    public static final String CACHE_CONTROL_PUBLIC_PREFIX = "Cache-Control: public, max-age=";
    public static final String CONTENT_TYPE_HEADER = "Content-Type:";
    public static final String JSON_MEDIA_TYPE = "application/json;charset=utf-8";
    public static final String FORM_MEDIA_TYPE = "application/x-www-form-urlencoded";
    /**
     * Evaluates to "only-if-cached, max-stale=604800": serve only from cache, accepting entries up
     * to a week stale.
     */
    public static final String CACHE_ONLY_CONTROL = "only-if-cached, max-stale=" + ONE_WEEK_SECONDS;

    public static final String NO_CACHE_MAX_AGE = "max-age=0";
    public static final String LOG_TAG = "HuiYiHttp";

    /**
     * Static and built once in initClient, so every Retrofit from buildRetrofit shares its cache
     * and cookies.
     */
    private static OkHttpClient httpClient;
    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly constructed
     * instance.
     */
    private static volatile HttpClientManager instance;


    /**
     * Result is the system http.agent value, a space, then the app token with netType and
     * isShowBP; with no http.agent only the token is returned. The network type is read once,
     * since the interceptor caches the result in userAgent.
     */
    private String buildUserAgent() {
        String httpAgent = System.getProperty("http.agent");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Northwind(QY/");
        stringBuilder.append("3.40.25");
        stringBuilder.append(") ");
        stringBuilder.append("netType=").append(DeviceInfo.getInstance().getNetwork());
        stringBuilder.append(" isShowBP=").append(
            AppConfig.getInstance().isSpm() ? 1 : 0);

        if (TextUtils.isEmpty(httpAgent)) {
            return stringBuilder.toString();
        }
        return httpAgent.concat(" ").concat(stringBuilder.toString());
    }

    /**
     * Creates the manager, and with it the shared client, on the first call.
     */
    public static HttpClientManager getInstance() {
        if (null == instance) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    private HttpClientManager() {
        initClient();
    }

    public static final String APP_CHANNEL = "App";
    public static final String ANDROID_OS = "Android";
    public static final String UNION_ID_PARAM = "unionId";
    public static final String INVOKER_CHANNEL_PARAM = "invokerChannel";
    public static final String INVOKER_DEVICE_ID_PARAM = "invokerDeviceId";
    public static final String INVOKER_DEVICE_TYPE_PARAM = "invokerDeviceType";
    public static final String INVOKER_DEVICE_VERSION_PARAM = "invokerDeviceVersion";
    public static final String INVOKER_APP_VERSION_PARAM = "invokerAppVersion";

    /**
     * Double-checked on the static field under the OkHttpClient class lock, so the client is built
     * at most once even if construction races.
     */
    private void initClient() {
        if (null == httpClient) {
            synchronized (OkHttpClient.class) {
                if (null == httpClient) {
                    // 1024 * 1024 * 100 = 104857600 bytes, kept in the HttpCache folder of the app
                    // cache directory.
                    final Cache cache = new Cache(new File(HuiyiApplication
                        .getInstance().getCacheDir(), "HttpCache"), 1024 * 1024 * 100);
                    //日志显示级别
                    HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
                    //新建log拦截器
                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                        message -> {
                        });
                    loggingInterceptor.setLevel(level);

                    // Application interceptors run in the order added, so the logging interceptor
                    // sees the request after the parameters and User-Agent are added.
                    httpClient = new OkHttpClient.Builder()
                        .cache(cache)
                        .addInterceptor(chain -> {
                            Request request = chain.request();
                            HttpUrl httpUrl = request.url();
                            HttpUrl.Builder httpUrlBuilder;
                            // Read from the incoming URL before any parameters are added, so only
                            // a caller-supplied unionId suppresses the default.
                            String unionId = httpUrl.queryParameter(UNION_ID_PARAM);

                            // addQueryParameter appends rather than replaces, so a request that
                            // already carries any of these names sends it twice.
                            httpUrlBuilder = httpUrl.newBuilder().addQueryParameter(
                                OS_TYPE_PARAM,
                                ANDROID_OS);
                            httpUrlBuilder.addQueryParameter(
                                INVOKER_CHANNEL_PARAM, APP_CHANNEL);

                            // Each device field is read from DeviceInfo only while empty, so the
                            // first non-empty value is kept for the life of the manager.
                            if (TextUtils.isEmpty(deviceId)) {
                                deviceId = DeviceInfo.getInstance().getMac();
                            }
                            httpUrlBuilder.addQueryParameter(
                                INVOKER_DEVICE_ID_PARAM,
                                deviceId);

                            if (TextUtils.isEmpty(deviceType)) {
                                deviceType = DeviceInfo.getInstance().getDeviceModel();
                            }
                            httpUrlBuilder.addQueryParameter(
                                INVOKER_DEVICE_TYPE_PARAM,
                                deviceType);

                            if (TextUtils.isEmpty(deviceVersion)) {
                                deviceVersion = DeviceInfo.getInstance()
                                    .getOsVersion();
                            }
                            httpUrlBuilder.addQueryParameter(
                                INVOKER_DEVICE_VERSION_PARAM,
                                deviceVersion);

                            if (TextUtils.isEmpty(appVersion)) {
                                appVersion = DeviceInfo.getInstance().getNativeVersion();
                            }
                            httpUrlBuilder.addQueryParameter(
                                INVOKER_APP_VERSION_PARAM,
                                appVersion);

                            // Example: a request to .../orders?page=1 gains unionId from
                            // AppConfig, while .../orders?unionId=7 or any unionList URL gets no
                            // added one.
                            if (TextUtils.isEmpty(unionId) && !httpUrl.toString().contains("user-web/restapi/common/corp/unionList")) {
                                httpUrlBuilder.addQueryParameter(UNION_ID_PARAM,
                                    AppConfig.getInstance().getUnionIdOrDefault());
                            }
                            HttpUrl modifiedUrl = httpUrlBuilder.build();

                            String semiUserAgent;
                            if (TextUtils.isEmpty(userAgent)) {
                                userAgent = buildUserAgent();
                            }
                            semiUserAgent = userAgent;

                            // addHeader keeps any User-Agent the caller set and adds this one
                            // beside it; method and body are copied so POST bodies survive the URL
                            // change.
                            Request modifiedRequest = request.newBuilder()
                                .addHeader(USER_AGENT_HEADER,
                                    semiUserAgent)
                                .method(request.method(), request.body())
                                .url(modifiedUrl)
                                .build();
                            Response response = chain.proceed(modifiedRequest);
                            return response;
                        }).addInterceptor(loggingInterceptor)
                        .cookieJar(new PersistentCookieJar(new SetCookieCache(),
                            new SharedPrefsCookiePersistor(HuiyiApplication.getInstance())))
                        .retryOnConnectionFailure(true)
                        .readTimeout(5, TimeUnit.MINUTES)
                        .connectTimeout(5, TimeUnit.MINUTES)
                        .build();

                }
            }
        }
    }

    private class AppCookieJar implements CookieJar {
        private final PersistentCookieCache cookieCache;

        AppCookieJar() {
            cookieCache = new PersistentCookieCache(HuiyiApplication.getInstance(), true);
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return cookieCache.get(url);
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            if (cookies != null && cookies.size() > 0) {
                for (Cookie item : cookies) {
                    cookieCache.add(url, item);
                }
            }
        }
    }

    /**
     * Does nothing before the client exists; only a PersistentCookieJar, which initClient
     * installs, is cleared.
     */
    public void clearCookies() {
        if (httpClient == null) {
            return;
        }
        CookieJar cookieJar = httpClient.cookieJar();
        if (cookieJar != null && cookieJar instanceof PersistentCookieJar) {
            ((PersistentCookieJar) cookieJar).clear();
        }
    }

    private Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Without a connection, serve the request from cache only
            if (!NetworkUtils.isNetworkConnected(HuiyiApplication.getInstance())) {
                request = request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
            }
            Response subResponse = chain.proceed(request);
            Response response;
            String cookie = subResponse.header("Set-Cookie");

            if (NetworkUtils.isNetworkConnected(HuiyiApplication.getInstance())) {
                String cacheControl = request.cacheControl().toString();
                response = subResponse.newBuilder()
                    .header("Cache-Control", cacheControl)
                    .removeHeader("Pragma")
                    .build();
            } else {
                response = subResponse.newBuilder()
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + ONE_WEEK_SECONDS)
                    .removeHeader("Pragma")
                    .build();
            }
            return response;
        }
    };

    /**
     * Keyed by the exact base URL string, so URLs differing only by a trailing slash get separate
     * Retrofit instances.
     */
    private HashMap<String, Retrofit> retrofitMap = new HashMap<>();

    /**
     * Builds and caches a Retrofit on first use of baseUrl; each call still returns a new service
     * proxy from Retrofit.create.
     */
    public <T> T createService(String baseUrl, Class<T> serviceClass) {
        Retrofit retrofit = retrofitMap.get(baseUrl);
        if (null == retrofit) {
            retrofit = buildRetrofit(baseUrl);
            retrofitMap.put(baseUrl, retrofit);
        }
        return retrofit.create(serviceClass);
    }

    /**
     * Retrofit asks converter factories in the order added, so ApiConverterFactory gets the first
     * chance at each type and Gson is consulted only for types it declines. Calling this directly
     * skips the per-URL cache.
     */
    public Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(new ApiConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }
}
