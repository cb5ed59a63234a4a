/*
 * Checks fixed protocol rules of the measuring devices. It covers which headers the packet
 * validator accepts, how the audio ring buffer and the slot buffer wrap and fill, how the
 * blood-pressure codec turns replies into detail text, and how status codes map to messages per
 * machine type.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.device.measure.PacketValidator;
import audio.analysis.AudioRingBuffer;

import com.sellarel.mcloud.background.bloodpressureall.BPALLCodec;

import devices.standin.Devices;

import org.junit.Test;

public class ProtocolRulesTest {

  @Test
  public void packetHeaderIsValidOnlyWithZerosAndSlotsFourAndSixInRange() {
    // Eleven bytes, all zero except slot 4 (6) and slot 6 (5); validatePacket returns 1 for this
    // accepted header and 2 for each refused variant below.
    byte[] header = {0, 0, 0, 0, 6, 0, 5, 0, 0, 0, 0};
    assertEquals(1, PacketValidator.validatePacket(header));
    header[6] = 0;
    assertEquals(2, PacketValidator.validatePacket(header));
    header[6] = 1;
    // Slot 6 is set back to an accepted 1, so only slot 4 changes here: 7 is refused where 6
    // passed.
    header[4] = 7;
    assertEquals(2, PacketValidator.validatePacket(header));
    header[4] = 0;
    header[10] = (byte) 0xFF;
    assertEquals(2, PacketValidator.validatePacket(header));
  }

  @Test
  public void ringBuffersWrapAround() {
    AudioRingBuffer audio = new AudioRingBuffer();
    // The second sample goes past position 44099 and lands at index 0, so the buffer wraps after
    // 44100 samples; reading from 44100 gives that same sample.
    audio.writeAt(44099, new short[] {1, 2});
    assertEquals(2, audio.getSample(0));
    assertEquals(2, audio.read(44100, 1)[0]);

    CircularBuffer slots = new CircularBuffer(4);
    // The slot buffer holds 100 entries: after 99 adds the write index sits on the last slot, the
    // 100th add fills it, the 101st is refused, and the index has wrapped to 0.
    for (int i = 0; i < 99; i++) {
      assertTrue(slots.add(new short[4], 4));
    }
    assertTrue(slots.isWriteIndexLast());
    assertTrue(slots.add(new short[4], 4));
    assertTrue(slots.isFull());
    assertFalse(slots.add(new short[4], 4));
    assertEquals(0, slots.writeIndex);
    for (int i = 0; i < 100; i++) {
      slots.take();
    }
    assertTrue(slots.isEmpty());
    assertNull(slots.take());
  }

  @Test
  public void bloodPressureReadsTheErrorMarkerAndKeepsThePulsesRhythmFlag() {
    BPALLCodec codec = new BPALLCodec();
    // The third word 0xFF48 comes out whole as 65352 rather than being cut down to part of it.
    assertEquals("120;80;65352", new String(codec.decodeReplies(2,
        Devices.mcloud(0x32, 0x00, 0x09, Devices.words(120, 80, 0xFF48)))[0].detail));
    assertEquals("设备异常，请重新测量", new String(codec.decodeReplies(2,
        Devices.mcloud(0x32, 0x00, 0x09, Devices.words(0xFF00, 0xFF00, 0xFF00)))[0].detail));
  }

  @Test
  public void statusCodesMeanDifferentThingsPerMachine() {
    // Status 10 gives different texts for the ear thermometer and the blood meter, so the machine
    // type must go with the code.
    assertEquals("测量温度高于42.2℃",
        StatusMessages.getStatusMessage(ProtocolConstants.TYPE_EAR, ProtocolConstants.STATUS_10));
    assertEquals("传感器故障",
        StatusMessages.getStatusMessage(ProtocolConstants.TYPE_EAR, ProtocolConstants.STATUS_90));
    assertEquals("终端正常,请插入试片",
        StatusMessages.getStatusMessage(ProtocolConstants.TYPE_BLOOD, ProtocolConstants.STATUS_10));
    // an unknown machine has no message
    assertEquals("", StatusMessages.getStatusMessage((short) 9, ProtocolConstants.STATUS_20));
  }
}
