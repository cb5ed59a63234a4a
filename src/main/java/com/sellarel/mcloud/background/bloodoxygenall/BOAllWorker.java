package com.sellarel.mcloud.background.bloodoxygenall;

import android.os.Handler;

import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.Connection;
import com.sellarel.mcloud.background.bloodoxygentwo.BOTWOWorker;

/**
 * BLE parent of the oximeters (id 22, which no device is named after), serving id 21 too. The
 * classic oximeter (2) is left out, so the oximeter screen's type 2 keeps its own replies.
 */
public class BOAllWorker extends BOTWOWorker {

	public static void loadclass() {
		DeviceState ds = new DeviceState();
		ds.deviceType = DeviceType.BLOOD_OXYGEN_ALL;
		ds.childType = 22;
		ds.ids = new int[] { 21, 22 };
		ds.channelType = BFactory.ChannelType.BLE;
		ds.ready = true;
		ds.workerClass = BOAllWorker.class;
		BFactory.registerMeasureDevice(ds);
	}

	public BOAllWorker(Handler handler, Connection connection) {
		super(handler, connection);
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.BLOOD_OXYGEN_ALL;
	}
}
