package com.sellarel.mcloud.background.util;

/**
 * Byte helpers for the device frames. Multi-byte values are big-endian: the first byte is the
 * high byte.
 */
public class IOUtils {

	public static int signedConvertToUnsigned(byte b) {
		return b & 0xff;
	}

	/**
	 * The one's complement of a checksum byte, e.g. 0x3c gives 0xc3.
	 */
	public static byte getComplement(byte b) {
		return (byte) ~b;
	}

	public static short byteArrayToShort(byte[] data, int offset) {
		return (short) ((data[offset] & 0xff) << 8 | (data[offset + 1] & 0xff));
	}

	public static int byteArrayToInt(byte[] data, int offset) {
		return (data[offset] & 0xff) << 24 | (data[offset + 1] & 0xff) << 16
				| (data[offset + 2] & 0xff) << 8 | (data[offset + 3] & 0xff);
	}

	public static byte[] shortToByteArray(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	public static byte[] intToByteArray(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8),
				(byte) value };
	}

	public static String bytesToHexString(byte[] data) {
		return cmdToString(data, data.length);
	}

	public static String bytesToHexString(int[] data) {
		StringBuilder sb = new StringBuilder();
		for (int value : data) {
			sb.append(String.format("%02x", value & 0xff));
		}
		return sb.toString();
	}

	/**
	 * The first len bytes as hex, two digits each, e.g. {0x6c, 0x0a} gives "6c0a".
	 */
	public static String cmdToString(byte[] data, int len) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			sb.append(String.format("%02x", data[i] & 0xff));
		}
		return sb.toString();
	}
}
