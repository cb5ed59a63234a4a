/*
 * Robolectric tests that loop the app's audio output back into its microphone. A ShadowAudioTrack
 * listener turns each written byte buffer into samples and queues it, and a ShadowAudioRecord
 * source replays that queue. A command frame played by CommunicateManager therefore comes back as
 * input and is decoded into a Packet for the callback. A second test checks that
 * BloodSugarCommunicater.resume moves headset-plug broadcasts to the new Handler.
 */
package com.dalravik.communicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.util.LibConfig;
import app.util.Packet;

import com.sellarel.mcloud.background.bloodsugar.BloodSugarCommunicater;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class CommunicateManagerTest {

  /** The headset cable: each waveform the output plays is what the microphone records. */
  private final BlockingQueue<short[]> cable = new LinkedBlockingQueue<>();
  /**
   * The waveform being replayed and the read position inside it persist across readInShortArray
   * calls, so one waveform can span several reads.
   */
  private short[] playing = new short[0];
  private int position;

  @Test
  public void commandFrameHeardOnTheMicrophoneReachesTheCallbackAsAPacket() throws Exception {
    LibConfig.load(Collections.singletonMap(LibConfig.KEY_MEASURE_TYPE, "BloodSugarMachine"));
    ShadowAudioTrack.addAudioDataListener((track, bytes, format) -> {
      short[] wave = new short[bytes.length / 2];
      for (int i = 0; i < wave.length; i++) {
        // Samples are little-endian: the low byte is masked to stop sign extension while the high
        // byte keeps its sign, so the bytes 0x00 and 0xFF give -256.
        wave[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
      }
      cable.add(wave);
    });
    ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
      @Override
      public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
        for (int i = 0; i < size; i++) {
          // A new waveform is taken only once the current one is used up, so queued waveforms play
          // back to back in the order they were written.
          if (position == playing.length && !cable.isEmpty()) {
            playing = cable.poll();
            position = 0;
          }
          // With nothing queued the microphone hears silence, and every read is filled to the
          // requested size.
          buffer[offset + i] = position < playing.length ? playing[position++] : 0;
        }
        return size;
      }
    });
    BlockingQueue<Packet> received = new LinkedBlockingQueue<>();
    CommunicateManager manager =
        new CommunicateManager(new Handler(Looper.getMainLooper()), received::add);

    manager.restartWithMode(1);
    Packet packet = received.poll(20, TimeUnit.SECONDS);
    // destroy runs before the assertions, so the manager stops even when the poll timed out and
    // returned null.
    manager.destroy();

    assertNotNull(packet);
    assertEquals(0x31, packet.function);
    assertEquals(1, packet.index);
  }

  @Test
  public void afterResumeTheHeadsetPlugGoesToTheNewHandler() {
    Application app = RuntimeEnvironment.getApplication();
    List<Integer> before = new ArrayList<>();
    List<Integer> after = new ArrayList<>();
    BloodSugarCommunicater meter =
        new BloodSugarCommunicater(app, new Handler(Looper.getMainLooper(), m -> before.add(m.what)));
    meter.resume(app, new Handler(Looper.getMainLooper(), m -> after.add(m.what)));
    app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
    // Idling the main looper delivers the broadcast; only the handler given to resume should
    // receive the message.
    shadowMainLooper().idle();
    meter.release();

    assertEquals(Collections.singletonList(70), after);
    assertTrue(before.isEmpty());
  }
}
