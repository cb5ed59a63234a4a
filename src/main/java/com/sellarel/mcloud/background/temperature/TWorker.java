package com.sellarel.mcloud.background.temperature;

import android.os.Handler;

import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.Connection;
import com.sellarel.mcloud.background.abHelper.RelayChannel;

/**
 * Bluetooth thermometer ("mCloud-T", id 8). The code holds none of its frames, so its bytes are
 * relayed as they are.
 */
public class TWorker extends RelayChannel {

	public static void loadclass() {
		DeviceState ds = new DeviceState();
		ds.deviceType = DeviceType.THERMOMETER;
		ds.childType = 8;
		ds.ids = new int[] { 8 };
		ds.channelType = BFactory.ChannelType.BT_2;
		ds.ready = true;
		ds.workerClass = TWorker.class;
		BFactory.registerMeasureDevice(ds);
	}

	public TWorker(Handler handler, Connection connection) {
		super(handler, connection);
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.THERMOMETER;
	}
}
