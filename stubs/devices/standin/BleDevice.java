// Stand-in for a Bluetooth LE measuring device, over Robolectric's Bluetooth shadows.
package devices.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for a Bluetooth LE measuring device (test equipment, not rebuilt hardware), over
 * Robolectric's Bluetooth shadows: it advertises to LE scans, accepts the GATT connection, takes
 * commands on a writable characteristic, notifies its Answers on another, and can go away.
 */
public class BleDevice implements Runnable {
	private static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	private final String name;
	private final String address;
	private final Answers answers;
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private final Set<Object> seen = new HashSet<Object>();
	private final BlockingQueue<byte[]> heard = new LinkedBlockingQueue<byte[]>();
	private final BlockingQueue<BluetoothGatt> calls = new LinkedBlockingQueue<BluetoothGatt>();
	private final BluetoothGattService service =
			new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
	private final BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
			UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"),
			BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
	private final BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(
			UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
			BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
	private BluetoothDevice device;
	private BluetoothGatt gatt;
	private BluetoothGattCallback phone;
	private volatile boolean on;

	public BleDevice(String name, String address, Answers answers) {
		this.name = name;
		this.address = address;
		this.answers = answers;
		notify.addDescriptor(new BluetoothGattDescriptor(
				UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(notify);
		service.addCharacteristic(write);
	}

	public BleDevice switchOn() {
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setGattConnectionInterceptor(
				new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
					@Override
					public void onNewGattConnection(BluetoothGatt call) {
						calls.add(call);
					}
				});
		on = true;
		new Thread(this, "standin " + name).start();
		return this;
	}

	/** Ends the device's part in the run, without a word to the phone. */
	public void switchOff() {
		on = false;
	}

	/** The device is switched off: the phone sees the link drop, if it had one. */
	public void goAway() {
		on = false;
		if (gatt != null) {
			shadowOf(gatt).notifyDisconnection(address);
		}
	}

	@Override
	public void run() {
		try {
			while (on) {
				for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
					if (seen.add(scan)) {
						scan.onLeScan(device, -55, new byte[0]);
					}
				}
				BluetoothGatt call = calls.poll();
				if (call != null) {
					accept(call);
				}
				byte[] command = heard.poll(20, TimeUnit.MILLISECONDS);
				if (command != null) {
					for (byte[] frame : answers.to(command)) {
						notify.setValue(frame);
						phone.onCharacteristicChanged(gatt, notify, frame);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Takes the phone's connection; what the phone writes reaches the device as a command. */
	private void accept(BluetoothGatt call) {
		ShadowBluetoothGatt shadow = shadowOf(call);
		shadow.addDiscoverableService(service);
		shadow.allowCharacteristicNotification(notify);
		phone = shadow.getGattCallback();
		shadow.setGattCallback(new BluetoothGattCallback() {
			@Override
			public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
				phone.onConnectionStateChange(g, status, newState);
			}

			@Override
			public void onServicesDiscovered(BluetoothGatt g, int status) {
				phone.onServicesDiscovered(g, status);
			}

			@Override
			public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
				phone.onDescriptorWrite(g, descriptor, status);
			}

			@Override
			public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
				heard.add(ch.getValue().clone());
				phone.onCharacteristicWrite(g, ch, status);
			}
		});
		gatt = call;
		shadow.notifyConnection(address);
	}
}
