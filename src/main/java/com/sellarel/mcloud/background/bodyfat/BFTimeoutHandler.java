/*
 * When message 0 fires, hands BFWorker.onNextOperation a synthetic command 3 reply with status -1
 * and "err time out", so a stalled weight measurement is reported as a failure. BFWorker.unpack
 * schedules and cancels that message.
 */
package com.sellarel.mcloud.background.bodyfat;

import android.os.Handler;
import android.os.Message;

import com.sellarel.mcloud.background.abHelper.Reply;

class BFTimeoutHandler extends Handler {
	final BFWorker worker;

	BFTimeoutHandler(BFWorker worker) {
		super();
		this.worker = worker;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			Reply reply = new Reply();
			reply.command = 3;
			reply.status = -1;
			reply.detail = new String("err time out").getBytes();
			worker.onNextOperation(reply);
		}
	}
}
