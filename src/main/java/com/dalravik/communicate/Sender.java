package com.dalravik.communicate;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import app.util.AppUtils;

/**
 * Plays the command waveform of a measure state through the headset output, where the device
 * listens. The waveforms come from OutputBufferMaker. The handler is kept for the manager's
 * updateHandler.
 */
public class Sender {

  private static final String TAG = "Sender";
  /** Output sample rate; Machine records at the same rate. */
  static final int SAMPLE_RATE = 44100;
  /** Samples per bit of the modulation, as OutputBufferMaker expects. */
  static final int SAMPLES_PER_BIT = 32;
  /** Waveform lengths are rounded up to a multiple of this many samples. */
  private static final int BASE_RATE = 1024;

  private Handler handler;
  private AudioTrack track;

  public Sender(Handler handler) {
    this.handler = handler;
  }

  public void updateHandler(Handler handler) {
    this.handler = handler;
  }

  /** Sends the command of the given state once; a state without a command sends nothing. */
  public synchronized void send(int state) {
    OutputBufferMaker maker = OutputBufferMaker.getInstance();
    if (maker == null) {
      maker = new OutputBufferMaker(SAMPLES_PER_BIT, BASE_RATE);
    }
    short[] wave = maker.getBuffer(state);
    if (wave == null) {
      AppUtils.logError(TAG, "no command for state " + state);
      return;
    }
    byte[] bytes = new byte[wave.length * 2];
    for (int i = 0; i < wave.length; i++) {
      bytes[2 * i] = (byte) wave[i];
      bytes[2 * i + 1] = (byte) (wave[i] >> 8);
    }
    if (track != null) {
      track.release();
    }
    track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
        AudioFormat.ENCODING_PCM_16BIT, bytes.length, AudioTrack.MODE_STREAM);
    track.play();
    track.write(bytes, 0, bytes.length);
  }
}
