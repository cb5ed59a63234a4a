package com.sellarel.mcloud.background.ecg.model;

import com.sellarel.mcloud.background.util.IOUtils;

/**
 * A slice of the recording: its start in the recorder's seconds, the sample rate (a word) and the
 * samples (words). Null when shorter than the six header bytes.
 */
public class EcgBlock {
	public int startTime;
	public int sampleRate;
	public short[] data;

	public static EcgBlock parse(byte[] bytes, int offset, int len) {
		if (len < 6) {
			return null;
		}
		EcgBlock block = new EcgBlock();
		block.startTime = IOUtils.byteArrayToInt(bytes, offset);
		block.sampleRate = IOUtils.byteArrayToShort(bytes, offset + 4) & 0xffff;
		block.data = new short[(len - 6) / 2];
		for (int i = 0; i < block.data.length; i++) {
			block.data[i] = IOUtils.byteArrayToShort(bytes, offset + 6 + 2 * i);
		}
		return block;
	}
}
