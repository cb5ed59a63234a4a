package com.sellarel.mcloud.background.idcard;

import android.os.Handler;

import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.Connection;
import com.sellarel.mcloud.background.abHelper.RelayChannel;

/**
 * Identity card reader ("CVR-100B", id 100). The code holds none of its frames, so its bytes are
 * relayed as they are.
 */
public class IDCardOperation extends RelayChannel {

	public static void loadclass() {
		DeviceState ds = new DeviceState();
		ds.deviceType = DeviceType.ID_CARD;
		ds.childType = 100;
		ds.ids = new int[] { 100 };
		ds.channelType = BFactory.ChannelType.BT_2;
		ds.ready = true;
		ds.workerClass = IDCardOperation.class;
		BFactory.registerMeasureDevice(ds);
	}

	public IDCardOperation(Handler handler, Connection connection) {
		super(handler, connection);
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.ID_CARD;
	}
}
