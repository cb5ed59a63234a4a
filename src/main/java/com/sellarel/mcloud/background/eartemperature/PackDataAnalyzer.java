/*
 * Turns each packet decoded by the communication library into a message for
 * EarTemperatureCommunicater.handler, chosen by the packet's index. Index 1 and index 2 give
 * status replies (what 200). Index 3 with function 1 gives a device id as what 1013 or 1012, and
 * with function 2 gives a temperature and restores the audio route. Any other index, or index 3
 * with another function, posts nothing. Each message carries a map with status and detail.
 */
package com.sellarel.mcloud.background.eartemperature;

import com.dalravik.communicate.CommunicateManager;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.util.BluetoothUtils;

import app.util.AppUtils;
import app.util.Packet;
import app.util.StatusMessages;

import java.util.HashMap;

class PackDataAnalyzer implements CommunicateManager.DataAnalyzeCallback {
    @Override
    public void dataAnalyze(Packet pack) {
        if (EarTemperatureCommunicater.instance == null) {
            return;
        }

        // Puts the same device number in both halves; for number 2 this is 2 | 131072 = 131074.
        int code = BFactory.getDeviceNum(DeviceType.TEMPERATURE) | BFactory.getDeviceNum(DeviceType.TEMPERATURE) << 16;
        short errorCode = 0;
        String detail = null;
        int what = -1;
        int arg2 = 0;

        String tag = "audio recv pack info=" + pack.index + ", function = " + (pack.function & 0x0f);
        switch (pack.index) {
            case 0x01: {
                detail = "rebound";
                what = 200;
            }
            break;
            case 0x02: {
                // Splits the status into its low and high nibble for the text lookup; a status of
                // 0x23 gives 0x03 and 0x20.
                detail = StatusMessages.getStatusMessage(
                        (short) (pack.status & 0x0f), (short) (pack.status & 0xf0));
                what = 200;
                errorCode = pack.status;
                arg2 = pack.function;
            }
            break;
            case 0x03: {
                String msg = "";
                StringBuffer buffer = new StringBuffer();
                if ((pack.function & 0x0f) == 0x01) {
                    buffer.append(BluetoothUtils.translateDeviceId(pack.data));
                    what = 1013;
                    errorCode = pack.status;
                    msg = StatusMessages.getStatusMessage(
                            (short) (pack.status & 0x0f), (short) (pack.status & 0xf0))
                            + ";" + buffer.toString();
                    // Puts the function in both halves; function 0x11 gives 0x110011.
                    arg2 = pack.function | pack.function << 16;
                    // A status low nibble of 4 makes this message 1012, which AudioWorkerHandler
                    // treats as a reply that schedules the next send; 1013 is only forwarded.
                    if ((pack.status & 0x0f) == 0x04) {
                        what = 1012;
                    }
                } else if ((pack.function & 0x0f) == 0x02) {
                    // Data shorter than two entries leaves the detail empty, but message 200 is
                    // still sent.
                    if (pack.data.length >= 2) {
                        // Entry 0 is the whole part and entry 1 the hundredths: 36 and 55 give
                        // 36.55.
                        float fullPart = pack.data[0];
                        float fractionPart = (float) (pack.data[1] * 0.01);
                        buffer.append(String.valueOf(fullPart + fractionPart));
                    }
                    // Restores call mode, the speaker and the saved volume that start changed
                    // before sending.
                    EarTemperatureCommunicater.instance.enableSpeakerForPlayback();
                    arg2 = pack.function & 0x0f;
                    errorCode = pack.status;
                    msg = buffer.toString();
                    what = 200;
                }
                detail = msg;
            }
            break;
            default: {
                return;
            }
        }
        // what is still -1 for index 3 with a function other than 1 or 2, so nothing is posted.
        if (what > 0) {
            HashMap attach = new HashMap();
            attach.put("status", Integer.valueOf(errorCode));
            attach.put("detail", detail);
            AppUtils.sendMessage("BloodSugarCommunicater", EarTemperatureCommunicater.handler, what, code, arg2, attach);
        }
    }
}
