/*
 * Records an ECG block through the measuring service from a scripted recorder and turns the
 * samples into a PDF report. It then uploads the report and opens it in the viewer, which must
 * download it and show the heart rate. The hub activity is opened first so the service client is
 * bound before listening, and it later launches the viewer.
 */
package com.melmebex.huiyi.devices.ui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import app.device.measure.MeasureServiceClient;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.devices.DeviceTest;
import com.melmebex.huiyi.devices.entity.OssUrl;
import com.melmebex.huiyi.devices.ui.home.NewDeviceHomeActivity;
import com.melmebex.huiyi.devices.utils.PdfReportBuilder;
import com.ralvolin.network.response.ApiResponse;
import com.sellarel.mcloud.background.ecg.model.EcgBlock;

import devices.standin.BleDevice;
import devices.standin.Devices;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ECG pieces the code holds: a recorder's block through the service, its report, the viewer. */
@RunWith(RobolectricTestRunner.class)
public class EcgReportTest extends DeviceTest {

    @Test
    public void recordedBlockBecomesAPdfReportThatTheViewerOpens() throws Exception {
        // The buffer holds a 6-byte header (an int, then a short) followed by 500 two-byte
        // samples: 6 + 2 × 500 = 1006 bytes.
        ByteBuffer block = ByteBuffer.allocate(6 + 2 * 500).putInt(1000).putShort((short) 250);
        // The samples are a sine of amplitude 400 that repeats about every 63 samples.
        for (int i = 0; i < 500; i++) block.putShort((short) (400 * Math.sin(i / 10.0)));
        // The 58 given to the recorder is the same code used in sendData and matched against
        // MEASURE_DATA's arg1 below.
        BleDevice recorder = new BleDevice("mCloud-E1-07", "00:11:22:33:44:05", Devices.recorder(58, true, false, block.array())).switchOn();
        Activity hub = open(NewDeviceHomeActivity.class, null);
        List<Message> heard = new ArrayList<>();
        MeasureServiceClient client = MeasureServiceClient.getInstance();
        // Each message is copied, since the service's original can be recycled once the listener
        // returns.
        client.addListener2(m -> heard.add(Message.obtain(m)));
        client.reset(206);
        waitFor(() -> heard.stream().anyMatch(m -> m.what == MeasureServiceClient.DEVICE_FOUND), 10000);
        // The first address found is the recorder just switched on.
        client.setAddress(client.getAddresses()[0]);
        waitFor(() -> heard.stream().anyMatch(m -> m.what == MeasureServiceClient.MSG_512 && m.arg1 == 1012), 10000);
        client.sendData(58, ByteBuffer.allocate(8).putInt(1000).putInt(2).array());
        waitFor(() -> heard.stream().anyMatch(m -> m.what == MeasureServiceClient.MEASURE_DATA && m.arg1 == 58), 10000);
        // The payload of the first matching reply is the block the recorder returned.
        byte[] answer = (byte[]) heard.stream().filter(m -> m.what == MeasureServiceClient.MEASURE_DATA && m.arg1 == 58).findFirst().get().obj;
        // The recorder is gone before parsing, so the report is built from the received bytes
        // alone.
        recorder.goAway();
        EcgBlock recorded = EcgBlock.parse(answer, 0, answer.length);
        List<Float> samples = new ArrayList<>();
        for (short sample : recorded.data) samples.add((float) sample);

        PdfReportBuilder builder = new PdfReportBuilder();
        // Duration is integer division; for example, 500 samples at a rate of 250 give 2. The 72
        // passed here is the value checked in the PDF as "72BPM".
        builder.generate(app, "张三", 46, "男", recorded.data.length / recorded.sampleRate, 72, samples, "2024-05-01 09:30",
                new File(app.getCacheDir(), "ecg.pdf").getPath());
        List<ApiResponse<OssUrl>> uploaded = new ArrayList<>();
        RemoteApi.uploadToOss(builder.getPdfPath()).subscribe(uploaded::add);
        waitFor(() -> !uploaded.isEmpty(), 5000);
        // The viewer gets the uploaded URL, not the local file, so it has to download the report.
        PDFActivity.launch(hub, "心电图报告", uploaded.get(0).getData().getOssUrl(), "ecg");
        Activity viewer = next();
        View download = viewer.findViewById(R.id.tvDownLoad);
        // The download view going away is the signal that the file has arrived.
        assertTrue(waitFor(() -> download.getVisibility() == View.GONE, 10000));
        PdfReader shown = new PdfReader(new File(viewer.getExternalCacheDir(), "pdf/ecg.pdf").getPath());
        assertTrue(PdfTextExtractor.getTextFromPage(shown, 1).contains("72BPM"));
    }
}
