package app.util;

/**
 * A packet parsed from a received frame. level tells how much the frame held: 1 the function
 * only, 2 also the status, 3 also data.
 */
public class MeasurePacket extends Packet {
    public int level;
}
