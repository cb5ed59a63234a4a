package com.sellarel.mcloud.background.abHelper;

import com.sellarel.mcloud.background.util.BluetoothUtils;

import java.util.Calendar;

/**
 * Commands and value reading shared by the blood pressure codecs.
 */
public class BPData {
	private static BPData instance;

	public static BPData getInstance() {
		if (instance == null)
			instance = new BPData();
		return instance;
	}

	/**
	 * Command 8. The code names no setting values, so the frame carries the function alone.
	 */
	public int[] getSettingCmd() {
		return BluetoothUtils.buildCommand(0x38);
	}

	/**
	 * Command 6 with the phone's time: year since 2000, month, day, hour, minute, second.
	 */
	public int[] getCalabateTimeCmd() {
		Calendar now = Calendar.getInstance();
		return BluetoothUtils.buildCommand(0x36, now.get(Calendar.YEAR) - 2000,
				now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH),
				now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), now.get(Calendar.SECOND));
	}

	/**
	 * An unsigned big-endian word, e.g. 0xFF,0x48 gives 65352.
	 */
	public int byteArrayToShort(byte[] data, int offset) {
		return (data[offset] & 0xff) << 8 | (data[offset + 1] & 0xff);
	}
}
