/*
 * Validates an eleven-byte packet layout. validatePacket passes each of the first eleven bytes to
 * its own static check and folds the results, and any slot that returns the error code fails the
 * whole packet. Slots 4 and 6 accept small ranges, and every other checked slot must be zero.
 */
package app.device.measure;

public class PacketValidator {
    private static final int RESULT_ERROR = 2;
    private static final int RESULT_OK = 1;

    private PacketValidator() {
    }

    // Returns 1 when all eleven slots are valid, otherwise 2.
    public static int validatePacket(byte[] packet) {
        // The packet needs at least eleven bytes or indexing throws
        // ArrayIndexOutOfBoundsException, and bytes past index 10 are ignored. Bytes widen to
        // signed ints, so values of 0x80 and above arrive negative.
        int[] results = new int[11];
        results[0] = checkSlot0(packet[0]);
        results[1] = checkSlot1(packet[1]);
        results[2] = checkSlot2(packet[2]);
        results[3] = checkSlot3(packet[3]);
        results[4] = checkSlotRange4(packet[4]);
        results[5] = checkSlot5(packet[5]);
        results[6] = checkSlotRange6(packet[6]);
        results[7] = checkSlot7(packet[7]);
        results[8] = checkSlot8(packet[8]);
        results[9] = checkSlot9(packet[9]);
        results[10] = checkSlot10(packet[10]);
        int result = RESULT_OK;
        // Every slot is checked before the method returns. For example, byte 4 equal to 7 makes
        // slot 4 report the error code, so the result is 2 even if all other bytes are zero.
        for (int slot = 0; slot < 11; slot++) {
            if (results[slot] == RESULT_ERROR) {
                result = RESULT_ERROR;
            }
        }
        return result;
    }

    public static int checkSlot10(int value) {
        return value == 0 ? RESULT_OK : RESULT_ERROR;
    }

    /**
     * Not called by validatePacket, which checks only slots 0 to 10.
     */
    public static int checkSlot11(int value) {
        return value == 0 ? RESULT_OK : RESULT_ERROR;
    }

    public static int checkSlot0(int value) {
        return value == 0 ? RESULT_OK : RESULT_ERROR;
    }

    public static int checkSlot1(int value) {
        return value == 0 ? RESULT_OK : RESULT_ERROR;
    }

    public static int checkSlot2(int value) {
        return value == 0 ? RESULT_OK : RESULT_ERROR;
    }

    public static int checkSlot3(int value) {
        return value == 0 ? RESULT_OK : RESULT_ERROR;
    }

    /**
     * Accepts 0 through 6 inclusive.
     */
    public static int checkSlotRange4(int value) {
        return (value < 0 || value > 6) ? RESULT_ERROR : RESULT_OK;
    }

    /**
     * Accepts 1 through 5; unlike slot 4, zero is rejected.
     */
    public static int checkSlotRange6(int value) {
        return (value <= 0 || value > 5) ? RESULT_ERROR : RESULT_OK;
    }

    public static int checkSlot5(int value) {
        return value == 0 ? RESULT_OK : RESULT_ERROR;
    }

    public static int checkSlot7(int value) {
        return value == 0 ? RESULT_OK : RESULT_ERROR;
    }

    public static int checkSlot8(int value) {
        return value == 0 ? RESULT_OK : RESULT_ERROR;
    }

    public static int checkSlot9(int value) {
        return value == 0 ? RESULT_OK : RESULT_ERROR;
    }
}
