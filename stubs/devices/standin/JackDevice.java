// Stand-in for a measuring device on the headset jack, over Robolectric's audio shadows.
package devices.standin;

import android.content.Context;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for a measuring device on the headset jack (test equipment, not rebuilt hardware),
 * over Robolectric's audio shadows: what the phone plays is the command it hears, and its
 * Answers go back, modulated, into what the phone's microphone records. A bit is 32 samples of
 * one sine cycle, a 1 starting with the negative half; a 0 follows five 1s in a row.
 */
public class JackDevice implements ShadowAudioTrack.OnAudioDataWrittenListener {
	private static final int BIT = 32;
	private static final String PREAMBLE = "10101010101010101010101010101010"
			+ "10101010101010101010101010101011";
	private final Context context;
	private final Answers answers;
	private final ConcurrentLinkedQueue<short[]> line = new ConcurrentLinkedQueue<short[]>();
	private short[] playing = new short[0];
	private int position;

	public JackDevice(Context context, Answers answers) {
		this.context = context;
		this.answers = answers;
	}

	public JackDevice plugIn() {
		ShadowAudioTrack.addAudioDataListener(this);
		ShadowAudioRecord.setSourceProvider(new ShadowAudioRecord.AudioRecordSourceProvider() {
			@Override
			public ShadowAudioRecord.AudioRecordSource get(AudioRecord record) {
				return new ShadowAudioRecord.AudioRecordSource() {
					@Override
					public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
						for (int i = 0; i < size; i++) {
							if (position == playing.length && !line.isEmpty()) {
								playing = line.poll();
								position = 0;
							}
							buffer[offset + i] = position < playing.length ? playing[position++] : 0;
						}
						return size;
					}
				};
			}
		});
		plug(1);
		return this;
	}

	public void unplug() {
		ShadowAudioTrack.removeAudioDataListener(this);
		plug(0);
	}

	private void plug(int state) {
		((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(state == 1);
		Intent intent = new Intent(Intent.ACTION_HEADSET_PLUG);
		intent.putExtra("state", state);
		context.sendBroadcast(intent);
	}

	@Override
	public void onAudioDataWritten(AudioTrack track, byte[] bytes, AudioFormat format) {
		short[] wave = new short[bytes.length / 2];
		for (int i = 0; i < wave.length; i++) {
			wave[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
		}
		for (byte[] frame : answers.to(demodulate(wave))) {
			modulate(frame);
		}
	}

	/** The frame heard, from its preamble on, or nothing. */
	private static byte[] demodulate(short[] wave) {
		for (int phase = 0; phase < BIT; phase++) {
			StringBuilder bits = new StringBuilder();
			int ones = 0;
			for (int at = phase; at + BIT <= wave.length; at += BIT) {
				long balance = 0;
				for (int i = 0; i < BIT; i++) {
					balance += i < BIT / 2 ? wave[at + i] : -wave[at + i];
				}
				char bit = balance < 0 ? '1' : '0';
				if (ones == 5 && bit == '0') {
					ones = 0;
					continue;
				}
				ones = bit == '1' ? ones + 1 : 0;
				bits.append(bit);
			}
			int start = bits.indexOf(PREAMBLE);
			if (start >= 0) {
				byte[] frame = new byte[(bits.length() - start) / 8];
				for (int i = 0; i < frame.length; i++) {
					frame[i] = (byte) Integer.parseInt(bits.substring(start + 8 * i, start + 8 * i + 8), 2);
				}
				return frame;
			}
		}
		return new byte[0];
	}

	/** Plays a frame (up to its check byte) into the line, with quiet after it. */
	private void modulate(byte[] frame) {
		List<Short> wave = new ArrayList<Short>();
		int ones = 0;
		for (int n = 0; n < frame.length - 1; n++) {
			for (int b = 7; b >= 0; b--) {
				boolean one = (frame[n] >> b & 1) == 1;
				bit(wave, one);
				ones = one ? ones + 1 : 0;
				if (ones == 5) {
					bit(wave, false);
					ones = 0;
				}
			}
		}
		short[] samples = new short[wave.size() + 8 * BIT];
		for (int i = 0; i < wave.size(); i++) {
			samples[i] = wave.get(i);
		}
		line.add(samples);
	}

	private static void bit(List<Short> wave, boolean one) {
		for (int i = 0; i < BIT; i++) {
			wave.add((short) ((one ? -16000 : 16000) * Math.sin(2 * Math.PI * i / BIT)));
		}
	}
}
