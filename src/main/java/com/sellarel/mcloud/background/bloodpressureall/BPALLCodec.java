/*
 * Converts between Operation/Reply objects and frames for the BLE blood-pressure family that
 * BPALLWorker registers. It uses the same command table, timeouts and reply matching as BPCodec,
 * but decodes differently. In this decoder, state 0x08 alerts become command 4, only state 0x09
 * carries results, and 16-bit fields come from IOUtils. decodeReplies mutates the Reply objects
 * that Decode.decode returns and hands back the same array.
 */
package com.sellarel.mcloud.background.bloodpressureall;

import com.sellarel.mcloud.background.abHelper.BPData;
import com.sellarel.mcloud.background.abHelper.Decode;
import com.sellarel.mcloud.background.abHelper.Operation;
import com.sellarel.mcloud.background.abHelper.Reply;
import com.sellarel.mcloud.background.util.BluetoothUtils;
import com.sellarel.mcloud.background.util.IOUtils;

public class BPALLCodec {
    private short buffer[] = new short[2560];
    private int cursor = 0;

    /**
     * With fewer than 6 bytes the command-1 detail becomes null rather than a translated id.
     */
    private byte[] translateDeviceId(byte[] data) {
        if (data.length < 6)
            return null;
        return BluetoothUtils.translateDeviceId(data).getBytes();
    }

    /**
     * 5000 ms for command 2, 3000 ms for all others.
     */
    public int timeoutFor(int command) {
        int to = 3;
        if (command == 2)
            to = 5;
        return to * 1000;
    }

    /**
     * Reply 5 still counts as an answer to command 2, although this decoder relabels alerts as
     * command 4.
     */
    public boolean matches(int command, int reply) {
        return command == reply
                || (command == 2 && reply == 5);
    }

    /**
     * Unknown commands give null; command 8 takes the current settings from the BPData
     * singleton at call time.
     */
    public byte[] encodeCommand(Operation operation) {
        int[] command = null;
        switch (operation.command) {
            case 1:
                command = BluetoothUtils.MEASURE_CMD_QUERY_TERMINAL;
                break;
            case 2:
                command = BluetoothUtils.MEASURE_CMD_START;
                break;
            case 3:
                command = BluetoothUtils.MEASURE_CMD_STOP;
                break;
            case 4:
                command = BluetoothUtils.MEASURE_CMD_DETECT_STATIC_PRESSURE;
                break;
            case 8:
                command = BPData.getInstance().getSettingCmd();
                break;
            default:
                command = null;
        }
        return (command != null ? BluetoothUtils.intArrayToByte(command)
                : null);
    }

    public Reply[] decodeReplies(int command, byte[] data) {
        if (data == null)
            return null;
        Reply[] replies = Decode.decode(data, data.length, 1);
        for (Reply r : replies) {
            String s1 = String.valueOf(r.command);
            String s2 = String.valueOf(r.status);
            // The null check comes before s3 reads detail.length, so that line can't dereference a
            // null detail.
            if (r.detail == null)
                continue;
            String s3 = String.valueOf(r.detail.length);
            switch (r.command) {
                case 1:
                    r.detail = translateDeviceId(r.detail);
                    break;
                case 2:
                    int type = r.packgetState;
                    // State 0x08 reads bytes 0–1 as a short and becomes command 4 with decimal
                    // text, so an alert looks like a static-pressure reply to the worker.
                    if (type == 0x08) {
                        short alert = IOUtils.byteArrayToShort(r.detail, 0);
                        r.command = 4;
                        r.status = 0;
                        r.detail = Integer.toString(alert).getBytes();
                    } else if (type == 0x09) {
                        // Keeps the high nibble of the status: 0x20 becomes 2 and 0x00 stays 0.
                        r.status >>= 4;
                        int s = IOUtils.byteArrayToShort(r.detail, 0);
                        int a = IOUtils.byteArrayToShort(r.detail, 2);
                        int b = IOUtils.byteArrayToShort(r.detail, 4);
                        // s, a and b are read as signed shorts from bytes 0–1, 2–3 and 4–5; b is
                        // copied so that only the reported third value is adjusted.
                        int ts = b;
                        // the same marker word in all three fields stands for an error code
                        if (s == 0x1100 && a == 0x1100 && b == 0x1100) {
                            r.status = 1;
                        } else if (s == 0x5500 && a == 0x5500 && b == 0x5500) {
                            r.status = 2;
                        } else if (s == (short) 0xFF00 && a == (short) 0xFF00 && b == (short) 0xFF00) {
                            r.status = 3;
                        } else if (ts < 0) {
                            // Masking restores the unsigned 16-bit value, so -10 (0xFFF6) becomes
                            // 65526.
                            ts = ts & 0xFFFF;
                        }
                        String res = null;
                        // Statuses 1 and 3 share the device-fault text, and 2 gives the
                        // low-battery text. Any nonzero status left over from the nibble shift
                        // becomes its own number as text.
                        switch (r.status) {
                            case 0:
                                // Values 130, 85 and 70 give the detail "130;85;70".
                                res = Integer.toString(s) + ";"
                                        + Integer.toString(a) + ";"
                                        + Integer.toString(ts);
                                break;
                            case 1:
                                res = "设备异常，请重新测量";
                                break;
                            case 2:
                                res = "电池电量不足，请更换电池";
                                break;
                            case 3:
                                res = "设备异常，请重新测量";
                                break;
                            default:
                                res = Integer.toString(r.status);
                                break;
                        }
                        r.detail = res.getBytes();
                    }
                    break;
                case 4:
                    r.command = 4;
                    // Command 4 keeps its number and turns bytes 0–1 into a decimal string.
                    r.detail = Integer.toString(IOUtils.byteArrayToShort(r.detail, 0)).getBytes();
                    break;
            }
        }
        return replies;
    }
}
