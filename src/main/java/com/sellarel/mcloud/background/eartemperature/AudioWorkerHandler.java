/*
 * Runs the send, retry and reply steps for AudioWorker on one thread, reading and changing the
 * fields of AudioWorker.instance. Message 1000 sends the next queued command. Message 1001 is the
 * reply timeout: it resends up to twice and then reports failure. Messages 200, 1012 and 1013 are
 * replies posted by PackDataAnalyzer; all three are forwarded, and 200 and 1012 also schedule the
 * next send.
 */
package com.sellarel.mcloud.background.eartemperature;

import android.os.Handler;
import android.os.Message;

import app.util.AppUtils;

/**
 * 耳温计音频通信的handler
 *
 */
class AudioWorkerHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after uninit, or before any worker exists, are dropped without
        // reaching the base class.
        if (AudioWorker.instance == null) {
            return;
        }
        int what = msg.what;
        // Timeout for command 2; every other command waits 4000 ms.
        int delay = 8000;
        switch (what) {
            case 1000: {
                // 从pendingQueue队列中取出下一条要发送的命令
                int cmd = 0;
                synchronized (AudioWorker.instance.pendingQueue) {
                    if (!AudioWorker.instance.pendingQueue.isEmpty()) {
                        cmd = (Integer) AudioWorker.instance.pendingQueue.remove();
                    }
                }
                // cmd stays 0 when the queue is empty, so no send and no timeout are started.
                if (cmd > 0) {
                    AudioWorker.instance.timeoutCount = 0;
                    AudioWorker.instance.currentCommand = cmd;
                    AudioWorker.instance.sendCommand(cmd);

                    if (cmd != 2) {
                        delay = 4000;
                    }
                    AudioWorker.handler.sendEmptyMessageDelayed(1001, delay);
                }
            }
            break;
            case 1001: {
                // Trace: the first timeout makes the count 1 and resends, the second makes it 2
                // and resends, and the third makes it 3 and reports. So a command goes out at most
                // three times.
                AudioWorker.instance.timeoutCount++;
                String tag2 = "audiow send CMD_TIME_OUT" + AudioWorker.instance.timeoutCount;
                if (AudioWorker.instance.timeoutCount > 2) {
                    //数据接收超时
                    int state = 1013;
                    // 1013 reports that no reply ever arrived and 1014 a timeout after an earlier
                    // reply. replyReceived is not reset by AudioWorker or this handler, so after
                    // the first reply only 1014 is used. No new send or timeout is scheduled after
                    // a report.
                    if (AudioWorker.instance.replyReceived) {
                        // 已收到过回复
                        state = 1014;
                    }
                    AppUtils.sendStringMessage("EarTemperatureWorker",
                            AudioWorker.instance.replyHandler, state, 0, 0, null);
                } else {
                    AudioWorker.instance.sendCommand(AudioWorker.instance.currentCommand);
                    if (AudioWorker.instance.currentCommand != 2) {
                        delay = 4000;
                    }
                    AudioWorker.handler.sendEmptyMessageDelayed(1001, delay);
                }
            }
            break;
            case 1013: {
                AudioWorker.instance.handleReply(msg);
            }
            break;
            case 200:
            case 1012: {
                // A reply with both args zero is ignored completely: it is not forwarded and does
                // not stop the timeout.
                if ((msg.arg1 == 0) && (msg.arg2 == 0)) {
                    return;
                }
                String tag = "audiow MSG REPLY" + AudioWorker.instance.currentCommand + "what=" + msg.what + "arg1=" + msg.arg1;
                AudioWorker.instance.handleReply(msg);
                // 超过500MS才真正发送下一条命令
                if ((System.currentTimeMillis() - AudioWorker.instance.lastReplyTime) > 500) {
                    AudioWorker.instance.lastReplyTime = System.currentTimeMillis();
                    // Example: a last send at t=0 and a reply at t=1200 give 800 ms until the next
                    // send; a reply at t=2500 gives 0.
                    long nextTime = 2000 - (AudioWorker.instance.lastReplyTime - AudioWorker.instance.lastSendTime);
                    if (nextTime <= 0) {
                        nextTime = 0;
                    }
                    AudioWorker.handler.sendEmptyMessageDelayed(1000, nextTime);
                }
            }
            break;

        }
        super.handleMessage(msg);
    }
}
