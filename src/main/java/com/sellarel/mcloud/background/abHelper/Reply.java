package com.sellarel.mcloud.background.abHelper;

/**
 * One answer from a device: the command it answers, its status, the frame's flag byte and the
 * payload.
 */
public class Reply {
	public int command;
	public int status;
	public int packgetState;
	public byte[] detail;
}
