/*
 * Registers the classic Bluetooth oximeter with BFactory and reuses BOTWOWorker's protocol
 * handling, changing only the reported device type.
 */
package com.sellarel.mcloud.background.bloodoxygen;

import android.os.Handler;

import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.Connection;
import com.sellarel.mcloud.background.bloodoxygentwo.BOTWOWorker;

/**
 * Classic Bluetooth oximeter ("mCloud-O", id 2); it speaks the frames of its BLE sibling.
 */
public class BOWorker extends BOTWOWorker {

	public static void loadclass() {
		DeviceState ds = new DeviceState();
		ds.deviceType = DeviceType.BLOOD_OXYGEN;
		ds.childType = 2;
		// Lists the child ids this worker serves: here only 2, matching childType.
		ds.ids = new int[] { 2 };
		ds.channelType = BFactory.ChannelType.BT_2;
		ds.ready = true;
		ds.workerClass = BOWorker.class;
		BFactory.registerMeasureDevice(ds);
	}

	public BOWorker(Handler handler, Connection connection) {
		super(handler, connection);
	}

	@Override
	public DeviceType getDeviceType() {
		// Replies and device numbers derived from getDeviceType then refer to BLOOD_OXYGEN rather
		// than the type BOTWOWorker reports.
		return DeviceType.BLOOD_OXYGEN;
	}
}
