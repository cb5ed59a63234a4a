/*
 * Drives an ear thermometer over the audio channel as a DeviceWorker. sendTo puts commands into
 * pendingQueue, and a static AudioWorkerHandler takes them off one at a time, sends them through
 * EarTemperatureCommunicater and tracks timeouts. loadclass registers this class with BFactory.
 * The constructor sets the static instance that the handler reads, and uninit cancels pending
 * sends, releases the communicator and clears that instance. Replies are forwarded to
 * replyHandler.
 */
package com.sellarel.mcloud.background.eartemperature;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dalravik.communicate.BaseCommunicator;
import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.DeviceWorker;

import app.util.AppUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class AudioWorker implements DeviceWorker {
    /**
     * Shared by all instances and created when the class loads, so it is bound to the Looper of
     * the thread that first loads AudioWorker.
     */
    static Handler handler = new AudioWorkerHandler();
    /**
     * Set by the constructor and read by AudioWorkerHandler; while it is null the handler drops
     * every message.
     */
    static AudioWorker instance = null;
    Handler replyHandler = null;
    private BaseCommunicator communicater = null;

    /**
     * Holds boxed command codes. It is guarded by its own monitor because sendTo and the handler
     * thread both use it.
     */
    Queue pendingQueue = new LinkedList();
    int currentCommand = 0;
    int timeoutCount = 0;
    /**
     * Time at which the latest queued or sent command is due; sends are spaced 2000 ms from it.
     */
    long lastSendTime = 0;
    long lastReplyTime = 0;
    boolean replyReceived = false;


    public static void loadclass() {
        DeviceState state = new DeviceState();
        state.deviceType = DeviceType.TEMPERATURE;
        state.childType = 3;
        state.ids = new int[]{3};
        state.channelType = BFactory.ChannelType.AUDIO;
        state.ready = true;
        state.workerClass = AudioWorker.class;
        BFactory.registerMeasureDevice(state);
    }


    public AudioWorker(Context context, Handler replyHandler) {
        instance = this;
        this.replyHandler = replyHandler;
        this.communicater = new EarTemperatureCommunicater(context, handler);
    }

    @Override
    public int init(String address, int timeout) {
        // Queues command 1 and returns at once; address and timeout are not used.
        sendTo(1, null);
        return 0;
    }

    @Override
    public int uninit() {
        handler.removeMessages(1000);
        handler.removeMessages(1001);
        communicater.release();
        communicater = null;
        synchronized (pendingQueue) {
            pendingQueue.clear();
            // uninit must be the last call on this worker, because sendTo synchronizes on
            // pendingQueue.
            pendingQueue = null;
        }
        instance = null;
        return 0;
    }

    @Override
    public int sendTo(int command, HashMap params) {
        synchronized (pendingQueue) {
            pendingQueue.add(command);
        }
        long now = System.currentTimeMillis();
        // Spaces sends 2000 ms apart. If the last send was due 500 ms ago, nextTime is 1500 and
        // lastSendTime moves 1500 ms ahead. If 3000 ms have passed, nextTime is 0 and the message
        // goes out now.
        long nextTime = 2000 - (now - lastSendTime);
        if (nextTime <= 0)
            nextTime = 0;
        lastSendTime = now + nextTime;
        handler.sendEmptyMessageDelayed(1000, nextTime);
        return 0;
    }

    void sendCommand(int command) {
        String tag = "audiow send + = " + command;
        // Moves lastSendTime forward to now when a send runs later than planned, but never moves
        // it back.
        lastSendTime = Math.max(lastSendTime, System.currentTimeMillis());
        communicater.start(command);
        tag = "audiow send - = " + command;
    }

    @Override
    public int sendRelayTo(int command, HashMap params) {
        return 0;
    }

    @Override
    public int cancelRelay(int command) {
        return 0;
    }

    void handleReply(Message msg) {
        replyReceived = true;
        // Forwards what, arg1, arg2 and obj unchanged; removing 1001 afterwards stops the timeout
        // for the current command.
        AppUtils.sendMessage("EarTemperatureWorker", instance.replyHandler, msg.what, msg.arg1, msg.arg2, msg.obj);
        handler.removeMessages(1001);
    }
}
