/*
 * Builds command frames for the body fat scale and turns its raw replies into text bytes. pack
 * maps an operation's command to a fixed BluetoothUtils frame, or to the personal data frame from
 * BFData, and converts it to bytes. unpack splits the data with Decode.decode, keeps only the high
 * nibble of each status, and replaces each detail with a readable string chosen per command.
 * Weight readings (command 3) accumulate in a two-slot buffer across calls, so every second
 * reading also reports its difference from the first.
 */
package com.sellarel.mcloud.background.bodyfat;

import com.sellarel.mcloud.background.abHelper.Decode;
import com.sellarel.mcloud.background.abHelper.Operation;
import com.sellarel.mcloud.background.abHelper.Reply;
import com.sellarel.mcloud.background.util.BluetoothUtils;
import com.sellarel.mcloud.background.util.IOUtils;

import java.math.BigDecimal;

public class BFCodec {
	private static int defaultWindow = 8;
	private int windowSize = defaultWindow;
	private int bufferSize = windowSize * 3;

	private short[] samples = new short[2560];
	private int sampleCount = 0;
	/**
	 * Holds the last two command-3 weights; valueCount (0 to 2) tells how many slots are filled.
	 */
	private float[] values = new float[] { 0.0f, 0.0f };
	private int valueCount = 0;
	private boolean pending = false;

	/**
	 * Maps signed bytes back to 0–255, e.g. -1 becomes 255 and -128 becomes 128.
	 */
	private int toUnsigned(byte value) {
		int unsigned = value;
		if (unsigned < 0)
			unsigned += 256;
		return unsigned;
	}

	/**
	 * Big-endian unsigned 16-bit value, e.g. 0x01 and 0x2C give 256+44 = 300.
	 */
	private int readUnsignedWord(byte[] data, int high,
			int low) {
		return 256 * toUnsigned(data[high])
				+ toUnsigned(data[low]);
	}

	private byte[] toBytes(String text) {
		return text.getBytes();
	}

	private byte[] encodeDeviceId(byte[] data) {
		// Details shorter than 6 bytes become null.
		if (data.length < 6)
			return null;

		return BluetoothUtils.translateDeviceId(data).getBytes();
	}

	/**
	 * Big-endian word in tenths, e.g. 0x02 and 0x58 give 600, which becomes 60.0.
	 */
	private float readTenths(byte[] data, int high, int low) {
		return (float) (readWord(data, high, low) * 0.1);
	}

	/**
	 * Needs at least 14 bytes, which the caller checks. It writes eight colon-separated fields:
	 * five tenths values from bytes 0–9, the plain word in bytes 10–11, byte 12 in tenths and byte
	 * 13 as is.
	 */
	private byte[] encodeDetail(byte[] data) {
		StringBuilder builder = new StringBuilder();
		builder.append(readTenths(data, 0, 1));
		builder.append(":");
		builder.append(readTenths(data, 2, 3));
		builder.append(":");
		builder.append(readTenths(data, 4, 5));
		builder.append(":");
		builder.append(readTenths(data, 6, 7));
		builder.append(":");
		builder.append(readTenths(data, 8, 9));
		builder.append(":");
		builder.append(readUnsignedWord(data, 10, 11));
		builder.append(":");
		builder.append(toUnsigned(data[12]) * 0.1);
		builder.append(":");
		builder.append(toUnsigned(data[13]));
		String str = "bodyfat detal" + builder.toString();
		str = "bodyfat data"
				+ BFData.getInstance().getAge() + ","
				+ BFData.getInstance().getSex() + ","
				+ BFData.getInstance().getHeight() + ","
				+ BFData.getInstance().getPhysicalQuality();
		return builder.toString().getBytes();
	}

	private int readWord(byte[] data, int high, int low) {
		return 256 * toUnsigned(data[high]) + toUnsigned(data[low]);
	}

	private void recordWeight(byte[] data) {
		// The caller resets valueCount once it reaches 2, which keeps the slot index at 0 or 1.
		int count = 1 + this.valueCount;
		this.valueCount = count;
		this.values[(count - 1)] = readTenths(data, 0, 1);
	}

	public int getExpiration(int command) {
		// Command 2 gets 10000 ms and every other command gets 3000 ms.
		int seconds = command == 2 ? 10 : 3;
		return seconds * 1000;
	}

