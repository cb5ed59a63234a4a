package app.device.measure;

/**
 * Validates the first eleven bytes of a packet. The result is 1 when valid and 2 when invalid.
 */
public class PacketValidator {
    private static final int RESULT_ERROR = 2;
    private static final int RESULT_OK = 1;

    private PacketValidator() {
    }

    // Returns 1 when all eleven slots are valid, otherwise 2.
    public static int validatePacket(byte[] bArr) {
        // The array must hold at least eleven bytes, or indexing throws. Bytes are signed, so 0xFF
        // arrives as -1 and fails the range checks.
        int[] iArr = new int[11];
        iArr[0] = checkSlot0(bArr[0]);
        iArr[1] = checkSlot1(bArr[1]);
        iArr[2] = checkSlot2(bArr[2]);
        iArr[3] = checkSlot3(bArr[3]);
        iArr[4] = checkSlotRange4(bArr[4]);
        iArr[5] = checkSlot5(bArr[5]);
        iArr[6] = checkSlotRange6(bArr[6]);
        iArr[7] = checkSlot7(bArr[7]);
        iArr[8] = checkSlot8(bArr[8]);
        iArr[9] = checkSlot9(bArr[9]);
        iArr[10] = checkSlot10(bArr[10]);
        int i = 1;
        // Every slot is checked with no early exit. A single failing slot makes the whole result
        // 2.
        for (int i2 = 0; i2 < 11; i2++) {
            if (iArr[i2] == 2) {
                i = 2;
            }
        }
        return i;
    }

    public static int checkSlot10(int i) {
        return i == 0 ? 1 : 2;
    }

    public static int checkSlot11(int i) {
        return i == 0 ? 1 : 2;
    }

    public static int checkSlot0(int i) {
        return i == 0 ? 1 : 2;
    }

    public static int checkSlot1(int i) {
        return i == 0 ? 1 : 2;
    }

    public static int checkSlot2(int i) {
        return i == 0 ? 1 : 2;
    }

    public static int checkSlot3(int i) {
        return i == 0 ? 1 : 2;
    }

    /**
     * Accepts 0 through 6 inclusive.
     */
    public static int checkSlotRange4(int i) {
        return (i < 0 || i > 6) ? 2 : 1;
    }

    /**
     * Accepts 1 through 5. Unlike slot 4, zero is rejected.
     */
    public static int checkSlotRange6(int i) {
        return (i <= 0 || i > 5) ? 2 : 1;
    }

    public static int checkSlot5(int i) {
        return i == 0 ? 1 : 2;
    }

    public static int checkSlot7(int i) {
        return i == 0 ? 1 : 2;
    }

    public static int checkSlot8(int i) {
        return i == 0 ? 1 : 2;
    }

    public static int checkSlot9(int i) {
        return i == 0 ? 1 : 2;
    }
}
