/*
 * Builds report data with 16000 sine samples as the ECG trace and has NormalReportPDFCreator write
 * it to a cache file. iText then reads the file back to check the page count and that the average
 * heart rate appears on the first page's text.
 */
package com.torvolio.pdf.normal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NormalReportPDFCreatorTest {

  @Test
  public void ecgSamplesBecomeAPdfWithOneGridPagePerPage() throws Exception {
    List<Float> samples = new ArrayList<>();
    // 16000 samples thin to 4000, one full page of 3750 and one more.
    for (int i = 0; i < 16000; i++) {
      // A sine of i/40 repeats about every 251 samples, which gives a steady waveform to plot.
      samples.add((float) Math.sin(i / 40.0));
    }
    NormalReportPDFData data = new NormalReportPDFData();
    data.setTitle("ECG");
    data.setName("Li");
    data.setAge(30);
    data.setAvebpm(72);
    data.setDuration(128);
    data.setEcgdata(samples);
    File pdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ecg.pdf");

    String path = new NormalReportPDFCreator(RuntimeEnvironment.getApplication(), data,
        pdf.getPath()).createPdf().getPDFPath();

    PdfReader reader = new PdfReader(path);
    assertEquals(2, reader.getNumberOfPages());
    // The value set with setAvebpm(72) is expected as "72BPM" in the extracted text.
    assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("72BPM"));
    reader.close();
  }
}
