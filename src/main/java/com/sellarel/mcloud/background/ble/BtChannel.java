/*
 * Implements both device search and the byte connection over Bluetooth LE, reporting events to the
 * handler. search starts a LE scan and reports 1002; each scanned device whose name BFactory maps
 * to a child type is reported as 12288, and a scan still running after SCAN_PERIOD is stopped with
 * 12289. open connects GATT and blocks on a latch until services are found and notifications are
 * enabled, or the link drops. Notified bytes are written into a pipe whose read end is the input
 * stream, while writes go to the writable characteristic. close tears down the pipe and GATT and
 * releases any waiting open.
 */
package com.sellarel.mcloud.background.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.Connection;
import com.sellarel.mcloud.background.abHelper.Discovery;
import com.sellarel.mcloud.background.util.BluetoothUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * Bluetooth LE channel: finds devices with a LE scan and carries the byte stream over GATT, the
 * device's notifying characteristic giving the input and its writable one taking the output.
 */
public class BtChannel implements Discovery, Connection {
	/**
	 * This is the standard Client Characteristic Configuration descriptor. Writing
	 * ENABLE_NOTIFICATION_VALUE to it makes the device send notifications.
	 */
	private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
	/** A scan that finds nothing ends after this many ms. */
	private static final long SCAN_PERIOD = 10000;

	private final Handler handler;
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private Context context;
	private DeviceType searchType;
	/**
	 * Holds BFactory's device number for the current search or open, not the enum; report and the
	 * scan callback derive the parent type from it.
	 */
	private int deviceType;
	/**
	 * When set by research, restricts scan results to that one address.
	 */
	private String target;
	private boolean scanning;

	private String address;
	private BluetoothGatt gatt;
	private BluetoothGattCharacteristic reader;
	private BluetoothGattCharacteristic writer;
	private PipedInputStream input;
	private PipedOutputStream feed;
	/**
	 * Starts at zero, so a countDown from close or a stray callback before any open does nothing;
	 * open replaces it with a count of one.
	 */
	private CountDownLatch ready = new CountDownLatch(0);

	private final Runnable stopScan = new Runnable() {
		@Override
		public void run() {
			// If startLeScan failed or the scan was already cancelled, no 12289 is sent.
			if (scanning) {
				cancel();
				report(12289, deviceType, "");
			}
		}
	};

