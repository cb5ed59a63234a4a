/*
 * Turns Bluetooth broadcasts into short centered toast messages for a device being found,
 * connected, asked to disconnect or disconnected, and for the adapter turning on or off. onReceive
 * first matches the device actions in a switch, then reads the adapter state separately, and
 * setText passes each message to ToastUtils.
 */
package com.melmebex.huiyi.devices.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvolin.android.utils.ToastUtils;

public class BLEReceiver extends BroadcastReceiver {
    Context context;

    public BLEReceiver(Context context) {
        this.context = context;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        BluetoothDevice bluetoothDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        switch (action) {
            case BluetoothDevice.ACTION_FOUND:
                setText(context, "设备已发现");
                break;
            case BluetoothDevice.ACTION_ACL_CONNECTED:
                setText(context, "已连接");
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED:
                setText(context, "正在断开蓝牙连接");
                break;
            case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                setText(context, "蓝牙连接已断开");
                break;
        }
        // The adapter state is read only for ACTION_STATE_CHANGED. Any other action, a missing
        // EXTRA_STATE, or an intermediate state such as turning on matches neither branch below,
        // so no second toast appears.
        int state = BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)
                ? intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
                : BluetoothAdapter.ERROR;
        if (state == BluetoothAdapter.STATE_OFF) {
            setText(context, "蓝牙已关闭");
        } else if (state == BluetoothAdapter.STATE_ON) {
            setText(context, "蓝牙打开");
        }
    }

    void setText(Context context, String text) {
        ToastUtils.showCenteredText(context, text);
    }
}
