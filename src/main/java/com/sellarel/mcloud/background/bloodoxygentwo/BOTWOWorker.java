/*
 * Adapts BaseChannel to a BLE blood-oxygen device by handing framing to BOTWOCodec: unpack, pack,
 * getExpiration and isValid each delegate to one codec method. Each reply that reaches
 * onNextOperation is forwarded to the UI handler as a message and is never turned into a follow-up
 * operation. loadclass builds the DeviceState that tells BFactory about this worker class, its BLE
 * channel and its id 21.
 */
package com.sellarel.mcloud.background.bloodoxygentwo;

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

public class BOTWOWorker extends BaseChannel {
	private Handler handler = null;
	private BOTWOCodec codec = new BOTWOCodec();

	public static void loadclass() {
		DeviceState ds = new DeviceState();
		ds.deviceType = DeviceType.BLOOD_OXYGEN_TWO;
		ds.childType = 21;
		ds.ids = new int[] { 21 };
		ds.channelType = BFactory.ChannelType.BLE;
		ds.ready = true;
		ds.workerClass = BOTWOWorker.class;
		BFactory.registerMeasureDevice(ds);
	}

	public BOTWOWorker(Handler handler, Connection connection) {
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
		if (reply.command == 2) {
			int status = reply.status;
		}

		Message msg = handler.obtainMessage();
		msg.what = 200;
		// The device number goes in the high 16 bits and the parent type in the low 16 bits. For
		// example, device number 3 and parent type 1 give 0x30001, and the receiver can split that
		// with >>> 16 and & 0xFFFF when the parent type fits in 16 bits.
		msg.arg1 = BFactory.getDeviceNum(getDeviceType()) << 16
				| BFactory.getParentType(BFactory.getDeviceNum(getDeviceType()));
		msg.arg2 = reply.command;
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("status", reply.status);
		// Detail bytes become text with the platform default charset, and a missing detail stays
		// null in the map.
		data.put("detail", reply.detail == null ? null : new String(reply.detail));
		msg.obj = data;
		// The message is posted 100 ms later, not sent right away.
		handler.sendMessageDelayed(msg, 100);
		// Returns null as the next operation in every case, so this worker never schedules a
		// command of its own.
		return null;
	}

	@Override
	public void onPrevOperatrion(HashMap params) {
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.BLOOD_OXYGEN_TWO;
	}
}
