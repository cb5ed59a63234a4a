package com.melmebex.huiyi.devices;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import android.support.v7.widget.RecyclerView;

import com.dalravik.communicate.CommunicateManager;
import com.google.gson.JsonObject;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.devices.ui.home.NewDeviceHomeActivity;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.MMeasureService;
import com.sellarel.mcloud.background.abHelper.BFactory;

import app.device.measure.MeasureServiceClient;

import devices.standin.Bench;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import standin.server.Server;
import testing.AppTest;

/**
 * Device screens as a logged-in user meets them: the main config with the device pages loaded,
 * stand-in devices switched on by name (devices.standin.Bench), activities brought up the way the
 * app starts them, and time moving for the app's delayed work while waiting.
 */
public abstract class DeviceTest extends AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        // As in a new process, the measuring client keeps no measure type of an earlier test (binding
        // to the service sends it again, and the service would connect that device before its screen).
        Field client = MeasureServiceClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        Bench.phone(app, () -> Robolectric.setupService(MMeasureService.class).onBind(new Intent()));
        // As Android does at the start of the process, the manifest's provider hands OkDownload the app.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.melmebex.huiyi.com.liulishuo.okdownload");
        // Each test starts with no reports or recordings on the server.
        reports().clear();
        Server.map("deviceFiles").clear();
        login("13800000000", "123456");
        AppConfig.getInstance();
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> UrlConfig.current().getDeviceBean().getResultBp() != null, 5000);
    }

    @After
    public void closeAll() {
        Bench.device(app, "off");
        Collections.reverse(opened);
        for (ActivityController<? extends Activity> controller : opened) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        // What the screens' teardown set going ends before the test does, as in the process:
        // Robolectric drops what the loopers still hold when the test ends, and the jack's
        // measuring thread would go on reading the microphone of the next tests.
        waitFor(() -> CommunicateManager.getInstance() == null, 5000);
        // The next test starts as a new process would: no channel or worker kept from this one.
        for (DeviceType type : DeviceType.values()) {
            BFactory.closeWorker(type);
            BFactory.closeDiscovery(type);
        }
    }

    protected void device(String spec) {
        Bench.device(app, spec);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        // Frames come as the clock moves while a screen is up, so a looping animation can't hold
        // up the looper (not before: AppTest.login's wait doesn't move the clock, and a layout pass
        // a window of an earlier test asked for would hold the main queue meanwhile).
        ShadowChoreographer.setPaused(true);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** The device screen the hub opens for its item at position, once the patient is chosen. */
    protected Activity fromHub(int position) {
        Activity hub = open(NewDeviceHomeActivity.class, null);
        RecyclerView devices = hub.findViewById(R.id.recycler_view);
        waitFor(() -> devices.getChildCount() == 6 && AppConfig.getInstance().getLastPatientData() != null, 5000);
        devices.getChildAt(position).performClick();
        return next();
    }

    /** The activity the app started last, brought up with its intent. */
    protected Activity next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(intent.toString(), e);
        }
    }

    /** Waits on the condition while the main looper's clock moves with the real one. */
    protected static boolean waitFor(BooleanSupplier condition, long millis) {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowMainLooper().idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The reports the stand-in server stores. */
    protected static List<JsonObject> reports() {
        return Server.list("reports");
    }
}
