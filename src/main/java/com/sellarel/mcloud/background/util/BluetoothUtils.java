package com.sellarel.mcloud.background.util;

import android.bluetooth.BluetoothAdapter;

/**
 * Command frames of the mCloud devices and helpers around them. A frame is seven 0xAA and 0xAB,
 * a length, that many bytes (the function code first, 0x30 plus the command), a check byte that
 * is 0xFF xor those bytes, and 0x7E; the same layout the audio-jack devices use, and the one
 * BFData.getPersonalData writes into.
 */
public class BluetoothUtils {

	public static final int[] MEASURE_CMD_QUERY_TERMINAL = buildCommand(0x31);
	public static final int[] MEASURE_CMD_START = buildCommand(0x32);
	public static final int[] MEASURE_CMD_STOP = buildCommand(0x33);
	public static final int[] MEASURE_CMD_DETECT_STATIC_PRESSURE = buildCommand(0x34);
	public static final int[] MEASURE_CMD_MATERNAL_AND_CHILD = buildCommand(0x33);
	public static final int[] MEASURE_CMD_CLOSE_DEVICE = buildCommand(0x34);
	public static final int[] MEASURE_CMD_UNIT_KG = buildCommand(0x35, 0);
	public static final int[] MEASURE_CMD_UNIT_BANG = buildCommand(0x35, 1);
	public static final int[] MEASURE_CMD_MODEL_QUERY = buildCommand(0x36);

	public static int[] buildCommand(int function, int... params) {
		int[] frame = new int[12 + params.length];
		for (int i = 0; i < 7; i++) {
			frame[i] = 0xAA;
		}
		frame[7] = 0xAB;
		frame[8] = 1 + params.length;
		frame[9] = function;
		System.arraycopy(params, 0, frame, 10, params.length);
		int check = 0xFF;
		for (int i = 9; i < 10 + params.length; i++) {
			check ^= frame[i];
		}
		frame[10 + params.length] = check;
		frame[11 + params.length] = 0x7E;
		return frame;
	}

	public static byte[] intArrayToByte(int[] values) {
		byte[] bytes = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			bytes[i] = (byte) values[i];
		}
		return bytes;
	}

	/**
	 * The terminal id as upper-case hex, two digits a byte.
	 */
	public static String translateDeviceId(byte[] id) {
		return IOUtils.bytesToHexString(id).toUpperCase();
	}

	public static String translateDeviceId(short[] id) {
		byte[] bytes = new byte[id.length];
		for (int i = 0; i < id.length; i++) {
			bytes[i] = (byte) id[i];
		}
		return translateDeviceId(bytes);
	}

	public static boolean isMacAddr(String address) {
		return BluetoothAdapter.checkBluetoothAddress(address);
	}
}
