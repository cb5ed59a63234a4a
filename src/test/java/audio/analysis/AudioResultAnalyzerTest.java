/*
 * Unit tests for AudioResultAnalyzer. The analyzer takes an AudioPacket of decoded 16-bit values
 * and either parses it into a MeasurePacket or analyzes it into a Record, setting a validity flag
 * that isValidResult reads afterwards. Every frame comes from the frame helper, so all cases share
 * one preamble and differ only in the body that follows it.
 */
package audio.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.util.MeasurePacket;
import app.util.Record;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AudioResultAnalyzerTest {

  /**
   * Builds a frame as seven 0xAA values and one 0xAB, then the body values in order, each narrowed
   * to short; the first body value is the length field the analyzer checks.
   */
  private static List<Short> frame(int... body) {
    List<Short> payload = new ArrayList<>();
    for (int i = 0; i < 7; i++) {
      payload.add((short) 0xAA);
    }
    payload.add((short) 0xAB);
    for (int value : body) {
      payload.add((short) value);
    }
    return payload;
  }

  @Test
  public void glucoseResultPacketBecomesAReadingRecord() {
    AudioResultAnalyzer analyzer = new AudioResultAnalyzer();
    // length 5: function 0x02, status 0x05 (glucose meter), flags, value 0x0226 = 5.5 mmol/L
    Record record = analyzer.analyze(new AudioPacket(22, frame(5, 0x02, 0x05, 0, 0x02, 0x26, 0, 0)));

    assertTrue(analyzer.isValidResult());
    assertEquals(2, record.function);
    assertTrue(record.text, record.text.endsWith("血糖:5.5mmol/L"));
  }

  @Test
  public void parseChecksTheFrameAndKeepsTheDataAfterTheFlags() {
    AudioResultAnalyzer analyzer = new AudioResultAnalyzer();
    // The check byte is 0xFF combined by XOR with every body byte after the length, here 0x13
    // through 0x09; with this value parse accepts the frame.
    int check = 0xFF ^ 0x13 ^ 0x25 ^ 0x01 ^ 0x07 ^ 0x09;
    MeasurePacket packet = analyzer.parse(new AudioPacket(1, frame(5, 0x13, 0x25, 0x01, 0x07, 0x09, check)));

    assertEquals(3, packet.level);
    assertEquals(0x25, packet.status);
    // Only the bytes after the function, status and flags bytes reach data, so 0x07 and 0x09
    // remain.
    assertTrue(Arrays.equals(new short[] {0x07, 0x09}, packet.data));
    // a wrong check byte, a missing preamble and a short frame are refused
    assertNull(analyzer.parse(new AudioPacket(1, frame(1, 0x31, 0x00))));
    assertNull(analyzer.parse(new AudioPacket(1, new ArrayList<>(Arrays.asList((short) 1, (short) 0x31)))));
    assertNull(analyzer.parse(new AudioPacket(1, frame(4, 0x31))));
  }

  @Test
  public void aLengthOtherThanNineIsNoValidIdentityResult() {
    AudioResultAnalyzer analyzer = new AudioResultAnalyzer();
    analyzer.analyze(new AudioPacket(1, frame(3, 0x01, 0x05, 0, 0)));
    assertFalse(analyzer.isValidResult());
  }

  @Test
  public void aPacketCutShortAfterItsPreambleIsNoValidResult() {
    AudioResultAnalyzer analyzer = new AudioResultAnalyzer();
    // A valid reading followed by a frame cut off after its function byte leaves the flag false,
    // so isValidResult reflects only the last analyze call.
    analyzer.analyze(new AudioPacket(22, frame(5, 0x02, 0x05, 0, 0x02, 0x26, 0, 0)));
    analyzer.analyze(new AudioPacket(22, frame(5, 0x02)));
    assertFalse(analyzer.isValidResult());
  }
}
