package testing;

import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.login.ui.activity.LoginHelper;

import com.melmebex.huiyi.common.api.response.LoginData;
import com.ralvolin.network.response.ApiResponse;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Response;

import standin.server.Server;

/**
 * Base of the app's Robolectric tests: the stand-in server runs and the app points at it before
 * the Application is created; helpers wait for background work and log a user in.
 */
public abstract class AppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Server.start();
        System.setProperty("huiyi.server", Server.url());
    }

    /** Each test starts from the stand-in server's own seeded data, the app's tap guard unset and no login screen open. */
    @Before
    public void resetServer() throws Exception {
        Server.reset();
        // A tap of the previous test must not count as a double tap of this one.
        for (String name : new String[] {"lastClickTime", "lastDoubleClickTime"}) {
            java.lang.reflect.Field field = com.ralvolin.android.utils.UiUtils.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setLong(null, 0L);
        }
        // Nor is the login screen an earlier test opened showing in this one.
        com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity.Companion.setIsOpen(false);
    }

    /** Creates the manifest's content providers, as Android does when the app's process starts, on a phone with free storage. */
    @Before
    public void installProviders() throws Exception {
        installProviders(RuntimeEnvironment.getApplication());
    }

    public static void installProviders(Application app) throws Exception {
        // The phone's storage has room for downloads (Robolectric's StatFs reports none free).
        org.robolectric.shadows.ShadowStatFs.registerStats("/", 1 << 18, 1 << 17, 1 << 17);
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    /**
     * The screens of a test (activities, their fragments and views) do not hear the events of the
     * next ones: the EventBus is shared, and nothing destroys them.
     */
    @After
    public void muteScreens() throws Exception {
        java.lang.reflect.Field field = EventBus.class.getDeclaredField("typesBySubscriber");
        field.setAccessible(true);
        for (Object subscriber : new ArrayList<>(((java.util.Map<?, ?>) field.get(EventBus.getDefault())).keySet())) {
            if (subscriber instanceof Activity || subscriber instanceof android.support.v4.app.Fragment
                    || subscriber instanceof android.app.Fragment || subscriber instanceof android.view.View) {
                EventBus.getDefault().unregister(subscriber);
            }
        }
    }

    /** Installs the stand-in Alipay app: what opens Alipay's links, which the app looks for before an Alipay login. */
    public static void installAlipay(Application app) {
        resolve(app, "standin.alipay", "standin.alipay.AuthActivity",
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("alipays://platformapi/startApp")));
    }

    /** Installs an app's activity that answers the intents. */
    public static void resolve(Application app, String packageName, String name, Intent... intents) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        for (Intent intent : intents) org.robolectric.Shadows.shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Runs the main looper until the condition holds; false after the time limit. */
    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // With frames paused (the host, device screens), frames come only as the clock moves.
            if (ShadowChoreographer.isPaused()) ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            else ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    private static final Set<BroadcastReceiver> connected = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Gives each receiver registered for connectivity changes the system's sticky "connected"
     * broadcast once, after its registration as Android does (Robolectric would hand it over
     * within registerReceiver, before the registering constructor has returned).
     */
    public static void deliverConnectivity() {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        for (ShadowApplication.Wrapper wrapper : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (wrapper.intentFilter.matchAction(intent.getAction()) && connected.add(wrapper.broadcastReceiver)) {
                wrapper.broadcastReceiver.onReceive(wrapper.context, intent);
            }
        }
    }

    /** Logs in through the app's own login path, as the phone login screen does. */
    public static void login(String phone, String password) {
        List<Response<ApiResponse<LoginData>>> answer = new ArrayList<>();
        RemoteApi.login(phone, MD5.StringToMD5(password)).subscribe(answer::add);
        until(() -> !answer.isEmpty(), 10000);
        LoginHelper.INSTANCE.loginWithPhone(phone, answer.get(0));
    }
}
