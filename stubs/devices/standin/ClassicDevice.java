// Stand-in for a classic Bluetooth measuring device, over Robolectric's Bluetooth shadows.
package devices.standin;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for a classic Bluetooth measuring device (test equipment, not rebuilt hardware), over
 * Robolectric's Bluetooth shadows: it shows up in discovery (and, being dual-mode, in LE scans),
 * takes the RFCOMM connection, answers the bytes it reads with its Answers, and can go away.
 */
public class ClassicDevice implements Runnable {
	private final Context context;
	private final String name;
	private final String address;
	private final Answers answers;
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private final Set<Object> seen = new HashSet<Object>();
	private BluetoothDevice device;
	private volatile boolean on;
	private boolean found;

	public ClassicDevice(Context context, String name, String address, Answers answers) {
		this.context = context;
		this.name = name;
		this.address = address;
		this.answers = answers;
	}

	public ClassicDevice switchOn() {
		device = adapter.getRemoteDevice(address);
		shadowOf(device).setName(name);
		on = true;
		new Thread(this, "standin " + name).start();
		return this;
	}

	/** Ends the device's part in the run, without a word to the phone. */
	public void switchOff() {
		on = false;
	}

	/** The device is switched off: the link drops as the system reports it. */
	public void goAway() {
		on = false;
		Intent gone = new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED);
		gone.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
		context.sendBroadcast(gone);
	}

	/**
	 * Robolectric hands every RFCOMM client the one socket it keeps, and the device holds its far
	 * end; once the app has closed it, the next session gets a new one.
	 */
	private BluetoothSocket socket() throws IOException {
		BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
		if (!"CLOSED".equals(String.valueOf(ReflectionHelpers.<Object>getField(shadowOf(socket), "state")))) return socket;
		ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", null);
		return device.createRfcommSocketToServiceRecord(UUID.randomUUID());
	}

	@Override
	public void run() {
		try {
			BluetoothSocket socket = null;
			InputStream heard = null;
			OutputStream said = null;
			while (on) {
				BluetoothSocket kept = socket();
				if (kept != socket) {
					socket = kept;
					heard = shadowOf(socket).getOutputStreamSink();
					said = shadowOf(socket).getInputStreamFeeder();
				}
				for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
					if (seen.add(scan)) {
						scan.onLeScan(device, -60, new byte[0]);
					}
				}
				if (adapter.isDiscovering() && !found) {
					Intent intent = new Intent(BluetoothDevice.ACTION_FOUND);
					intent.putExtra(BluetoothDevice.EXTRA_DEVICE, device);
					intent.putExtra(BluetoothDevice.EXTRA_NAME, name);
					intent.putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60);
					context.sendBroadcast(intent);
				}
				found = adapter.isDiscovering();
				int count = heard.available();
				if (count > 0) {
					byte[] command = new byte[count];
					heard.read(command);
					for (byte[] frame : answers.to(command)) {
						said.write(frame);
						said.flush();
					}
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
