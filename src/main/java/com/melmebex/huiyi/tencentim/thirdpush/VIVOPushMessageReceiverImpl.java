/*
 * Receives vivo push callbacks for notification clicks and registration ids. Each handler only
 * formats the event into a local string, and the regId is not handed to TokenManager here.
 */
package com.melmebex.huiyi.tencentim.thirdpush;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class VIVOPushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String log = "onNotificationMessageClicked upsNotificationMessage " + msg.toString();
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        String log = "onReceiveRegId = " + regId;
    }

}
