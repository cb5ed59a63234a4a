/*
 * Binds the classic Bluetooth ECG recorder to the channel framework. loadclass registers its
 * DeviceState with BFactory. The overrides hand packing, unpacking, validity, ignore checks and
 * timeouts to a single EcgProtocal. Each reply reaches the client through onNextOperation, which
 * never returns a next operation.
 */
package com.sellarel.mcloud.background.ecg;

import android.os.Handler;
import android.os.Message;

import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.BaseChannel;
import com.sellarel.mcloud.background.abHelper.Connection;
import com.sellarel.mcloud.background.abHelper.Operation;
import com.sellarel.mcloud.background.abHelper.Reply;

import java.util.HashMap;

/**
 * Classic Bluetooth ECG recorder ("mCloud-E-", id 6) on EcgProtocal. Every reply goes to the
 * handler with its payload bytes; it is not opened on sight, the client picks the address.
 */
public class EcgWorker extends BaseChannel {
	private Handler handler = null;
	private EcgProtocal codec = new EcgProtocal();

	public static void loadclass() {
		DeviceState ds = new DeviceState();
		ds.deviceType = DeviceType.ECG;
		ds.childType = 6;
		ds.ids = new int[] { 6 };
		ds.channelType = BFactory.ChannelType.BT_2;
		ds.ready = false;
		ds.workerClass = EcgWorker.class;
		BFactory.registerMeasureDevice(ds);
	}

	public EcgWorker(Handler handler, Connection connection) {
		super(handler, connection);
		this.handler = handler;
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.ECG;
	}

	@Override
	public int getExpiration(int command) {
		return codec.getExpiration(command);
	}

	/**
	 * EcgProtocal takes the reply first and the sent command second.
	 */
	@Override
	public boolean isValid(int command, int reply) {
		return codec.isValid(reply, command);
	}

	@Override
	public boolean isIgnore(int command, int reply) {
		return codec.isIgnore(command, reply);
	}

	@Override
	public Operation onNextOperation(Reply reply) {
		Message msg = handler.obtainMessage();
		msg.what = 200;
		// The device number sits in the high half and its parent type in the low half; device
		// number 6 with parent 2 gives 0x60002.
		msg.arg1 = BFactory.getDeviceNum(getDeviceType()) << 16
				| BFactory.getParentType(BFactory.getDeviceNum(getDeviceType()));
		msg.arg2 = reply.command;
		// The client gets the reply's status and detail under these two keys.
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("status", reply.status);
		data.put("detail", reply.detail);
		msg.obj = data;
		// Posted 100 ms later rather than at once, and null is returned so no further operation
		// follows.
		handler.sendMessageDelayed(msg, 100);
		return null;
	}

	@Override
	public void onPrevOperatrion(HashMap params) {
	}

	@Override
	public byte[] pack(Operation operation) {
		return codec.pack(operation);
	}

	@Override
	public Reply[] unpack(int command, byte[] data) {
		return codec.unpack(command, data);
	}
}