	public boolean isValid(int command, int reply) {
		// A reply counts as valid only when it carries the same command number as the one sent.
		return command == reply;
	}

	public byte[] pack(Operation operation) {

		int[] frame = null;

		String str = "bodyfat order" + operation.command;
		// Commands without a case leave frame null, so pack returns null.
		switch (operation.command) {
		default:
			break;
		case 6:
			frame = BluetoothUtils.MEASURE_CMD_MODEL_QUERY;
			break;
		case 1:
			frame = BluetoothUtils.MEASURE_CMD_QUERY_TERMINAL;
			break;
		case 4:
			frame = BluetoothUtils.MEASURE_CMD_CLOSE_DEVICE;
			break;
		case 2:
			frame = BFData.getInstance().getPersonalData();
			str = "bodyfat order"
					+ IOUtils.bytesToHexString(BFData.getInstance()
							.getPersonalData());
			break;
		case 5:
			// Unit 0 selects the kilogram frame; any other value selects the other unit.
			if (BFData.getInstance().getUnit() == 0)
				frame = BluetoothUtils.MEASURE_CMD_UNIT_KG;
			else
				frame = BluetoothUtils.MEASURE_CMD_UNIT_BANG;
			break;
		case 3:
			frame = BluetoothUtils.MEASURE_CMD_MATERNAL_AND_CHILD;

		}

		return frame != null ? BluetoothUtils.intArrayToByte(frame)
				: null;
	}

	public Reply[] unpack(int command, byte[] data) {

		if (data == null)
			return null;

		String str = "bodyfat raw" + IOUtils.bytesToHexString(data);

		str = "bodyfat data" + ":组号" + BFData.getInstance().getGroup() + "身体素质"
				+ BFData.getInstance().getPhysicalQuality() + "性别"
				+ BFData.getInstance().getSex() + "年龄 "
				+ BFData.getInstance().getAge() + "身高"
				+ BFData.getInstance().getHeight();

		int len = data.length;
		Reply[] replies = Decode.decode(data, len, 9);
		int count = replies.length;

		for (int j = 0; j < count; j++) {
			Reply reply = replies[j];

			str = "bodyfat reply" + reply.command;
			str = "bodyfat status:" + reply.status;
			str = "bodyfat detail:" + (reply.detail == null ? 0 : reply.detail.length);

			// Overwrites status with its high nibble, e.g. 0x10 becomes 1; every case below tests
			// this shifted value.
			int status = reply.status >> 4;// 取高四位作为状态

			reply.status = status;
			// Replies without a detail keep only the shifted status.
			if (reply.detail == null)
				continue;

			switch (reply.command) {
			case 1:
				reply.detail = encodeDeviceId(reply.detail);
				break;
			case 2:
				// Status 0 with 14 or more bytes is decoded into values and status 1 becomes "over
				// weight"; anything else keeps the raw detail bytes.
				if (status == 0 && reply.detail.length >= 14) {
					reply.detail = encodeDetail(reply.detail);
					break;
				}

				if (reply.status == 1)
					reply.detail = toBytes("over weight");
				break;
			case 5:
				if (status != 0) {
					reply.detail = toBytes("change fail");
				} else {
					reply.detail = toBytes("change succeed");
				}
				break;
			case 4:
				if (status != 0)
					reply.detail = toBytes("close fail");
				else
					reply.detail = toBytes("close succeed");
				break;
			case 6:
				// An empty detail is left as is; otherwise a first byte of 0 means body fat mode
				// and any other value means weight-only mode.
				if (reply.detail.length == 0)
					break;
				if (reply.detail[0] == 0)
					reply.detail = toBytes("体脂模式");
				else
					reply.detail = toBytes("体重模式");
				break;
			case 3:
				if ((status != 0) || (reply.detail.length <= 0))
					continue;
				StringBuilder builder = new StringBuilder();
				recordWeight(reply.detail);
				builder
						.append(this.values[(-1 + this.valueCount)]);
				// On the second reading, appends the absolute difference rounded half-up to one
				// decimal, e.g. 60.0 then 60.4 gives "60.4:0.4", and then empties the buffer.
				if (this.valueCount == 2) {
					float difference = new BigDecimal(Math.abs(this.values[1]
							- this.values[0])).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
					builder.append(":");
					builder.append(difference);
					this.valueCount = 0;
				}
				reply.detail = builder.toString().getBytes();
				break;

			default:
				break;
			}
		}

		return replies;
	}
}
