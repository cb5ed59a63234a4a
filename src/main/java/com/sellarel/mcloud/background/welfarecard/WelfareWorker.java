package com.sellarel.mcloud.background.welfarecard;

import android.os.Handler;

import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.Connection;
import com.sellarel.mcloud.background.abHelper.RelayChannel;

/**
 * Welfare card reader ("Sellarel", id 101). The code holds none of its frames, so its bytes are
 * relayed as they are.
 */
public class WelfareWorker extends RelayChannel {

	public static void loadclass() {
		DeviceState ds = new DeviceState();
		ds.deviceType = DeviceType.WELFARE_CARD;
		ds.childType = 101;
		ds.ids = new int[] { 101 };
		ds.channelType = BFactory.ChannelType.BT_2;
		ds.ready = true;
		ds.workerClass = WelfareWorker.class;
		BFactory.registerMeasureDevice(ds);
	}

	public WelfareWorker(Handler handler, Connection connection) {
		super(handler, connection);
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.WELFARE_CARD;
	}
}
