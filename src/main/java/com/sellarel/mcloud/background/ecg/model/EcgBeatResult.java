/*
 * Reads consecutive big-endian signed shorts into beat objects.
 */
package com.sellarel.mcloud.background.ecg.model;

import com.sellarel.mcloud.background.util.IOUtils;

/**
 * One beat of a beat-result list, a big-endian word.
 */
public class EcgBeatResult {
	public short value;

	public static EcgBeatResult[] parse(byte[] data, int offset, int len) {
		// len is halved and rounded down, so len 5 yields two beats and the fifth byte is skipped.
		EcgBeatResult[] beats = new EcgBeatResult[len / 2];
		for (int i = 0; i < beats.length; i++) {
			beats[i] = new EcgBeatResult();
			beats[i].value = IOUtils.byteArrayToShort(data, offset + 2 * i);
		}
		return beats;
	}
}
