/*
 * BLE channel for the body fat scale. It delegates framing, parsing, expirations and reply
 * validity to one BFCodec and forwards every reply to the handler given at construction. unpack
 * also manages a 9-second timeout for command 3: a reply with an empty detail arms it, and a
 * non-empty one cancels it. If the timeout fires, BFTimeoutHandler pushes an error reply through
 * onNextOperation. loadclass registers the worker with BFactory under ids 9 and 14.
 */
package com.sellarel.mcloud.background.bodyfat;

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

public class BFWorker extends BaseChannel {

	private BFCodec protocol = new BFCodec();
	/**
	 * Created during field initialization, so it uses the Looper of the thread that constructs the
	 * worker.
	 */
	Handler timeoutHandler = new BFTimeoutHandler(this);
	private Handler handler = null;

	public BFWorker(Handler handler, Connection connection) {
		super(handler, connection);
		this.handler = handler;
	}

	/**
	 * 注册设备
	 */
	public static void loadclass() {
		DeviceState state = new DeviceState();
		state.deviceType = DeviceType.BODAY_FAT;// 设备类型
		state.childType = 9;
		state.ids = new int[] { 9, 14 };
		state.channelType = BFactory.ChannelType.BLE;
		state.ready = true;
		state.workerClass = BFWorker.class;

		BFactory.registerMeasureDevice(state);
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.BODAY_FAT;
	}

	/**
	 * 获取超时时间
	 */
	@Override
	public int getExpiration(int command) {
		return protocol.getExpiration(command);
	}

	@Override
	public boolean isValid(int command, int reply) {
		return protocol.isValid(command, reply);
	}

	/**
	 * 将应答转发给处理器
	 */
	@Override
	public Operation onNextOperation(Reply reply) {
		int commandReply = reply.command;
		Message msg = handler.obtainMessage();
		msg.what = 200;

		// The parent type goes in the low half and the device number in the upper 16 bits.
		msg.arg1 = BFactory.getParentType(BFactory.getDeviceNum(getDeviceType()))
				| BFactory.getDeviceNum(getDeviceType()) << 16;
		msg.arg2 = reply.command;

		HashMap attach = new HashMap();
		attach.put("status", reply.status);
		// Detail bytes are decoded with the platform default charset; a null detail stays null.
		attach.put("detail", reply.detail == null ? null : new String(
				reply.detail));
		msg.obj = attach;
		// The message is delivered 100 ms later, and the null return means no follow-up operation
		// is queued.
		handler.sendMessageDelayed(msg, 100);
		return null;
	}

	@Override
	public void onPrevOperatrion(HashMap params) {
	}

	/**
	 * 组帧
	 */
	@Override
	public byte[] pack(Operation operation) {
		return protocol.pack(operation);
	}

	/**
	 * 解帧
	 */
	@Override
	public Reply[] unpack(int command, byte[] data) {
		Reply[] replies = protocol.unpack(command, data);
		int count = replies.length;
		for (int i = 0;; i++) {
			if (i >= count)
				return replies;
			Reply reply = replies[i];
			// 超时处理
			if (reply.command == 3) {
				// Each empty detail adds another delayed message, and removeMessages(0) clears
				// every pending one at once.
				if (reply.detail.length == 0) {
					timeoutHandler.sendEmptyMessageDelayed(0, 9000L);
				} else {
					timeoutHandler.removeMessages(0);
				}
			}
		}
	}

}
