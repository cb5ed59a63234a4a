/*
 * Client for a measurement service reached through Android Messengers, kept as one lazily created
 * instance. init stores the application context and binds MMeasureService. Once onServiceConnected
 * stores the service Messenger, outgoing calls build Messages that carry the current measure type
 * and a command number, with replyTo set so the service answers into this class's Handler. That
 * Handler filters replies by measure type, records discovered addresses with their signal
 * strength, and republishes results to every registered MeasureListener. Sends made before the
 * connection exists or after shutdown are dropped without error; reset picks the measure type.
 */
package app.device.measure;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.sellarel.mcloud.background.MMeasureService;
import com.sellarel.mcloud.background.abHelper.BFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MeasureServiceClient {
    public static final int CMD_12 = 12;
    public static final int CMD_13 = 13;
    public static final int CMD_21 = 21;
    public static final int CMD_22 = 22;
    public static final int CMD_4 = 4;
    public static final int CMD_5 = 5;
    public static final int CMD_6 = 6;
    public static final int CMD_7 = 7;
    /**
     * The what codes this class puts on outgoing Messages are CMD_CONNECT, CMD_DATA, CMD_HANDSHAKE
     * and CMD_4. The handler reacts only to CMD_REPLY_100 and CMD_REPLY_200.
     */
    public static final int CMD_CONNECT = 1;
    public static final int CMD_DATA = 2;
    public static final int CMD_HANDSHAKE = 3;
    public static final int CMD_REPLY_100 = 100;
    public static final int CMD_REPLY_200 = 200;
    public static final int CMD_REPLY_206 = 206;
    public static final int CMD_8 = 8;
    public static final int CMD_9 = 9;
    /**
     * What codes of the Messages handed to listeners: DEVICE_FOUND for each discovery reply,
     * MEASURE_DATA for results of the current type, and MSG_512 for state replies of a related
     * type.
     */
    public static final int DEVICE_FOUND = 513;
    public static final int MEASURE_DATA = 514;
    public static final int MSG_101 = 101;
    public static final int MSG_104 = 104;
    public static final int MSG_201 = 201;
    public static final int MSG_256 = 256;
    public static final int MSG_257 = 257;
    public static final int MSG_258 = 258;
    public static final int MSG_512 = 512;
    protected static final String TAG = "MeausreHelper";
    /**
     * Set only by init, and every bind and unbind goes through it, so init must run before
     * shutdown.
     */
    private static Context appContext;
    private static MeasureServiceClient instance;
    Handler handler;
    private static String logTag = "c";
    public static final Object LOCK = new Object();
    /**
     * Kept in step with rssiValues: both lists grow together and are cleared together, so index i
     * of each describes the same device.
     */
    private ArrayList<String> addresses = new ArrayList<>();
    private ArrayList<Integer> rssiValues = new ArrayList<>();
    private String deviceAddress;
    private Integer lastRssi;
    /**
     * Zero until reset sets it. It is put into arg1 of every outgoing Message and compared with
     * the reply's arg1 to filter replies.
     */
    private int measureType;
    /**
     * Null until the service connects and again after unbind; every send method returns early
     * while it is null.
     */
    private Messenger serviceMessenger;
    private Messenger replyMessenger;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override // android.content.ServiceConnection
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            MeasureServiceClient.this.serviceMessenger = new Messenger(iBinder);
            // Sends CMD_CONNECT as soon as the link exists, because any send attempted before this
            // point was dropped while serviceMessenger was null.
            MeasureServiceClient.this.setAddress(":");
            String unused = MeasureServiceClient.logTag;
        }

        @Override // android.content.ServiceConnection
        public void onServiceDisconnected(ComponentName componentName) {
            String unused = MeasureServiceClient.logTag;
        }
    };
    /**
     * Guarded by LOCK and read during dispatch only through snapshotListeners.
     */
    private List<MeasureListener> listeners = new ArrayList();

    public interface MeasureListener {
        void handleMessage(Message message);
    }

    /**
     * Binding is asynchronous, so sends start to reach the service only after the connection
     * callback has run, not when this method returns.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        getInstance().bindService();
    }

    /**
     * Sends a what code with text in obj; its only caller is setAddress. A RemoteException from a
     * dead service is swallowed.
     */
    private void sendText(int what, int arg, String text) {
        if (this.serviceMessenger == null) {
            return;
        }
        // Unlike in sendRequest, arg1 here packs two values. For example, arg 1 with measure type
        // 3 gives 0x10003 (65539). setAddress passes arg 0, so its arg1 equals the measure type
        // alone, and a type above 0xFFFF would overlap the argument bits.
        Message message = Message.obtain(null, 0);
        message.what = what;
        // low 16 bits carry the measure type, the upper bits the argument
        message.arg1 = (arg << 16) | this.measureType;
        message.arg2 = arg;
        message.obj = text;
        message.replyTo = this.replyMessenger;
        try {
            this.serviceMessenger.send(message);
        } catch (RemoteException unused) {
        }
    }

    /**
     * Unbinds and clears serviceMessenger, so later sends are dropped until init binds again.
     */
    public static void shutdown() {
        getInstance().unbindService();
    }

    private void unbindService() {
        if (this.serviceConnection != null) {
            appContext.unbindService(this.serviceConnection);
            this.serviceMessenger = null;
        }
    }

    private void bindService() {
        if (this.serviceMessenger != null) {
            return;
        }
        // Created before binding so that every later outgoing Message can name this handler as
        // replyTo, which makes the service's replies run on the handler's thread.
        this.replyMessenger = new Messenger(this.handler);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        appContext.bindService(new Intent(appContext, MMeasureService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Whichever thread first calls getInstance must have a Looper. Handler() with no arguments
     * attaches to the current thread's Looper and throws if there is none, and all replies are
     * then processed on that thread.
     */
    private MeasureServiceClient() {
        this.handler = new Handler() {
            @Override // android.os.Handler
            public void handleMessage(Message message) {
                // Replies with any other what code go only to the base Handler.
                int what = message.what;
                if (what == CMD_REPLY_100) {
                    // 1003: a device was discovered
                    if (message.arg2 == 1003) {
                        // A discovery reply must carry a HashMap with the address under detail and
                        // an Integer under rssi.
                        HashMap hashMap = (HashMap) message.obj;
                        MeasureServiceClient.this.deviceAddress = (String) hashMap.get("detail");
                        MeasureServiceClient.this.lastRssi = (Integer) hashMap.get("rssi");
                        String unused = "device received " + MeasureServiceClient.this.deviceAddress;
                        // A repeated address keeps its first rssi, yet DEVICE_FOUND still goes out
                        // on every sighting. deviceAddress and lastRssi always take the newest
                        // values.
                        if (!MeasureServiceClient.this.addresses.contains(MeasureServiceClient.this.deviceAddress)) {
                            MeasureServiceClient.this.addresses.add(MeasureServiceClient.this.deviceAddress);
                            MeasureServiceClient.this.rssiValues.add(MeasureServiceClient.this.lastRssi);
                        }
                        Message found = MeasureServiceClient.this.handler.obtainMessage(DEVICE_FOUND);
                        found.obj = MeasureServiceClient.this.deviceAddress;
                        // Iterating a copy lets a listener add or remove listeners during its
                        // callback without disturbing this loop.
                        for (MeasureListener listener : MeasureServiceClient.this.snapshotListeners()) {
                            listener.handleMessage(found);
                        }
                    }
                    // Related types match in either direction, as BFactory.isChild decides: the
                    // reply's type may be a child of the current type, or the reverse. A discovery
                    // reply of a related type therefore reaches listeners twice, once as
                    // DEVICE_FOUND and once as MSG_512.
                    if (BFactory.isChild(MeasureServiceClient.this.measureType, message.arg1)
                            || BFactory.isChild(message.arg1, MeasureServiceClient.this.measureType)) {
                        Message state = MeasureServiceClient.this.handler.obtainMessage(MSG_512);
                        // The service's status code moves from the reply's arg2 to arg1 of the new
                        // Message.
                        state.arg1 = message.arg2;
                        // 1012 carries a status payload only for measure types 105, 3 and 4
                        if (state.arg1 == 1012
                                && (MeasureServiceClient.this.measureType == 105
                                || MeasureServiceClient.this.measureType == 3
                                || MeasureServiceClient.this.measureType == 4)) {
                            HashMap hashMap = (HashMap) message.obj;
                            state.arg2 = (Integer) hashMap.get("status");
                            state.obj = hashMap.get("detail");
                        }
                        for (MeasureListener listener : MeasureServiceClient.this.snapshotListeners()) {
                            listener.handleMessage(state);
                        }
                    }
                } else if (what == CMD_REPLY_200) {
                    // Data replies need an exact type match, unlike state replies, so a related
                    // but different type is dropped here.
                    int type = message.arg1;
                    HashMap hashMap = (HashMap) message.obj;
                    if (MeasureServiceClient.this.measureType == type) {
                        Message data = MeasureServiceClient.this.handler.obtainMessage(MEASURE_DATA);
                        data.arg1 = message.arg2;
                        // The map must hold an Integer under status, because a missing one fails
                        // when it is unboxed into arg2.
                        data.arg2 = (Integer) hashMap.get("status");
                        data.obj = hashMap.get("detail");
                        for (MeasureListener listener : MeasureServiceClient.this.snapshotListeners()) {
                            listener.handleMessage(data);
                        }
                    }
                }
                super.handleMessage(message);
            }
        };
    }

    /**
     * The synchronized modifier and the inner block lock the same class monitor, so the instance
     * is created only once even across threads.
     */
    public static synchronized MeasureServiceClient getInstance() {
        MeasureServiceClient measureServiceClient;
        synchronized (MeasureServiceClient.class) {
            if (instance == null) {
                instance = new MeasureServiceClient();
            }
            measureServiceClient = instance;
        }
        return measureServiceClient;
    }

    /**
     * deviceAddress is also overwritten by each discovery reply, so it holds whichever was set
     * last.
     */
    public void setAddress(String address) {
        this.deviceAddress = address;
        sendText(CMD_CONNECT, 0, address);
    }

    /**
     * Each request method forwards a fixed command to sendRequest, and several produce identical
     * Messages. For example, requestVersion, requestPower and requestSettings all send command 2
     * under CMD_DATA, and requestStart, requestPause, requestMeasure and requestResume all send 4.
     */
    public void requestVersion() {
        sendRequest(CMD_DATA, 2);
    }

    public void requestPower() {
        sendRequest(CMD_DATA, 2);
    }

    public void requestInfo() {
        sendRequest(CMD_DATA, 1);
    }

    public void requestSettings() {
        sendRequest(CMD_DATA, 2);
    }

    public void requestMeasureMode() {
        sendRequest(CMD_DATA, 3);
    }

    public void requestUpdate() {
        sendRequest(CMD_DATA, 8);
    }

    public void requestStart() {
        sendRequest(CMD_DATA, 4);
    }

    public void requestReset() {
        sendRequest(CMD_DATA, 6);
    }

    public void requestPause() {
        sendRequest(CMD_DATA, 4);
    }

    public void requestHistory() {
        sendRequest(CMD_DATA, 6);
    }

    public void requestMeasure() {
        sendRequest(CMD_DATA, 4);
    }

    public void requestStatus() {
        sendRequest(CMD_DATA, 7);
    }

    public void requestUser() {
        sendRequest(CMD_DATA, 3);
    }

    public void requestFirmware() {
        sendRequest(CMD_DATA, 11);
    }

    public void requestSync() {
        sendRequest(CMD_DATA, 5);
    }

    public void requestDeviceState() {
        sendRequest(CMD_DATA, 7);
    }

    /**
     * Uses the what code CMD_HANDSHAKE with command 0 rather than CMD_DATA, and release sends the
     * same Message.
     */
    public void requestHandshake() {
        sendRequest(CMD_HANDSHAKE, 0);
    }

    public void requestUpload() {
        sendRequest(CMD_DATA, 5);
    }

    public void requestResume() {
        sendRequest(CMD_DATA, 4);
    }

    public void requestCancel() {
        sendRequest(CMD_DATA, 10);
    }

    public void requestConfig() {
        sendRequest(CMD_DATA, 8);
    }

    public void requestClear() {
        sendRequest(CMD_DATA, 6);
    }

    /**
     * Example: with measure type 3, requestInfo yields what 2, arg1 3, arg2 1 and no obj. The
     * Message is dropped before the connection exists, and a RemoteException is only printed.
     */
    public void sendRequest(int what, int command) {
        if (this.serviceMessenger == null) {
            return;
        }
        Message message = Message.obtain(null, 0);
        message.what = what;
        message.arg1 = this.measureType;
        message.arg2 = command;
        message.obj = null;
        message.replyTo = this.replyMessenger;
        try {
            this.serviceMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void sendRequestArg(int command) {
        sendRequest(CMD_DATA, command);
    }

    public void sendData(int command, byte[] data) {
        sendPayload(CMD_DATA, command, data);
    }

    /**
     * Same layout as sendRequest, except that the bytes travel in a HashMap under the key data
     * instead of a null obj.
     */
    public void sendPayload(int what, int command, byte[] data) {
        if (this.serviceMessenger == null) {
            return;
        }
        HashMap params = new HashMap();
        params.put("data", data);
        Message message = Message.obtain(null, 0);
        message.what = what;
        message.arg1 = this.measureType;
        message.arg2 = command;
        message.obj = params;
        message.replyTo = this.replyMessenger;
        try {
            this.serviceMessenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the current device session, like requestHandshake: what 3 makes the service drop the
     * device and close its worker.
     */
    public void release() {
        sendRequest(CMD_HANDSHAKE, 0);
    }

    public void startPairing() {
        sendRequest(CMD_DATA, 3);
    }

    public void stopMeasure() {
        // Uses CMD_4 as the what code with command 0, not a CMD_DATA command.
        sendRequest(CMD_4, 0);
    }

    /**
     * Changes the measure type that requests carry and that replies are filtered by, and forgets
     * all discovered devices. It then sends CMD_CONNECT with the address ":", as the connection
     * callback does.
     */
    public void reset(int measureType) {
        this.measureType = measureType;
        this.addresses.clear();
        this.rssiValues.clear();
        if (":" != "" && ":" != ":") {
            this.addresses.add(":");
        }
        setAddress(":");
    }

    /**
     * Returns copies, so callers cannot change the internal lists; index i here matches index i of
     * getRssiValues.
     */
    public String[] getAddresses() {
        return this.addresses.toArray(new String[this.addresses.size()]);
    }

    public Integer[] getRssiValues() {
        return this.rssiValues.toArray(new Integer[this.rssiValues.size()]);
    }

    /**
     * Copies under LOCK, so dispatch never iterates the live list while another thread changes it.
     */
    private List<MeasureListener> snapshotListeners() {
        synchronized (LOCK) {
            return new ArrayList<>(this.listeners);
        }
    }

    /**
     * A listener already present (by equals) is not added again, so each one receives a message at
     * most once per dispatch.
     */
    public void addListener2(MeasureListener measureListener) {
        synchronized (LOCK) {
            if (!this.listeners.contains(measureListener)) {
                StringBuilder sb = new StringBuilder();
                sb.append("+addListener():");
                sb.append(measureListener.hashCode());
                this.listeners.add(measureListener);
            }
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    public void removeListener2(MeasureListener measureListener) {
        synchronized (LOCK) {
            if (this.listeners.contains(measureListener)) {
                this.listeners.remove(measureListener);
                StringBuilder sb = new StringBuilder();
                sb.append("+removeListener():");
                sb.append(measureListener.hashCode());
            }
        }
    }
}
