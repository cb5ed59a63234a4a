package com.sellarel.mcloud.background.welfarecardD;

import android.os.Handler;

import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.Connection;
import com.sellarel.mcloud.background.abHelper.RelayChannel;

/**
 * Welfare card reader, BLE model ("Sellarel", id 104). The code holds none of its frames, so its
 * bytes are relayed as they are.
 */
public class WelfareWorkerD extends RelayChannel {

	public static void loadclass() {
		DeviceState ds = new DeviceState();
		ds.deviceType = DeviceType.WELFARE_CARD_D;
		ds.childType = 104;
		ds.ids = new int[] { 104 };
		ds.channelType = BFactory.ChannelType.BLE;
		ds.ready = true;
		ds.workerClass = WelfareWorkerD.class;
		BFactory.registerMeasureDevice(ds);
	}

	public WelfareWorkerD(Handler handler, Connection connection) {
		super(handler, connection);
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.WELFARE_CARD_D;
	}
}
