/*
 * Drives MMeasureService under Robolectric through the MeasureServiceClient singleton. Each test
 * switches on classic, BLE or headset-jack devices with scripted answers, resets the client to a
 * device id, waits for status 1012 and then asks for data. The listener copies every message into
 * heard, and await polls that list while idle advances both real time and the main looper.
 * Teardown runs in a fixed order: release the client, wait for the jack thread, detach the
 * listener, shut the client down, and only then switch the devices off.
 */
package app.device.measure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.dalravik.communicate.CommunicateManager;
import com.sellarel.mcloud.background.MMeasureService;

import devices.standin.Answers;
import devices.standin.BleDevice;
import devices.standin.ClassicDevice;
import devices.standin.Devices;
import devices.standin.JackDevice;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The measuring service under Robolectric, driven the way the device screens drive it, with
 * stand-in devices on classic Bluetooth, Bluetooth LE and the headset jack.
 */
@RunWith(RobolectricTestRunner.class)
public class MeasureServiceClientTest {
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * Never cleared during a test, so await also matches messages heard before it was called.
   */
  private final List<Message> heard = new ArrayList<>();
  private final List<Runnable> switchOff = new ArrayList<>();
  /**
   * Message.obtain copies the message, because the looper recycles the original once dispatch
   * returns.
   */
  private final MeasureServiceClient.MeasureListener listener = m -> heard.add(Message.obtain(m));
  private MeasureServiceClient client;

