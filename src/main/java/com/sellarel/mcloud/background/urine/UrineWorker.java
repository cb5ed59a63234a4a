package com.sellarel.mcloud.background.urine;

import android.os.Handler;

import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.Connection;
import com.sellarel.mcloud.background.abHelper.RelayChannel;

/**
 * Urine analyser ("EMP-Ui", id 7). The code holds none of its frames, so its bytes are relayed as
 * they are.
 */
public class UrineWorker extends RelayChannel {

	public static void loadclass() {
		DeviceState ds = new DeviceState();
		ds.deviceType = DeviceType.URINE;
		ds.childType = 7;
		ds.ids = new int[] { 7 };
		ds.channelType = BFactory.ChannelType.BT_2;
		ds.ready = true;
		ds.workerClass = UrineWorker.class;
		BFactory.registerMeasureDevice(ds);
	}

	public UrineWorker(Handler handler, Connection connection) {
		super(handler, connection);
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.URINE;
	}
}
