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
	private float[] values = new float[] { 0.0f, 0.0f };
	private int valueCount = 0;
	private boolean pending = false;

	/**
	 * Maps byte −128..−1 to 128..255.
	 */
	private int toUnsigned(byte paramByte) {
		int i = paramByte;
		if (i < 0)
			i += 256;
		return i;
	}

	/**
	 * Big-endian, e.g. 0x01,0xF4 → 500.
	 */
	private int readUnsignedWord(byte[] paramArrayOfByte, int paramInt1,
			int paramInt2) {
		return 256 * toUnsigned(paramArrayOfByte[paramInt1])
				+ toUnsigned(paramArrayOfByte[paramInt2]);
	}

	private byte[] toBytes(String paramString) {
		return paramString.getBytes();
	}

	private byte[] encodeDeviceId(byte[] paramArrayOfByte) {
		// Fewer than 6 bytes yields a null detail.
		if (paramArrayOfByte.length < 6)
			return null;

		return BluetoothUtils.translateDeviceId(paramArrayOfByte).getBytes();
	}

	/**
	 * A word in tenths, e.g. 0x02,0x58 → 600 → 60.0.
	 */
	private float readTenths(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
		return (float) (readWord(paramArrayOfByte, paramInt1, paramInt2) * 0.1);
	}

	/**
	 * Needs at least 14 bytes. The result is eight colon-separated fields: five tenths words, one
	 * unsigned word, one tenths byte and one plain byte.
	 */
	private byte[] encodeDetail(byte[] paramArrayOfByte) {
		StringBuilder localStringBuilder = new StringBuilder();
		localStringBuilder.append(readTenths(paramArrayOfByte, 0, 1));
		localStringBuilder.append(":");
		localStringBuilder.append(readTenths(paramArrayOfByte, 2, 3));
		localStringBuilder.append(":");
		localStringBuilder.append(readTenths(paramArrayOfByte, 4, 5));
		localStringBuilder.append(":");
		localStringBuilder.append(readTenths(paramArrayOfByte, 6, 7));
		localStringBuilder.append(":");
		localStringBuilder.append(readTenths(paramArrayOfByte, 8, 9));
		localStringBuilder.append(":");
		localStringBuilder.append(readUnsignedWord(paramArrayOfByte, 10, 11));
		localStringBuilder.append(":");
		localStringBuilder.append(toUnsigned(paramArrayOfByte[12]) * 0.1);
		localStringBuilder.append(":");
		localStringBuilder.append(toUnsigned(paramArrayOfByte[13]));
		String str = "bodyfat detal" + localStringBuilder.toString();
		str = "bodyfat data"
				+ BFData.getInstance().getAge() + ","
				+ BFData.getInstance().getSex() + ","
				+ BFData.getInstance().getHeight() + ","
				+ BFData.getInstance().getPhysicalQuality();
		return localStringBuilder.toString().getBytes();
	}

	private int readWord(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
		int i = paramArrayOfByte[paramInt1];
		int j = paramArrayOfByte[paramInt2];
		return 256 * toUnsigned((byte) i) + toUnsigned((byte) j);
	}

	/**
	 * values holds two readings. unpack() resets valueCount after the second, so the index never
	 * reaches 2.
	 */
	private void recordWeight(byte[] paramArrayOfByte) {
		int i = 1 + this.valueCount;
		this.valueCount = i;
		this.values[(i - 1)] = readTenths(paramArrayOfByte, 0, 1);
	}

	public int getExpiration(int paramInt) {
		// Command 2 gets 10 s and every other command 3 s.
		int i = paramInt == 2 ? 10 : 3;
		return i * 1000;
	}

	public boolean isValid(int paramInt1, int paramInt2) {
		return paramInt1 == paramInt2;
	}

	public byte[] pack(Operation paramOperation) {

		int[] arrayOfInt = null;

		String str = "bodyfat order" + paramOperation.command;
		// Unknown commands yield null. For command 5, unit 0 selects the kg frame and any other
		// unit selects the other frame.
		switch (paramOperation.command) {
		default:
			break;
		case 6:
			arrayOfInt = BluetoothUtils.MEASURE_CMD_MODEL_QUERY;
			break;
		case 1:
			arrayOfInt = BluetoothUtils.MEASURE_CMD_QUERY_TERMINAL;
			break;
		case 4:
			arrayOfInt = BluetoothUtils.MEASURE_CMD_CLOSE_DEVICE;
			break;
		case 2:
			arrayOfInt = BFData.getInstance().getPersonalData();
			str = "bodyfat order"
					+ IOUtils.bytesToHexString(BFData.getInstance()
							.getPersonalData());
			break;
		case 5:
			if (BFData.getInstance().getUnit() == 0)
				arrayOfInt = BluetoothUtils.MEASURE_CMD_UNIT_KG;
			else
				arrayOfInt = BluetoothUtils.MEASURE_CMD_UNIT_BANG;
			break;
		case 3:
			arrayOfInt = BluetoothUtils.MEASURE_CMD_MATERNAL_AND_CHILD;

		}

		return arrayOfInt != null ? BluetoothUtils.intArrayToByte(arrayOfInt)
				: null;
	}

	public Reply[] unpack(int paramInt, byte[] paramArrayOfByte) {

		if (paramArrayOfByte == null)
			return null;

		String str = "bodyfat raw" + IOUtils.bytesToHexString(paramArrayOfByte);

		str = "bodyfat data" + ":组号" + BFData.getInstance().getGroup() + "身体素质"
				+ BFData.getInstance().getPhysicalQuality() + "性别"
				+ BFData.getInstance().getSex() + "年龄 "
				+ BFData.getInstance().getAge() + "身高"
				+ BFData.getInstance().getHeight();

		int len = paramArrayOfByte.length;
		Reply[] arrayOfReply = Decode.decode(paramArrayOfByte, len, 9);
		int k = arrayOfReply.length;

		for (int j = 0; j < k; j++) {
			Reply localReply = arrayOfReply[j];

			str = "bodyfat reply" + localReply.command;
			str = "bodyfat status:" + localReply.status;
			str = "bodyfat detail:" + (localReply.detail == null ? 0 : localReply.detail.length);

			// From here on, status is the raw status's high nibble, e.g. 0x10 → 1.
			int i = localReply.status >> 4;// 取高四位作为状态

			localReply.status = i;
			if (localReply.detail == null)
				continue;

			switch (localReply.command) {
			case 1:
				localReply.detail = encodeDeviceId(localReply.detail);
				break;
			case 2:
				// Success with data becomes formatted fields. Status 1 becomes "over weight", and
				// anything else keeps the raw bytes.
				if (i == 0 && localReply.detail.length >= 14) {
					localReply.detail = encodeDetail(localReply.detail);
					break;
				}

				if (localReply.status == 1)
					localReply.detail = toBytes("over weight");
				break;
			case 5:
				if (i != 0) {
					localReply.detail = toBytes("change fail");
				} else {
					localReply.detail = toBytes("change succeed");
				}
				break;
			case 4:
				if (i != 0)
					localReply.detail = toBytes("close fail");
				else
					localReply.detail = toBytes("close succeed");
				break;
			case 6:
				if (localReply.detail.length == 0)
					break;
				if (localReply.detail[0] == 0)
					localReply.detail = toBytes("体脂模式");
				else
					localReply.detail = toBytes("体重模式");
				break;
			case 3:
				// Failed or empty weight replies are left unchanged; BFWorker uses the empty
				// detail to arm its timeout.
				if ((i != 0) || (localReply.detail.length <= 0))
					continue;
				StringBuilder localStringBuilder = new StringBuilder();
				recordWeight(localReply.detail);
				localStringBuilder
						.append(this.values[(-1 + this.valueCount)]);
				// The second reading adds their difference rounded half-up to one decimal, e.g.
				// 60.3 then 60.1 → "60.1:0.2".
				if (this.valueCount == 2) {
					float f = new BigDecimal(Math.abs(this.values[1]
							- this.values[0])).setScale(1, 4).floatValue();
					localStringBuilder.append(":");
					localStringBuilder.append(f);
					this.valueCount = 0;
				}
				localReply.detail = localStringBuilder.toString().getBytes();
				break;

			default:
				break;
			}
		}

		return arrayOfReply;
	}
}
