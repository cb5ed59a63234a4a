package com.sellarel.mcloud.background.ecg.model;

import com.sellarel.mcloud.background.util.IOUtils;

/**
 * One record the recorder lists, by its id: a big-endian word, the form the file requests send.
 */
public class EcgDeviceIndex {
	public short id;

	public static EcgDeviceIndex[] parse(byte[] data, int offset, int len) {
		EcgDeviceIndex[] index = new EcgDeviceIndex[len / 2];
		for (int i = 0; i < index.length; i++) {
			index[i] = new EcgDeviceIndex();
			index[i].id = IOUtils.byteArrayToShort(data, offset + 2 * i);
		}
		return index;
	}
}
