/*
 * Turns the command packets defined for the configured measure type into smoothed audio sample
 * arrays, one per state code, and keeps them in static fields that getBuffer serves. Each packet
 * is bit-stuffed inside the frame range that AppUtils.parseFrameHeader reports. Every bit then
 * becomes sampleRate samples of sine segments, whose phase depends on the bit value and on whether
 * it differs from the previous bit. The result passes through a centered moving average. The
 * constructor builds the buffers and sets the singleton, and getInstance rebuilds them when
 * LibConfig reports a different measure type.
 */
package com.dalravik.communicate;

import app.util.AppUtils;
import app.util.FrameLocation;
import app.util.LibConfig;
import app.util.ProtocolConstants;

public class OutputBufferMaker {

    private static final String TAG = "OutputBufferMaker";

    private static int sampleRate;
    private static int baseRate;
    private static String measureType;

    private static OutputBufferMaker instance;

    /**
     * Indexed by state code, with no buffer 3. The ear type builds 1, 2, 4 and 6 to 9; the blood
     * type builds only 1, 2 and 5. A rebuild leaves every other buffer as it was, or null if it
     * was never built.
     */
    private static short[] cmdBuf1, cmdBuf2, cmdBuf4, cmdBuf5, cmdBuf6, cmdBuf7, cmdBuf8, cmdBuf9;
    private MovingAverageFilter averager;

    public OutputBufferMaker(int sampleRate, int baseRate) {
        averager = new MovingAverageFilter(LibConfig.getSmoothWindowFirst());
        OutputBufferMaker.sampleRate = sampleRate;
        OutputBufferMaker.baseRate = baseRate;

        measureType = LibConfig.getMeasureType();
        buildCommandBuffers();

        instance = this;
    }

    /**
     * Compares the type of the last build with LibConfig on every call, so a type switch takes
     * effect at the next getInstance without a new instance.
     */
    public static OutputBufferMaker getInstance() {
        if (instance == null)
            return null;

        if (!measureType.equals(LibConfig.getMeasureType())) {
            measureType = LibConfig.getMeasureType();
            instance.buildCommandBuffers();
        }
        return instance;
    }


    /**
     * Returns the shared array itself, not a copy, and returns null for any code outside 1, 2 and
     * 4 to 9.
     */
    public short[] getBuffer(int stateCode) {
        switch (stateCode) {
            case 1:
                return getCmdBuf1();
            case 2:
                return getCmdBuf2();
            case 4:
                return getCmdBuf4();
            case 5:
                return getCmdBuf5();
            case 6:
                return getCmdBuf6();
            case 7:
                return getCmdBuf7();
            case 8:
                return getCmdBuf8();
            case 9:
                return getCmdBuf9();
            default:
                return null;
        }
    }

    private static short[] getCmdBuf1() {
        return cmdBuf1;
    }

    private static short[] getCmdBuf2() {
        return cmdBuf2;
    }

    private static short[] getCmdBuf5() {
        return cmdBuf5;
    }

    private static void setCmdBuf1(short[] cmdBuf) {
        cmdBuf1 = cmdBuf;
    }

    private static void setCmdBuf2(short[] cmdBuf) {
        cmdBuf2 = cmdBuf;
    }

    private static void setCmdBuf5(short[] cmdBuf) {
        cmdBuf5 = cmdBuf;
    }

    private static short[] getCmdBuf4() {
        return cmdBuf4;
    }

    private static short[] getCmdBuf6() {
        return cmdBuf6;
    }

    private static short[] getCmdBuf7() {
        return cmdBuf7;
    }

    private static short[] getCmdBuf8() {
        return cmdBuf8;
    }

    private static short[] getCmdBuf9() {
        return cmdBuf9;
    }

    private static void setCmdBuf4(short[] cmdBuf4) {
        OutputBufferMaker.cmdBuf4 = cmdBuf4;
    }

    private static void setCmdBuf7(short[] cmdBuf7) {
        OutputBufferMaker.cmdBuf7 = cmdBuf7;
    }

    private static void setCmdBuf6(short[] cmdBuf6) {
        OutputBufferMaker.cmdBuf6 = cmdBuf6;
    }

    private static void setCmdBuf9(short[] cmdBuf9) {
        OutputBufferMaker.cmdBuf9 = cmdBuf9;
    }

    private static void setCmdBuf8(short[] cmdBuf8) {
        OutputBufferMaker.cmdBuf8 = cmdBuf8;
    }

