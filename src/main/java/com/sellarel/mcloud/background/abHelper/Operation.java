package com.sellarel.mcloud.background.abHelper;

/**
 * A queued command with its payload. Exclusive operations go to the priority queue, where a new
 * one replaces the pending one.
 */
public class Operation {
	public int command;
	public byte[] data;
	public boolean exclusive;

	public Operation(int command, byte[] data) {
		this(command, data, false);
	}

	public Operation(int command, byte[] data, boolean exclusive) {
		this.command = command;
		this.data = data;
		this.exclusive = exclusive;
	}
}
