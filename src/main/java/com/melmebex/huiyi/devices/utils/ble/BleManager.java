/*
 * Holds one shared receiver that turns Bluetooth adapter broadcasts into EventBus ReadyEvents. A
 * screen starts it with register and stops it with unregister on the same context.
 */
package com.melmebex.huiyi.devices.utils.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melmebex.huiyi.core.EventMessages;

import org.greenrobot.eventbus.EventBus;

/**
 * Watches the Bluetooth adapter while a screen is registered: each time it has switched on or off
 * a ReadyEvent (true when on) is posted.
 */
public class BleManager {
    private static BleManager instance;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intermediate states such as turning on or off are dropped, and so is a missing
            // extra, which defaults to ERROR. Only the final on and off states post an event.
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                EventBus.getDefault().post(new EventMessages.ReadyEvent(state == BluetoothAdapter.STATE_ON));
            }
        }
    };

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void register(Context context) {
        context.registerReceiver(receiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Android throws IllegalArgumentException when unregistering a receiver that is not
     * registered, so each call must pair with an earlier register.
     */
    public void unregister(Context context) {
        context.unregisterReceiver(receiver);
    }
}
