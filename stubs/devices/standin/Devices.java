// Stand-in measuring devices for test runs: cuff, oximeter, scale, ECG recorder, jack meters.
package devices.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in measuring devices (test equipment, not rebuilt hardware): what a cuff, oximeter,
 * scale, ECG recorder, glucose meter or ear thermometer answers, built from the values a run
 * gives them in the frames the app's codecs read. mCloud frames: seven 0xAA, 0xAB, length,
 * function, status, flag byte, data, 0xFF xor check, 0x7E. ECG frames: 0x6C, command, 0,
 * length, payload, complement of the byte sum.
 */
public class Devices {

	public static byte[] mcloud(int function, int status, int flags, byte... data) {
		byte[] frame = new byte[14 + data.length];
		Arrays.fill(frame, 0, 7, (byte) 0xAA);
		frame[7] = (byte) 0xAB;
		frame[8] = (byte) (3 + data.length);
		frame[9] = (byte) function;
		frame[10] = (byte) status;
		frame[11] = (byte) flags;
		System.arraycopy(data, 0, frame, 12, data.length);
		int check = 0xFF;
		for (int i = 9; i < 12 + data.length; i++) {
			check ^= frame[i] & 0xff;
		}
		frame[12 + data.length] = (byte) check;
		frame[13 + data.length] = 0x7E;
		return frame;
	}

	public static byte[] words(int... values) {
		byte[] bytes = new byte[2 * values.length];
		for (int i = 0; i < values.length; i++) {
			bytes[2 * i] = (byte) (values[i] >> 8);
			bytes[2 * i + 1] = (byte) values[i];
		}
		return bytes;
	}

	/** The function code of an mCloud command frame, or -1. */
	public static int function(byte[] command) {
		for (int i = 7; i + 2 < command.length; i++) {
			if ((command[i] & 0xff) == 0xAB && (command[i - 1] & 0xff) == 0xAA) {
				return command[i + 2] & 0xff;
			}
		}
		return -1;
	}

	/** A cuff: the start command (0x32) gets a cuff pressure, then the reading. */
	public static Answers cuff(final int systolic, final int diastolic, final int pulse) {
		return new Answers() {
			@Override
			public List<byte[]> to(byte[] command) {
				if ((function(command) & 0x0f) != 2) {
					return Collections.emptyList();
				}
				return Arrays.asList(mcloud(0x32, 0x00, 0x08, words(systolic + 30)),
						mcloud(0x32, 0x00, 0x09, words(systolic, diastolic, pulse)));
			}
		};
	}

	/** An oximeter: the start command gets SpO2 and pulse, with the warning in the status. */
	public static Answers oximeter(final int spo2, final int pulse, final int warning) {
		return new Answers() {
			@Override
			public List<byte[]> to(byte[] command) {
				if ((function(command) & 0x0f) != 2) {
					return Collections.emptyList();
				}
				return Collections.singletonList(mcloud(0x32, warning << 4 | 2, 0, words(spo2, pulse)));
			}
		};
	}

	/**
	 * A body-fat scale: the user's data (0x32) gets the weight in tenths, then the result: five
	 * tenths words, a word, a tenths byte and a byte.
	 */
	public static Answers scale(final int[] tenths, final int word, final int tenthsByte,
			final int plainByte) {
		return new Answers() {
			@Override
			public List<byte[]> to(byte[] command) {
				if ((function(command) & 0x0f) != 2) {
					return Collections.emptyList();
				}
				byte[] result = Arrays.copyOf(words(tenths), 14);
				result[10] = (byte) (word >> 8);
				result[11] = (byte) word;
				result[12] = (byte) tenthsByte;
				result[13] = (byte) plainByte;
				return Arrays.asList(mcloud(0x33, 0x00, 0, words(tenths[0])), mcloud(0x32, 0x00, 0, result));
			}
		};
	}

	/**
	 * An ECG recorder: a command frame (0xC6, command, ...) for the given command gets the
	 * payload back; wide uses the two-byte length of the Holter model. A broken recorder spoils
	 * the check byte.
	 */
	public static Answers recorder(final int command, final boolean wide, final boolean broken,
			final byte... payload) {
		return new Answers() {
			@Override
			public List<byte[]> to(byte[] sent) {
				if ((sent[0] & 0xff) != 0xC6 || sent[1] != command) {
					return Collections.emptyList();
				}
				int head = wide ? 5 : 4;
				byte[] frame = new byte[head + payload.length + 1];
				frame[0] = 0x6C;
				frame[1] = (byte) command;
				if (wide) {
					frame[3] = (byte) (payload.length >> 8);
				}
				frame[head - 1] = (byte) payload.length;
				System.arraycopy(payload, 0, frame, head, payload.length);
				int sum = 0;
				for (int i = 0; i < frame.length - 1; i++) {
					sum += frame[i] & 0xff;
				}
				frame[frame.length - 1] = (byte) (broken ? sum : ~sum);
				return Collections.singletonList(frame);
			}
		};
	}

	/**
	 * A glucose meter on the jack: the first command (0x31) gets the meter's id, a measure
	 * command (0x32) the reading in hundredths of mmol/L with status 0x55 (done, glucose meter).
	 */
	public static Answers glucoseMeter(int hundredths) {
		return jackMeter(0x05, mcloud(0x32, 0x55, 0, words(hundredths)));
	}

	/**
	 * An ear thermometer on the jack: 0x31 gets its id, 0x32 the temperature as whole degrees
	 * and hundredths, status 0x04 (normal, ear thermometer).
	 */
	public static Answers earThermometer(int degrees, int hundredths) {
		return jackMeter(0x04, mcloud(0x32, 0x04, 0, (byte) degrees, (byte) hundredths));
	}

	private static Answers jackMeter(final int kind, final byte[] reading) {
		return new Answers() {
			@Override
			public List<byte[]> to(byte[] command) {
				List<byte[]> frames = new ArrayList<byte[]>();
				int function = function(command);
				if (function == 0x31) {
					frames.add(mcloud(0x31, kind, 0, new byte[] { 1, 2, 3, 4, 5, 6 }));
				} else if (function == 0x32) {
					frames.add(reading);
				}
				return frames;
			}
		};
	}
}
