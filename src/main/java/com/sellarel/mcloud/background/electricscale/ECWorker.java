package com.sellarel.mcloud.background.electricscale;

import android.os.Handler;

import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.Connection;
import com.sellarel.mcloud.background.abHelper.RelayChannel;

/**
 * Electric scale ("mCloud-W1", id 14, found under the body-fat scale's search). The code holds
 * none of its frames, so its bytes are relayed as they are.
 */
public class ECWorker extends RelayChannel {

	public static void loadclass() {
		DeviceState ds = new DeviceState();
		ds.deviceType = DeviceType.ELECTRIC_SCALE;
		ds.childType = 14;
		ds.ids = new int[] { 14 };
		ds.channelType = BFactory.ChannelType.BLE;
		ds.ready = true;
		ds.workerClass = ECWorker.class;
		BFactory.registerMeasureDevice(ds);
	}

	public ECWorker(Handler handler, Connection connection) {
		super(handler, connection);
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.ELECTRIC_SCALE;
	}
}
