/*
 * Runs one classic Bluetooth link for the measuring service. search, research and cancel drive
 * adapter discovery, and a BroadcastReceiver turns found devices, the end of discovery and link
 * drops into messages. open connects an RFCOMM socket, and the caller then reads and writes
 * through its streams. init must run first so the receiver is registered, and uninit unregisters
 * it from the context init stored. Results go to the caller's handler as Messages whose arg1 holds
 * BFactory's parent type in the low 16 bits and a child type above them; search itself only posts
 * message 8192 to helperHandler.
 */
package com.sellarel.mcloud.background.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.Connection;
import com.sellarel.mcloud.background.abHelper.Discovery;
import com.sellarel.mcloud.background.util.BluetoothUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Classic Bluetooth channel: finds devices by discovery and talks to one over an RFCOMM serial
 * port. A research looks for one address only.
 */
public class Bluetooth2Helper implements Discovery, Connection {
	private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	final Handler handler;
	final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	boolean adapterWasDisabled = false;
	/**
	 * 0 while idle; startSearch sets 1 and cancelSearch sets 0, and found and finished broadcasts
	 * are ignored at 0.
	 */
	int searchState = 0;
	/**
	 * Holds BFactory's device number, not a DeviceType; search and open set it, and every report
	 * uses it.
	 */
	int deviceType;

	private final Handler helperHandler = new BluetoothHelperHandler(this);
	private DeviceType searchType;
	/**
	 * The address a research is limited to; null accepts any device whose name passes the type
	 * check.
	 */
	private String target;
	/**
	 * Set only after open succeeds and cleared by close, so disconnect broadcasts count only for
	 * the open link.
	 */
	private String address;
	private BluetoothSocket socket;
	private Context context;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The discovery-finished broadcast carries no device, so device is used only on the
			// other two branches.
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// A missing RSSI extra reads as 0.
				onFound(device, intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) 0));
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action) && searchState != 0) {
				helperHandler.sendEmptyMessage(8193);
			} else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)
					&& device.getAddress().equals(address)) {
				// address is null while no link is open, and equals(null) is false, so nothing is
				// reported then.
				report(1014, deviceType, address);
			}
		}
	};

	public Bluetooth2Helper(Handler handler) {
		this.handler = handler;
	}

	private void report(int what, int child, Object obj) {
		// The shift binds tighter than the or: parent type 2 with child 6 gives 0x60002, the child
		// in the high half.
		handler.obtainMessage(what, BFactory.getParentType(deviceType) | child << 16, 0, obj)
				.sendToTarget();
	}

	private void onFound(BluetoothDevice device, int rssi) {
		if (searchState == 0) {
			return;
		}
		int child = BFactory.getChildType(searchType, device.getName());
		// getChildType returns -1 for a name outside the searched type; with a research target
		// set, any other address is dropped too.
		if (child == -1 || (target != null && !target.equals(device.getAddress()))) {
			return;
		}
		BFactory.setChild(BFactory.getDeviceNum(searchType), child);
		// The found address goes out with the RSSI in arg2 and the child type from the name in
		// arg1's high half.
		handler.obtainMessage(12288, BFactory.getParentType(deviceType) | child << 16, rssi,
				device.getAddress()).sendToTarget();
	}

	void startSearch() {
		if (!adapter.isEnabled()) {
			adapter.enable();
		}
		adapter.startDiscovery();
		searchState = 1;
		report(1002, deviceType, "");
	}

	void cancelSearch() {
		adapter.cancelDiscovery();
		searchState = 0;
	}

	@Override
	public int init(Context context) {
		// Registering only while no context is stored keeps a second init from adding the receiver
		// twice.
		if (this.context == null) {
			IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
			filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
			filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
			context.registerReceiver(receiver, filter);
			this.context = context;
		}
		return 0;
	}

	@Override
	public int uninit(Context context) {
		if (this.context != null) {
			// Unregisters from the context kept by init, not from the argument.
			this.context.unregisterReceiver(receiver);
			this.context = null;
		}
		// An adapter that was off before the first search is switched off again.
		if (adapterWasDisabled) {
			adapter.disable();
		}
		return 0;
	}

	@Override
	public int search(DeviceType deviceType, String name) {
		searchType = deviceType;
		this.deviceType = BFactory.getDeviceNum(deviceType);
		target = null;
		helperHandler.sendEmptyMessage(8192);
		return 0;
	}

	@Override
	public int research(DeviceType deviceType, String name) {
		search(deviceType, name);
		// Set after search, because search clears target.
		target = name;
		return 0;
	}

	@Override
	public int cancel() {
		cancelSearch();
		return 0;
	}

	/**
	 * A filter that is already an address needs no search.
	 */
	@Override
	public boolean isProbable(String name) {
		return name != null && BluetoothUtils.isMacAddr(name);
	}

	@Override
	public int open(DeviceType deviceType, String address) {
		this.deviceType = BFactory.getDeviceNum(deviceType);
		// Discovery is stopped so it does not compete with the connect, and searchState returns to
		// 0.
		cancelSearch();
		try {
			// A malformed address makes getRemoteDevice throw, which the outer catch turns into
			// report 1013 and -1.
			BluetoothDevice device = adapter.getRemoteDevice(address);
			try {
				socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
				socket.connect();
			} catch (IOException e) {
				// Some devices answer only on channel 1 without a service record.
				try {
					if (socket != null) {
						socket.close();
					}
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
				socket = new RfcommSocketFactory(device).createRfcommSocket(1);
				try {
					socket.connect();
				} catch (IOException fallbackError) {
					// The fallback socket is closed and the error rethrown so the outer catch
					// reports the failure.
					socket.close();
					throw fallbackError;
				}
			}
		} catch (Exception e) {
			report(1013, this.deviceType, address);
			return -1;
		}
		this.address = address;
		report(1012, this.deviceType, address);
		return 0;
	}

	@Override
	public int close() {
		// Cleared before the socket closes, so the disconnect this close causes is not reported by
		// the receiver.
		address = null;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			socket = null;
		}
		return 0;
	}

	@Override
	public InputStream getInputStream() {
		try {
			// Needs the socket from a successful open; an IOException from it gives null.
			return socket.getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public OutputStream getOutputStream() {
		try {
			return socket.getOutputStream();
		} catch (IOException e) {
			return null;
		}
	}
}
