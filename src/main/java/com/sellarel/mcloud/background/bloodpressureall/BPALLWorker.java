/*
 * Adapts BaseChannel to a BLE blood-pressure device family. loadclass registers ids 1, 11, 12 and
 * 13 under child type 13. Packing, unpacking, timeouts and reply matching all delegate to one
 * BPALLCodec. Every decoded reply goes to the handler as a message with what 200, 100 ms later,
 * and no follow-up operation is produced.
 */
package com.sellarel.mcloud.background.bloodpressureall;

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

public class BPALLWorker extends BaseChannel {
    private boolean enabled = true;
    private Handler handler = null;
    private BPALLCodec codec = new BPALLCodec();

    public static void loadclass() {
        DeviceState ds = new DeviceState();
        ds.deviceType = DeviceType.BLOOD_PRESSURE_ALL;
        ds.childType = 13;
        // Id 1 is listed here as well as in BPWorker's registration, but with a BLE channel
        // instead of BT_2.
        ds.ids = new int[]{1, 11, 12, 13};
        ds.channelType = BFactory.ChannelType.BLE;
        ds.ready = true;
        ds.workerClass = BPALLWorker.class;
        BFactory.registerMeasureDevice(ds);
    }

    public BPALLWorker(Handler handler, Connection connection) {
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
        // Device number goes in the high 16 bits and parent type in the low 16 bits; numbers 4 and
        // 2 give 0x40002.
        msg.arg1 = BFactory.getDeviceNum(getDeviceType()) << 16
                | BFactory.getParentType(BFactory
                .getDeviceNum(getDeviceType()));
        msg.arg2 = reply.command;
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("status", reply.status);
        // A null detail, such as a command-1 reply shorter than 6 bytes, is stored as null rather
        // than as an empty string.
        data.put("detail",
                reply.detail == null ? null : new String(reply.detail));
        msg.obj = data;
        handler.sendMessageDelayed(msg, 100);
        // Always null, so the channel receives no next operation from this worker.
        return null;
    }

    @Override
    public void onPrevOperatrion(HashMap params) {
    }

    @Override
    public DeviceType getDeviceType() {
        return DeviceType.BLOOD_PRESSURE_ALL;
    }
}
