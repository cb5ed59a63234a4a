/*
 * Holds where AppUtils.parseFrameHeader found a frame: start index and end offset. A length of 0
 * means no frame.
 */
package app.util;

public class FrameLocation {
	public int length; 
	public int start;
}
