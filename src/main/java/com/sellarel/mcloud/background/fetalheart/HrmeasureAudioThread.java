package com.sellarel.mcloud.background.fetalheart;

import android.content.Context;
import android.os.Handler;

import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.DeviceWorker;

import java.util.HashMap;

/**
 * Fetal heart monitor on the headset jack (id 5). The code holds neither its commands nor the
 * analysis of its sound, so the worker only reports the plugged device as opened.
 */
public class HrmeasureAudioThread implements DeviceWorker {
	private Handler handler;

	public static void loadclass() {
		DeviceState ds = new DeviceState();
		ds.deviceType = DeviceType.FETAL_HEART;
		ds.childType = 5;
		ds.ids = new int[] { 5 };
		ds.channelType = BFactory.ChannelType.AUDIO;
		ds.ready = true;
		ds.workerClass = HrmeasureAudioThread.class;
		BFactory.registerMeasureDevice(ds);
	}

	public HrmeasureAudioThread(Context context, Handler handler) {
		this.handler = handler;
	}

	@Override
	public int init(String address, int timeout) {
		int num = BFactory.getDeviceNum(DeviceType.FETAL_HEART);
		handler.obtainMessage(1012, num | num << 16, 0, address).sendToTarget();
		return 0;
	}

	@Override
	public int uninit() {
		return 0;
	}

	@Override
	public int sendTo(int command, HashMap params) {
		return -1;
	}

	@Override
	public int sendRelayTo(int command, HashMap params) {
		return -1;
	}

	@Override
	public int cancelRelay(int command) {
		return 0;
	}
}