  @Before
  public void bindService() {
    shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.RECORD_AUDIO);
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    MMeasureService service = Robolectric.setupService(MMeasureService.class);
    // Makes bindService for MMeasureService hand back this service's binder, so the client talks
    // to the instance created here.
    shadowOf(app).setComponentNameAndServiceForBindService(
        new ComponentName(app, MMeasureService.class), service.onBind(new Intent()));
    MeasureServiceClient.init(app);
    client = MeasureServiceClient.getInstance();
    client.addListener2(listener);
  }

  @After
  public void unbindService() throws InterruptedException {
    client.release();
    idle(200);
    // The jack's measuring stops on its own thread before the test ends, when Robolectric would
    // drop the stop still queued there.
    for (int i = 0; i < 250 && CommunicateManager.getInstance() != null; i++) {
      // At most 250 waits of 20 ms, about five seconds.
      idle(20);
    }
    client.removeListener2(listener);
    MeasureServiceClient.shutdown();
    switchOff.forEach(Runnable::run);
  }

  @Test
  public void classicCuffReadingReachesTheListener() throws InterruptedException {
    classic("mCloud-P", "00:11:22:33:44:01", Devices.cuff(128, 82, 71));
    client.reset(13);
    status(1012);
    client.requestVersion();
    Message reading = data(2);
    assertEquals(0, reading.arg2);
    assertEquals("128;82;71", reading.obj);
  }

  /** BPTProtocol joins the values with separators the code hides, left empty here. */
  @Test
  public void bleCuffReadingReachesTheListener() throws InterruptedException {
    ble("mCloud-P4", "00:11:22:33:44:02", Devices.cuff(128, 82, 71));
    client.reset(13);
    status(1012);
    client.requestVersion();
    Message reading = data(2);
    assertEquals(0, reading.arg2);
    assertEquals("128" + "82" + "71", reading.obj);
  }

  @Test
  public void bodyFatScaleWeightAndResultReachTheListener() throws InterruptedException {
    int[] tenths = {652, 225, 550, 480, 28};
    ble("mCloud-W", "00:11:22:33:44:03", Devices.scale(tenths, 1520, 85, 23));
    client.reset(9);
    status(1012);
    client.requestVersion();
    Message reading = data(2);
    // Each tenth value shows with one decimal (652 gives 65.2), 1520 and 23 pass unchanged, and 85
    // becomes 8.5.
    assertEquals("65.2:22.5:55.0:48.0:2.8:1520:8.5:23", reading.obj);
    // Command 3 carries the weight alone, the first tenth value.
    assertEquals("65.2", data(3).obj);
  }

  @Test
  public void oximeterReadingReachesTheListener() throws InterruptedException {
    classic("mCloud-O", "00:11:22:33:44:04", Devices.oximeter(98, 72, 0));
    client.reset(2);
    status(1012);
    client.requestVersion();
    Message reading = data(2);
    assertEquals(0, reading.arg2);
    // Only the first two values show; the third, 0, is not in the text.
    assertEquals("98;72", reading.obj);
  }

  @Test
  public void ecgRecorderAnswerReachesTheListener() throws InterruptedException {
    ble("mCloud-E1-07", "00:11:22:33:44:05", Devices.recorder(52, true, false, (byte) 72));
    client.reset(206);
    // The test waits for DEVICE_FOUND and opens the first listed address itself before status 1012
    // can be heard.
    await(m -> m.what == MeasureServiceClient.DEVICE_FOUND);
    client.setAddress(client.getAddresses()[0]);
    status(1012);
    client.sendRequestArg(52);
    Message reading = data(52);
    assertEquals(0, reading.arg2);
    // The payload arrives as raw bytes, the same byte the recorder was given.
    assertArrayEquals(new byte[] {72}, (byte[]) reading.obj);
  }

  @Test
  public void glucoseMeterOnTheJackReadingReachesTheListener() throws InterruptedException {
    JackDevice meter = new JackDevice(app, Devices.glucoseMeter(550)).plugIn();
    switchOff.add(meter::unplug);
    client.reset(4);
    status(1012);
    client.requestVersion();
    Message reading = data(2);
    // 550 reaches the listener as arg2 0x55 and the text 5.5mmol/L.
    assertEquals(0x55, reading.arg2);
    assertEquals("5.5mmol/L", reading.obj);
  }

  @Test
  public void earThermometerOnTheJackReadingReachesTheListener() throws InterruptedException {
    JackDevice thermometer = new JackDevice(app, Devices.earThermometer(36, 52)).plugIn();
    switchOff.add(thermometer::unplug);
    client.reset(3);
    status(1012);
    client.requestVersion();
    // The parts 36 and 52 join as 36.52.
    assertEquals("36.52", data(2).obj);
  }

  @Test
  public void brokenEcgFrameIsDroppedAndTheCommandTimesOut() throws InterruptedException {
    classic("mCloud-E-01", "00:11:22:33:44:06", Devices.recorder(9, false, true, (byte) 80));
    client.reset(6);
    await(m -> m.what == MeasureServiceClient.DEVICE_FOUND);
    client.setAddress(client.getAddresses()[0]);
    status(1012);
    client.sendRequestArg(9);
    Message timeout = data(9);
    // arg2 -1 marks the data message that ends command 9 without a valid reply.
    assertEquals(-1, timeout.arg2);
    // Checks every message heard so far, so no successful answer to command 9 arrived before the
    // timeout.
    assertFalse(heard.stream().anyMatch(
        m -> m.what == MeasureServiceClient.MEASURE_DATA && m.arg1 == 9 && m.arg2 == 0));
  }

  @Test
  public void deviceThatGoesAwayReportsTheDisconnect() throws InterruptedException {
    BleDevice scale = ble("mCloud-W", "00:11:22:33:44:07",
        Devices.scale(new int[] {652, 225, 550, 480, 28}, 1520, 85, 23));
    client.reset(9);
    status(1012);
    scale.goAway();
    // Status 1014 must follow goAway on the already-open scale.
    status(1014);
  }

  private ClassicDevice classic(String name, String address, Answers answers) {
    // Each helper queues the device's switchOff so unbindService turns it off after shutdown.
    ClassicDevice device = new ClassicDevice(app, name, address, answers).switchOn();
    switchOff.add(device::switchOff);
    return device;
  }

  private BleDevice ble(String name, String address, Answers answers) {
    BleDevice device = new BleDevice(name, address, answers).switchOn();
    switchOff.add(device::switchOff);
    return device;
  }

  private Message status(int code) throws InterruptedException {
    // Status codes arrive as MSG_512 with the code in arg1.
    return await(m -> m.what == MeasureServiceClient.MSG_512 && m.arg1 == code);
  }

  private Message data(int command) throws InterruptedException {
    // Data for a command arrives as MEASURE_DATA with the command in arg1.
    return await(m -> m.what == MeasureServiceClient.MEASURE_DATA && m.arg1 == command);
  }

  private Message await(Predicate<Message> wanted) throws InterruptedException {
    // 750 rounds of 20 ms give up after about 15 seconds, listing what was heard in the error.
    for (int i = 0; i < 750; i++) {
      // Scans in arrival order, so the earliest matching message is returned.
      for (Message m : heard) {
        if (wanted.test(m)) {
          return m;
        }
      }
      idle(20);
    }
    throw new AssertionError("not heard; heard " + describe());
  }

  private String describe() {
    StringBuilder out = new StringBuilder();
    for (Message m : heard) {
      // Each message shows as what/arg1/arg2.
      out.append(m.what).append('/').append(m.arg1).append('/').append(m.arg2).append(' ');
    }
    return out.toString();
  }

  /** Real threads and the main looper's clock move together. */
  private static void idle(long millis) throws InterruptedException {
    Thread.sleep(millis);
    // Delayed posts on the main looper fire only as its clock moves, while the sleep lets the
    // service's own threads run.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }
}
