/*
 * Mutable holder for one packet: index, function, status and flags codes, plus a data array sized
 * by allocateData.
 */
package app.util;

import java.util.Arrays;

public class Packet {

    public int index;
    public short function;
    public short status;
    public short flags;
    public short[] data;
    
    /**
     * Replaces any previous array with a zero-filled one of the given length.
     */
    public void allocateData(int dataLength) {
        this.data = new short[dataLength];
    }

    /**
     * The printed line leaves out flags.
     */
    public void print() {
        System.out.println("packetInfo=" + index + " ;function=" + function
                + " ;status=" + status + " ;data=" + Arrays.toString(data));
    }


}
