// Stand-in bench for runs of the app: brings the stand-in measuring devices up and down by name.
package devices.standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.os.IBinder;

import com.sellarel.mcloud.background.MMeasureService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * Stand-in bench (test equipment, not rebuilt hardware) for tools/start.sh and the tests: phone()
 * readies the phone, device(NAME=VALUES) switches a stand-in device on, device(off) switches every
 * one off as a user does mid-measure. Names: cuff=128/82/71 (systolic/diastolic/pulse, classic
 * Bluetooth), ble-cuff=128/82/71, oximeter=98/72 (SpO2/pulse), scale=65.2/22.5/48.0/55.0/22.6/
 * 1520/2.8/9 (the scale's eight result fields), glucose=5.5 (mmol/L, headset jack), fetalheart
 * (headset jack).
 */
public class Bench {
    private static final List<Runnable> OFF = new ArrayList<>();
    private static Application ready;

    /** The phone: Bluetooth on, permissions granted, the measuring service (its binder) bindable. */
    public static void phone(Application app, Supplier<IBinder> service) {
        if (ready != app) {
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MMeasureService.class),
                    service.get());
            ready = app;
        }
    }

    public static void device(Application app, String spec) {
        if (spec.equals("off")) {
            OFF.forEach(Runnable::run);
            OFF.clear();
            return;
        }
        String[] parts = spec.split("=", 2);
        String[] v = parts.length > 1 ? parts[1].split("/") : new String[0];
        switch (parts[0]) {
            case "cuff":
                OFF.add(new ClassicDevice(app, "mCloud-P", "00:11:22:33:44:01", Devices.cuff(i(v[0]), i(v[1]), i(v[2]))).switchOn()::goAway);
                break;
            case "ble-cuff":
                OFF.add(new BleDevice("mCloud-P4", "00:11:22:33:44:02", Devices.cuff(i(v[0]), i(v[1]), i(v[2]))).switchOn()::goAway);
                break;
            case "oximeter":
                OFF.add(new ClassicDevice(app, "mCloud-O", "00:11:22:33:44:04", Devices.oximeter(i(v[0]), i(v[1]), 0)).switchOn()::goAway);
                break;
            case "scale":
                int[] tenths = {tenths(v[0]), tenths(v[1]), tenths(v[2]), tenths(v[3]), tenths(v[4])};
                OFF.add(new BleDevice("mCloud-W", "00:11:22:33:44:03", Devices.scale(tenths, i(v[5]), tenths(v[6]), i(v[7]))).switchOn()::goAway);
                break;
            case "glucose":
                OFF.add(new JackDevice(app, Devices.glucoseMeter(Math.round(Float.parseFloat(v[0]) * 100))).plugIn()::unplug);
                break;
            case "fetalheart":
                OFF.add(new JackDevice(app, command -> new ArrayList<>()).plugIn()::unplug);
                break;
            default:
                throw new IllegalArgumentException("no stand-in device " + parts[0]);
        }
    }

    private static int i(String value) {
        return Integer.parseInt(value);
    }

    private static int tenths(String value) {
        return Math.round(Float.parseFloat(value) * 10);
    }
}
