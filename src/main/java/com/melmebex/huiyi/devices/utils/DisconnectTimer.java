/*
 * Calls Disconnectable.disconnect five seconds after the most recent scheduleDisconnect, unless
 * cancelDisconnect removes the pending message first.
 */
package com.melmebex.huiyi.devices.utils;

import android.os.Handler;
import android.os.Message;

public class DisconnectTimer {
    final int disconnectMessage = 10;
    Disconnectable disconnectListener;
    /**
     * Built without a Looper argument, it uses the looper of the thread that constructs the timer,
     * and disconnect runs on that thread.
     */
    Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == disconnectMessage && disconnectListener != null) {
                disconnectListener.disconnect();
            }
        }
    };

    public DisconnectTimer(Disconnectable disconnectable) {
        disconnectListener = disconnectable;
    }

    public void cancelDisconnect() {
        timeoutHandler.removeMessages(disconnectMessage);
    }

    public void scheduleDisconnect() {
        // Clearing any pending message first restarts the countdown instead of queuing a second
        // disconnect.
        timeoutHandler.removeMessages(disconnectMessage);
        timeoutHandler.sendEmptyMessageDelayed(disconnectMessage, 1000 * 5);
    }

    public interface Disconnectable {
        void disconnect();
    }
}
