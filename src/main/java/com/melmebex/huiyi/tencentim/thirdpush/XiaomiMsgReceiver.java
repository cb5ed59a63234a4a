/*
 * Receives Xiaomi push callbacks and passes each one to the MiPushBroadcastReceiver base class
 * first. Only the registration result does more. It keeps the returned id when a "register"
 * command succeeds, then hands the current id to TokenManager. TokenManager.pushOfflineToken can
 * report that id later.
 */
package com.melmebex.huiyi.tencentim.thirdpush;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

import org.android.agoo.xiaomi.MiPushBroadcastReceiver;

public class XiaomiMsgReceiver extends MiPushBroadcastReceiver {

    private final static String TAG = "XiaomiMsgReceiver";

    /**
     * Keeps the last successful registration id across calls on this receiver instance. It stays
     * null until a register result succeeds.
     */
    private String mRegId;


    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        super.onCommandResult(context, message);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        super.onNotificationMessageArrived(context, message);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        super.onNotificationMessageClicked(context, message);
        String clickLog = "onNotificationMessageClicked miPushMessage " + message.toString();
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        super.onReceivePassThroughMessage(context, message);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        super.onReceiveRegisterResult(context, message);
        String resultLog = "onReceiveRegisterResult is called. " + message.toString();
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first command argument carries the registration id. A null or empty argument list
        // gives null instead of throwing.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log = "cmd: " + command + " | arg: " + cmdArg1 + " | result: " + message.getResultCode() + " | reason: " + message.getReason();
        if ("register".equals(command)) {
            // The id is stored only when the command is "register" and the result code is 0. Any
            // other result leaves mRegId as it was.
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
        String regIdLog = "regId: " + mRegId;
        // This runs on every register result, successful or not. A failed result therefore passes
        // the earlier id again, or null if no registration has succeeded yet.
        TokenManager.getInstance().setToken(mRegId);
    }

}