    private void buildCommandBuffers() {
        AppUtils.logDebug(TAG, "measure type changed and make new cmd buffer: " + measureType);

        if (measureType.equals(ProtocolConstants.EAR_MACHINE_KEY)) {
            setCmdBuf1(synthesize(ProtocolConstants.PACKETS_BY_MACHINE.get(measureType)
                    .get(1)));
            setCmdBuf2(synthesize(ProtocolConstants.PACKETS_BY_MACHINE.get(measureType)
                    .get(2)));
            setCmdBuf4(synthesize(ProtocolConstants.PACKETS_BY_MACHINE.get(measureType)
                    .get(4)));
            setCmdBuf6(synthesize(ProtocolConstants.PACKETS_BY_MACHINE.get(measureType)
                    .get(6)));
            setCmdBuf7(synthesize(ProtocolConstants.PACKETS_BY_MACHINE.get(measureType)
                    .get(7)));
            setCmdBuf8(synthesize(ProtocolConstants.PACKETS_BY_MACHINE.get(measureType)
                    .get(8)));
            setCmdBuf9(synthesize(ProtocolConstants.PACKETS_BY_MACHINE.get(measureType)
                    .get(9)));
        } else if (measureType.equals(ProtocolConstants.BLOOD_MACHINE_KEY)) {
            setCmdBuf1(synthesize(ProtocolConstants.PACKETS_BY_MACHINE.get(measureType)
                    .get(1)));
            setCmdBuf2(synthesize(ProtocolConstants.PACKETS_BY_MACHINE.get(measureType)
                    .get(2)));
            setCmdBuf5(synthesize(ProtocolConstants.PACKETS_BY_MACHINE.get(measureType)
                    .get(5)));
        }

    }

    private short[] synthesize(short[] cmd) {
        // Each bit period holds sampleRate samples, written as two halves of samplingInterval
        // samples each. The second half starts at a fixed +16, so the two halves meet exactly only
        // when sampleRate is 32.
        int samplingInterval = sampleRate / 2; // 一个数据位的采样点个数
        // Reserves 9 bit periods per byte and uses integer division to round up to a multiple of
        // baseRate plus one extra block. For example, sampleRate 32, baseRate 100 and 10 bytes
        // give 2880, then 2880/100 = 28, so LEN = 100*29 = 2900. Samples after the last bit stay
        // 0.
        int LEN = baseRate * (1 + sampleRate * 9 * cmd.length / baseRate);
        short[] mHeaderSynInfo = new short[LEN];

        FrameLocation frameLocation = AppUtils.parseFrameHeader(cmd);

        int singleOffset = 0;
        int temporaryLen = 8;
        // Not reset between bytes, so a run of ones that crosses a byte boundary inside the frame
        // range still counts toward five.
        int leastThaneOneCount = 0;// 连续1计数

        char lastBit = '0';

        /** 对数据帧的头、控制码、长度、校验、尾进行bit插0处理 */
        for (int j = 0; j < cmd.length; j++) {
            // temporaryLen is the number of bits emitted for this byte: 8, plus one for each
            // inserted zero. Each insertion shifts the ten-slot array right by one place and drops
            // slot 9.
            temporaryLen = 8;
            char[] head_singleInfo = {'0', '0', '0', '0', '0', '0', '0', '0',
                    '0', '0'};
            char[] formatInfo = {'0', '0', '0', '0', '0', '0', '0', '0', '0',
                    '0'};
            // The value is right-aligned into the first 8 slots, most significant bit first, so
            // each cmd value must lie in 0..255. For example, 5 gives 00000101.
            char[] data = Integer.toBinaryString(cmd[j]).toCharArray();
            for (int i = 0; i < data.length; i++) {
                head_singleInfo[8 - data.length + i] = data[i];
            }
            // Only bytes whose index runs from frameLocation.start through frameLocation.length
            // inclusive are stuffed; all other bytes keep exactly 8 bits.
            if (j >= frameLocation.start && j <= frameLocation.length) {
                for (int i = 0; i < temporaryLen; i++) {
                    if (head_singleInfo[i] == '1') {

                        leastThaneOneCount++;
                    } else {
                        leastThaneOneCount = 0;
                    }

                    // After five ones, the bits from i+1 onward shift right and a 0 goes in at
                    // i+1. The loop bound grows, so the shifted bits are still scanned. For
                    // example, 0xFF with no ones before it becomes 111110111, which is nine bits.
                    if (leastThaneOneCount == 5) {
                        temporaryLen++;
                        System.arraycopy(head_singleInfo, i + 1, formatInfo, 0,
                                head_singleInfo.length - i - 2);
                        head_singleInfo[i + 1] = '0';
                        System.arraycopy(formatInfo, 0, head_singleInfo, i + 2,
                                head_singleInfo.length - i - 2);
                        leastThaneOneCount = 0;
                    }
                }
            }
            /** 将数据的各位1、0都用调制方式转换成数据波形 */
            for (int sign = 0; sign < temporaryLen; sign++) {

                // lastBit carries across bytes and selects the transition shapes. Resetting it to
                // the packet's first bit sends that bit down the unchanged path, so the (sign - 1)
                // index, which points back into the previous bit period, never goes negative.
                char currentBit = head_singleInfo[sign];

                /** RESET lastBit **/
                if (j == 0 && sign == 0)
                    lastBit = head_singleInfo[sign];

                for (int i = 0; i < samplingInterval; i++) {

                    // For an unchanged bit, a '1' fills its period with -32755*sin(πi/16) followed
                    // by the same wave shifted by π. A '0' uses the same pair inverted.
                    if (head_singleInfo[sign] == '1') {
                        // On a change, the previous bit's second half is overwritten with a wave
                        // at half the frequency (π/32 per sample). The current first half gets
                        // that slower wave shifted by π/2, and the second half is written as in
                        // the unchanged case.
                        if (currentBit != lastBit) {
                            double a = Math.PI / 32 * i;

                            mHeaderSynInfo[(sign - 1) * sampleRate + i
                                    + singleOffset + 16] = (short) (-32755 * Math
                                    .sin(a));
                            mHeaderSynInfo[sign * sampleRate + i
                                    + singleOffset] = (short) (-32755 * Math
                                    .sin(a + Math.PI / 2));
                            mHeaderSynInfo[sign * sampleRate + i
                                    + singleOffset + 16] = (short) (-32755 * Math
                                    .sin(Math.PI / 16 * i + Math.PI));
                        } else {

                            double a = Math.PI / 16 * i;

                            mHeaderSynInfo[sign * sampleRate + i
                                    + singleOffset] = (short) (-32755 * Math
                                    .sin(a));
                            mHeaderSynInfo[sign * sampleRate + i
                                    + singleOffset + 16] = (short) (-32755 * Math
                                    .sin(a + Math.PI));
                        }

                    } else {
                        if (currentBit != lastBit) {
                            double a = Math.PI / 32 * i;

                            mHeaderSynInfo[(sign - 1) * sampleRate + i
                                    + singleOffset + 16] = (short) (-32755 * Math
                                    .sin(a + Math.PI));
                            mHeaderSynInfo[sign * sampleRate + i
                                    + singleOffset] = (short) (-32755 * Math
                                    .sin(a + Math.PI / 2 + Math.PI));
                            mHeaderSynInfo[sign * sampleRate + i
                                    + singleOffset + 16] = (short) (-32755 * Math
                                    .sin(Math.PI / 16 * i));

                        } else {
                            double a = Math.PI / 16 * i;
                            mHeaderSynInfo[sign * sampleRate + i
                                    + singleOffset] = (short) (-32755 * Math
                                    .sin(a + Math.PI));
                            mHeaderSynInfo[sign * sampleRate + i
                                    + singleOffset + 16] = (short) (-32755 * Math
                                    .sin(a));
                        }

                    }
                }
                lastBit = head_singleInfo[sign];
            }
            // The next byte starts after every bit this byte emitted, stuffed zeros included; for
            // the 0xFF above that is 9 * sampleRate samples.
            singleOffset += temporaryLen * sampleRate;

        }
        AppUtils.logError(TAG, "setOutputBuf(int[] cmd) executed");
        // Each output sample averages the unsmoothed array, so smoothed values never feed later
        // ones. The zero padding is smoothed as well.
        short[] mData = new short[mHeaderSynInfo.length];
        for (int i = 0; i < mData.length; i++) {
            mData[i] = averager.movingAverage(mHeaderSynInfo, mData.length, i);
        }
        return mData;
    }

