package testing;

import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.login.ui.activity.LoginHelper;

import com.melmebex.huiyi.common.api.response.LoginData;
import com.ralvolin.network.response.ApiResponse;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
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

    private final List<Activity> created = new ArrayList<>();

    /** Notes the activities a test creates (they outlive it: nothing destroys them). */
    @Before
    public void trackActivities() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle state) { created.add(activity); }
            public void onActivityStarted(Activity activity) { }
            public void onActivityResumed(Activity activity) { }
            public void onActivityPaused(Activity activity) { }
            public void onActivityStopped(Activity activity) { }
            public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            public void onActivityDestroyed(Activity activity) { }
        });
    }

    /** The activities of a test do not hear the events of the next ones (the EventBus is shared). */
    @After
    public void muteActivities() {
        for (Activity activity : created) {
            if (EventBus.getDefault().isRegistered(activity)) EventBus.getDefault().unregister(activity);
        }
    }

    /** Runs the main looper until the condition holds; false after the time limit. */
    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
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

    /** Logs in through the app's own login path, as the phone login screen does. */
    public static void login(String phone, String password) {
        List<Response<ApiResponse<LoginData>>> answer = new ArrayList<>();
        RemoteApi.loginByCode(phone, MD5.StringToMD5(password)).subscribe(answer::add);
        until(() -> !answer.isEmpty(), 10000);
        LoginHelper.INSTANCE.loginWithPhone(phone, answer.get(0));
    }
}
