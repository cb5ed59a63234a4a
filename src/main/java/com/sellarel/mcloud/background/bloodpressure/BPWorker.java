/*
 * Adapts BaseChannel to a classic-Bluetooth (BT_2) blood-pressure device, registered under id 1 by
 * loadclass. Encoding, decoding, timeouts and reply matching all go through one BPCodec. Each
 * decoded reply is forwarded to the handler as a delayed message carrying its status and text
 * detail.
 */
package com.sellarel.mcloud.background.bloodpressure;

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

public class BPWorker extends BaseChannel {
	private Handler handler = null;
	private BPCodec codec = new BPCodec();

	public static void loadclass() {
		DeviceState ds = new DeviceState();
		ds.deviceType = DeviceType.BLOOD_PRESSURE;
		ds.childType = 1;
		ds.ids = new int[] { 1 };
		// BT_2 is the only difference in channel type from the BLE workers that share this message
		// format.
		ds.channelType = BFactory.ChannelType.BT_2;
		ds.ready = true;
		ds.workerClass = BPWorker.class;
		BFactory.registerMeasureDevice(ds);
	}

	public BPWorker(Handler handler, Connection connection) {
		super(handler, connection);
		this.handler = handler;
	}

	@Override
	public Reply[] unpack(int command, byte[] data) {
		return codec.decodeReplies(command, data);
	}

	@Override
	public byte[] pack(Operation operation) {
		return codec.encodeCommand(operation);
	}

	@Override
	public int getExpiration(int command) {
		return codec.timeoutFor(command);
	}

	@Override
	public boolean isValid(int command, int reply) {
		return codec.matches(command, reply);
	}

	@Override
	public Operation onNextOperation(Reply reply) {
		int command = reply.command;

		Message msg = handler.obtainMessage();
		msg.what = 200;
		// Packs the device number into the high 16 bits and the parent type into the low 16 bits;
		// numbers 2 and 1 give 0x20001.
		msg.arg1 = BFactory.getDeviceNum(getDeviceType()) << 16
				| BFactory.getParentType(BFactory.getDeviceNum(getDeviceType()));
		msg.arg2 = reply.command;
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("status", reply.status);
		// The detail is the text BPCodec built, for example "120;80;72" or an error message,
		// decoded with the default charset.
		data.put("detail", reply.detail == null ? null : new String(reply.detail));
		msg.obj = data;
		handler.sendMessageDelayed(msg, 100);
		// Always yields null, so no further operation follows a reply.
		return null;
	}

	@Override
	public void onPrevOperatrion(HashMap params) {
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.BLOOD_PRESSURE;
	}
}
