package com.sellarel.mcloud.background.ecg.model;

import com.sellarel.mcloud.background.util.IOUtils;

/**
 * One entry of a block list: its start in the recorder's seconds (as the requests send it) and
 * the interval byte (1 for heart rate, 60 for the others), five bytes in all.
 */
public class EcgBlockIndex {
	public int startTime;
	public byte interval;

	public static EcgBlockIndex[] parse(byte[] data, int offset, int len) {
		EcgBlockIndex[] blocks = new EcgBlockIndex[len / 5];
		for (int i = 0; i < blocks.length; i++) {
			blocks[i] = new EcgBlockIndex();
			blocks[i].startTime = IOUtils.byteArrayToInt(data, offset + 5 * i);
			blocks[i].interval = data[offset + 5 * i + 4];
		}
		return blocks;
	}
}
