/*
 * Drives an arm blood-pressure monitor by plugging BPAProtocol into the BaseChannel callbacks.
 * pack and unpack encode and decode frames, while getExpiration and isValid supply timeouts and
 * request-reply matching. onNextOperation forwards each decoded reply to the handler as a message.
 * loadclass registers the device with BFactory.
 */
package com.sellarel.mcloud.background.bloodpressurearm;

import android.os.Handler;
import android.os.Message;

import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.BaseChannel;
import com.sellarel.mcloud.background.abHelper.Connection;
import com.sellarel.mcloud.background.abHelper.Reply;

import java.util.HashMap;

/**
 * 血压计手臂测量主工作线程
 * 
 */
public class BPAWorker extends BaseChannel {

	private Handler handler = null;

	public BPAWorker(Handler handler, Connection connection) {
		super(handler, connection);
		this.handler = handler;
	}

	private BPAProtocol codec = new BPAProtocol();

	/**
	 * 显式调用此类加载方法激活类单登记
	 */
	public static void loadclass() {
		DeviceState dstate = new DeviceState();
		dstate.deviceType = DeviceType.BLOOD_PRESSURE_ARM;
		dstate.childType = 12;
		// Registered with child type and ID 12 as a BLE channel marked ready.
		dstate.ids = new int[] { 12 };
		dstate.channelType = BFactory.ChannelType.BLE;
		dstate.ready = true;
		dstate.workerClass = BPAWorker.class;
		BFactory.registerMeasureDevice(dstate);
	}

	@Override
	public DeviceType getDeviceType() {
		return DeviceType.BLOOD_PRESSURE_ARM;
	}

	@Override
	public int getExpiration(int command) {
		return codec.getTimeout(command);
	}

	@Override
	public boolean isValid(int command, int reply) {

		return codec.isCompatible(command, reply);
	}

	@Override
	public void onPrevOperatrion(HashMap params) {

	}

	/*
	 * 处理响应
	 */
	@SuppressWarnings("unchecked")
	@Override
	public com.sellarel.mcloud.background.abHelper.Operation onNextOperation(
			Reply   reply) {

		int command = reply.command;
		Message msg = handler.obtainMessage();
		// 设备响应数据
		msg.what = 200;
		int  parent= BFactory.getParentType(BFactory.getDeviceNum(getDeviceType()));
		// Device number fills the upper 16 bits and parent type the lower ones; number 3 with
		// parent 1 gives 196609.
		msg.arg1 = (BFactory.getDeviceNum(getDeviceType()) << 16) | parent;
		msg.arg2 = reply.command;
		HashMap attach = new HashMap();
		attach.put("status", reply.status);
		attach.put("detail",
				reply.detail == null ? null : new String(reply.detail));
		msg.obj = attach;
		handler.sendMessageDelayed(msg, 100);

		// Always returns null after posting the message, offering no follow-up operation.
		return null;
	}

	@Override
	public byte[] pack(com.sellarel.mcloud.background.abHelper.Operation operation) {

		return codec.encodeCommand(operation);
	}

	@Override
	public Reply[] unpack(int command, byte[] data) {
		return codec.decodeReplies(command, data);
	}
}