    protected class MovingAverageFilter {

        /**
         * The one-argument constructor overwrites this value; only the no-argument constructor
         * keeps the LibConfig default.
         */
        private int window = LibConfig.getSmoothWindowFirst();

        public MovingAverageFilter(int window) {
            this.window = window;
        }

        public MovingAverageFilter() {
        }

        public void setWindow(int window) {
            this.window = window;
        }

        /**
         * Averages a window centered on index and shrinks it evenly near either end so it stays
         * inside the array; if len is below window, the raw sample is returned. With window 5 and
         * len 100: index 0 returns source[0], index 1 averages 0..2, index 50 averages 48..52 and
         * index 98 averages 97..99.
         */
        public short movingAverage(short source[], int len, int index) {
            if (len < window)
                return source[index];
            int sum = 0;
            int i = window / 2;
            if (index < i) {
                for (i = 0; i <= 2 * index; i++) {
                    sum += source[i];
                }
                return (short) (sum / (2 * index + 1));
            } else if (index >= i && index < len - i) {
                // For an even window the range leans left: window 4 at index 10 sums 8 through 11.
                for (i = index - window / 2; i < index - window / 2 + window; i++) {
                    sum += source[i];
                }
                return (short) (sum / window);
            } else {
                int len2 = len - index - 1;
                for (i = index - len2; i <= index + len2; i++) {
                    sum += source[i];
                }
                return (short) (sum / (len2 * 2 + 1));
            }
        }
    }
}
