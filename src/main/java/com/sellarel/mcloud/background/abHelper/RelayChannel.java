package com.sellarel.mcloud.background.abHelper;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * Worker for a device whose frames the code does not hold: the client's bytes go out as they are
 * and each chunk read comes back, as bytes, as the reply to the pending command.
 */
public abstract class RelayChannel extends BaseChannel {
	private Handler handler;

	public RelayChannel(Handler handler, Connection connection) {
		super(handler, connection);
		this.handler = handler;
	}

	@Override
	public int getExpiration(int command) {
		return 3000;
	}

	@Override
	public boolean isValid(int command, int reply) {
		return command == reply;
	}

	/**
	 * A command without bytes sends nothing.
	 */
	@Override
	public byte[] pack(Operation operation) {
		return operation.data;
	}

	@Override
	public Reply[] unpack(int command, byte[] data) {
		Reply reply = new Reply();
		reply.command = command;
		reply.detail = data;
		return new Reply[] { reply };
	}

	@Override
	public Operation onNextOperation(Reply reply) {
		Message msg = handler.obtainMessage();
		msg.what = 200;
		msg.arg1 = BFactory.getDeviceNum(getDeviceType()) << 16
				| BFactory.getParentType(BFactory.getDeviceNum(getDeviceType()));
		msg.arg2 = reply.command;
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("status", reply.status);
		data.put("detail", reply.detail);
		msg.obj = data;
		handler.sendMessageDelayed(msg, 100);
		return null;
	}

	@Override
	public void onPrevOperatrion(HashMap params) {
	}
}
