package com.sellarel.mcloud.background.oxygenring;

import android.os.Handler;

import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.Connection;
import com.sellarel.mcloud.background.abHelper.RelayChannel;

/**
 * Oxygen ring ("mCloud-B", id 200). The code holds none of its frames, so its bytes are relayed
 * as they are.
 */
public class ORWorker extends RelayChannel {

	public static void loadclass() {
		DeviceState ds = new DeviceState();
		ds.deviceType = DeviceType.OXYGEN_RING;
		ds.childType = 200;
		ds.ids = new int[] { 200 };
		ds.channelType = BFactory.ChannelType.BLE;
		ds.ready = true;
		ds.workerClass = ORWorker.class;
		BFactory.registerMeasureDevice(ds);
	}

	public ORWorker(Handler handler, Connection connection) {
		super(handler, connection);
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.OXYGEN_RING;
	}
}
