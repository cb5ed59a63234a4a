package com.sellarel.mcloud.background.bloodoxygentwo;

import com.sellarel.mcloud.background.abHelper.Decode;
import com.sellarel.mcloud.background.abHelper.Operation;
import com.sellarel.mcloud.background.abHelper.Reply;
import com.sellarel.mcloud.background.util.BluetoothUtils;
import com.sellarel.mcloud.background.util.IOUtils;

/**
 * Oximeter frames, in the mCloud layout the other codecs read through Decode. A reading answers
 * the start command (2) with its values as big-endian words; they go out ';'-joined, SpO2 and
 * pulse as the oximeter screen reads them. The status keeps its high nibble, the device's warning.
 */
public class BOTWOCodec {

	/**
	 * Start (command 2) waits 5000 ms, every other command 3000 ms.
	 */
	public int timeoutFor(int command) {
		return command == 2 ? 5000 : 3000;
	}

	public boolean matches(int command, int reply) {
		return command == reply;
	}

	public byte[] encodeCommand(Operation operation) {
		int[] command = null;
		switch (operation.command) {
		case 1:
			command = BluetoothUtils.MEASURE_CMD_QUERY_TERMINAL;
			break;
		case 2:
			command = BluetoothUtils.MEASURE_CMD_START;
			break;
		case 3:
			command = BluetoothUtils.MEASURE_CMD_STOP;
			break;
		}
		return command != null ? BluetoothUtils.intArrayToByte(command) : null;
	}

	public Reply[] decodeReplies(int command, byte[] data) {
		if (data == null)
			return null;
		Reply[] replies = Decode.decode(data, data.length, 2);
		for (Reply r : replies) {
			r.status >>= 4;
			switch (r.command) {
			case 1:
				r.detail = r.detail.length < 6 ? null
						: BluetoothUtils.translateDeviceId(r.detail).getBytes();
				break;
			case 2:
				StringBuilder values = new StringBuilder();
				for (int i = 0; i + 1 < r.detail.length; i += 2) {
					values.append(i == 0 ? "" : ";").append(IOUtils.byteArrayToShort(r.detail, i));
				}
				r.detail = values.toString().getBytes();
				break;
			}
		}
		return replies;
	}
}