	private final BluetoothAdapter.LeScanCallback scanCallback =
			new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
			// -1 is treated as no match for the searched type. Those devices are ignored, as are
			// devices with another address during research.
			int child = BFactory.getChildType(searchType, device.getName());
			if (child == -1 || (target != null && !target.equals(device.getAddress()))) {
				return;
			}
			// Records the matched child under the searched device number before reporting. arg1
			// packs the parent type low and the child in the upper 16 bits, e.g. parent 3 and
			// child 2 give 3 | 131072 = 131075.
			BFactory.setChild(BFactory.getDeviceNum(searchType), child);
			handler.obtainMessage(12288, BFactory.getParentType(deviceType) | child << 16, rssi,
					device.getAddress()).sendToTarget();
		}
	};

	private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
		@Override
		public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
			if (newState == BluetoothProfile.STATE_CONNECTED) {
				// Connecting alone does not release open; it still waits for service discovery.
				g.discoverServices();
			} else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
				// A link that was carrying data reports the loss; one still opening ends open().
				if (input != null) {
					report(1014, deviceType, address);
				}
				ready.countDown();
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt g, int status) {
			boolean pending = false;
			for (BluetoothGattService service : g.getServices()) {
				for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
					int properties = ch.getProperties();
					// The first notifying characteristic across all services becomes the reader,
					// and the first writable one the writer. A single characteristic can fill both
					// roles.
					if (reader == null && (properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
						reader = ch;
					}
					if (writer == null && (properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
							| BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
						writer = ch;
					}
				}
			}
			if (reader != null && writer != null && g.setCharacteristicNotification(reader, true)) {
				try {
					feed = new PipedOutputStream();
					// The pipe has a 4096-byte buffer. If the reader falls behind, writes from the
					// notification callback block until space frees up.
					input = new PipedInputStream(feed, 4096);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The pipe is ready before the write, whose callback may come at once.
				BluetoothGattDescriptor config = reader.getDescriptor(CLIENT_CONFIG);
				if (config != null) {
					config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
					pending = g.writeDescriptor(config);
				}
			}
			// With no descriptor write in flight, open is released here. It fails if the
			// characteristics were not found or notifications could not be enabled, since input is
			// then still null. It succeeds without a descriptor write if the reader has no config
			// descriptor.
			if (!pending) {
				ready.countDown();
			}
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
			// The write status is not checked; open proceeds once the descriptor write completes
			// either way.
			ready.countDown();
		}

		@Override
		public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic ch) {
			try {
				if (feed != null) {
					// Each notification's value is pushed into the pipe, to be read through
					// getInputStream.
					feed.write(ch.getValue());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	private final OutputStream output = new OutputStream() {
		@Override
		public void write(int b) throws IOException {
			// A single byte goes out as a one-byte characteristic write.
			write(new byte[] { (byte) b }, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			// Each call sends the given slice as exactly one characteristic write, and nothing
			// splits it into smaller chunks. A false return from writeCharacteristic, or having no
			// GATT, becomes an IOException.
			writer.setValue(Arrays.copyOfRange(b, off, off + len));
			if (gatt == null || !gatt.writeCharacteristic(writer)) {
				throw new IOException("write failed");
			}
		}
	};

	public BtChannel(Handler handler) {
		this.handler = handler;
	}

	private void report(int what, int child, Object obj) {
		// arg1 packs the parent type in the low bits and the child shifted into the upper 16 bits;
		// arg2 is always 0.
		handler.obtainMessage(what, BFactory.getParentType(deviceType) | child << 16, 0, obj)
				.sendToTarget();
	}

	@Override
	public int init(Context context) {
		this.context = context;
		return 0;
	}

	@Override
	public int uninit(Context context) {
		cancel();
		return 0;
	}

	@Override
	public int search(DeviceType deviceType, String name) {
		cancel();
		searchType = deviceType;
		this.deviceType = BFactory.getDeviceNum(deviceType);
		target = null;
		// Records whether the scan actually started, so cancel and the timeout act only on a
		// running scan. 1002 and the timeout are posted either way.
		scanning = adapter.startLeScan(scanCallback);
		report(1002, this.deviceType, "");
		handler.postDelayed(stopScan, SCAN_PERIOD);
		return 0;
	}

	@Override
	public int research(DeviceType deviceType, String name) {
		search(deviceType, name);
		target = name;
		return 0;
	}

	@Override
	public int cancel() {
		if (scanning) {
			adapter.stopLeScan(scanCallback);
			scanning = false;
		}
		handler.removeCallbacks(stopScan);
		return 0;
	}

	@Override
	public boolean isProbable(String name) {
		// Only names shaped like MAC addresses count as probable for this channel.
		return name != null && BluetoothUtils.isMacAddr(name);
	}

	@Override
	public int open(DeviceType deviceType, String address) {
		this.deviceType = BFactory.getDeviceNum(deviceType);
		cancel();
		this.address = address;
		reader = null;
		writer = null;
		input = null;
		// The state is reset for this attempt because discovery only fills a null reader or
		// writer. Without the reset, characteristics left from an earlier link would be reused.
		ready = new CountDownLatch(1);
		try {
			gatt = adapter.getRemoteDevice(address).connectGatt(context, false, gattCallback);
			// Blocks the calling thread until a GATT callback or close counts down; there is no
			// timeout here.
			ready.await();
		} catch (Exception e) {
			// A failure to connect or an interrupted wait counts as a failed open.
			input = null;
		}
		// input acts as the success flag, since it is set only once the pipe exists.
		if (input == null) {
			report(1013, this.deviceType, address);
			close();
			return -1;
		}
		report(1012, this.deviceType, address);
		return 0;
	}

	@Override
	public int close() {
		// Cleared first, so the disconnect that follows is not reported as a lost link.
		PipedOutputStream pipe = feed;
		input = null;
		feed = null;
		if (pipe != null) {
			try {
				pipe.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
			gatt = null;
		}
		// Releases an open that is still waiting; it then sees input as null and fails.
		ready.countDown();
		return 0;
	}

	@Override
	public InputStream getInputStream() {
		// Null before a successful open and after close.
		return input;
	}

	@Override
	public OutputStream getOutputStream() {
		// Returns the same stream every time; it writes through whichever GATT is current.
		return output;
	}
}
