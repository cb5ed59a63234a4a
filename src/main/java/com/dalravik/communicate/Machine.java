package com.dalravik.communicate;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Process;

import app.util.AppUtils;
import app.util.LibConfig;
import app.util.MeasurePacket;
import app.util.Packet;
import audio.analysis.AudioPacket;
import audio.analysis.AudioResultAnalyzer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * Receiver of the audio-jack modem: records the headset microphone, cuts the signal into bursts
 * and demodulates each burst into a frame. A bit spans Sender.SAMPLES_PER_BIT samples holding one
 * sine cycle, a 1 starting with the negative half and a 0 with the positive half; after five 1s
 * in a row the sender stuffs a 0, which is dropped here. A frame is the preamble (seven 0xAA and
 * 0xAB), a length, that many bytes and a check byte; AudioResultAnalyzer.parse checks it and the
 * packet, with index set to its level, goes to the callback and, when given, the queue.
 */
public class Machine implements MeasureDevice {

  private static final String TAG = "Machine";
  private static final int BIT = Sender.SAMPLES_PER_BIT;
  /** Samples louder than this belong to a signal. */
  private static final int SIGNAL_LEVEL = 1024;
  /** A burst ends after this many quiet samples. */
  private static final int END_GAP = 4 * BIT;
  private static final String PREAMBLE = repeat("10101010", 7) + "10101011";

  private Handler handler;
  private CommunicateManager.DataAnalyzeCallback callback;
  private final BlockingQueue<Packet> queue;
  private final AudioResultAnalyzer analyzer = new AudioResultAnalyzer();
  private AudioRecord record;
  private Thread thread;
  private volatile boolean running;

  private short[] burst = new short[Sender.SAMPLE_RATE];
  private int burstLength;
  private int quiet;

  public Machine(Handler handler, CommunicateManager.DataAnalyzeCallback callback,
      BlockingQueue<Packet> queue) {
    this.handler = handler;
    this.callback = callback;
    this.queue = queue;
  }

  @Override public void prepare() {
    int size = Math.max(AudioRecord.getMinBufferSize(Sender.SAMPLE_RATE,
        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 4096);
    record = new AudioRecord(MediaRecorder.AudioSource.MIC, Sender.SAMPLE_RATE,
        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
  }

  @Override public void start() {
    if (record == null || running) {
      return;
    }
    running = true;
    record.startRecording();
    thread = new Thread(new Runnable() {
      @Override public void run() {
        if (LibConfig.isAudioPriorityOverridden()) {
          Process.setThreadPriority(LibConfig.getAudioThreadPriority());
        }
        short[] buffer = new short[1024];
        while (running) {
          int read = record.read(buffer, 0, buffer.length);
          if (read <= 0) {
            AppUtils.sleepQuietly(10);
            continue;
          }
          for (int i = 0; i < read; i++) {
            feed(buffer[i]);
          }
        }
      }
    }, "AudioMachineThread");
    thread.start();
  }

  @Override public void stop() {
    running = false;
    if (thread != null && thread != Thread.currentThread()) {
      try {
        thread.join(500);
      } catch (InterruptedException ignored) {
      }
    }
    thread = null;
    if (record != null && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
      record.stop();
    }
  }

  @Override public void release() {
    stop();
    if (record != null) {
      record.release();
      record = null;
    }
  }

  @Override public synchronized void updateCallback(Handler handler,
      CommunicateManager.DataAnalyzeCallback callback) {
    this.handler = handler;
    this.callback = callback;
  }

  @Override public boolean isRunning() {
    return running;
  }

  /** Collects one sample; a burst closes after END_GAP quiet samples and is decoded. */
  void feed(short sample) {
    boolean loud = Math.abs(sample) >= SIGNAL_LEVEL;
    if (burstLength == 0 && !loud) {
      return;
    }
    if (burstLength == burst.length) {
      short[] bigger = new short[burst.length * 2];
      System.arraycopy(burst, 0, bigger, 0, burstLength);
      burst = bigger;
    }
    burst[burstLength++] = sample;
    quiet = loud ? 0 : quiet + 1;
    if (quiet >= END_GAP) {
      decodeBurst(burst, burstLength - quiet);
      burstLength = 0;
      quiet = 0;
    }
  }

  private void decodeBurst(short[] samples, int length) {
    // The first loud sample lies within the first bit, so each phase before it is tried.
    for (int phase = -BIT + 1; phase < BIT; phase++) {
      List<Short> frame = findFrame(unstuff(bits(samples, length, phase)));
      if (frame == null) {
        continue;
      }
      MeasurePacket packet = analyzer.parse(new AudioPacket(1, frame));
      if (packet != null) {
        packet.index = packet.level;
        deliver(packet);
        return;
      }
    }
    AppUtils.logError(TAG, "no frame in a burst of " + length + " samples");
  }

  private synchronized void deliver(MeasurePacket packet) {
    if (queue != null) {
      queue.offer(packet);
    }
    if (callback != null) {
      callback.dataAnalyze(packet);
    }
  }

  /** One bit per slot: the sign of the first half against the second half. */
  static String bits(short[] samples, int length, int phase) {
    StringBuilder out = new StringBuilder();
    for (int start = phase; start + BIT <= length; start += BIT) {
      long balance = 0;
      for (int i = 0; i < BIT; i++) {
        int index = start + i;
        int value = index < 0 ? 0 : samples[index];
        balance += i < BIT / 2 ? value : -value;
      }
      out.append(balance < 0 ? '1' : '0');
    }
    return out.toString();
  }

  /** Drops the 0 that follows five 1s in a row. */
  static String unstuff(String bits) {
    StringBuilder out = new StringBuilder();
    int ones = 0;
    for (int i = 0; i < bits.length(); i++) {
      char bit = bits.charAt(i);
      if (ones == 5 && bit == '0') {
        ones = 0;
        continue;
      }
      ones = bit == '1' ? ones + 1 : 0;
      out.append(bit);
    }
    return out.toString();
  }

  /** The preamble, length, bytes and check byte as values 0..255, or null if incomplete. */
  static List<Short> findFrame(String bits) {
    int at = bits.indexOf(PREAMBLE);
    if (at < 0) {
      return null;
    }
    List<Short> frame = new ArrayList<>();
    int position = at;
    int total = PREAMBLE.length() / 8 + 1;
    while (frame.size() < total) {
      if (position + 8 > bits.length()) {
        return null;
      }
      frame.add((short) Integer.parseInt(bits.substring(position, position + 8), 2));
      position += 8;
      if (frame.size() == PREAMBLE.length() / 8 + 1) {
        total += frame.get(frame.size() - 1) + 1;
      }
    }
    return frame;
  }

  private static String repeat(String text, int times) {
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < times; i++) {
      out.append(text);
    }
    return out.toString();
  }
}
