/*
 * Covers fetal heart monitoring from two ends. In the first test, a plugged-in monitor is reached
 * from the hub and the measuring screen waits for beats. In the second, a finished recording is
 * opened, its audio uploaded and its beats submitted as a report before the result screen. The
 * audio's duration, registered with the MediaPlayer shadow, decides how many of the given beats go
 * into the report.
 */
package com.melmebex.huiyi.devices.ui.fetalheart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.DeviceTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.Server;

@RunWith(RobolectricTestRunner.class)
public class FetalHeartMeasureActivityTest extends DeviceTest {

    @Test
    public void pluggedMonitorConnectsAndTheMeasuringScreenWaitsForItsBeats() {
        device("fetalheart");
        // Item 4 of the hub's list is the fetal heart monitor.
        FetalHeartMeasureActivity meter = (FetalHeartMeasureActivity) fromHub(4);
        // The start button only matters once the monitor is connected, so both are awaited
        // together.
        assertTrue(waitFor(() -> meter.isEquipmentConnected && meter.findViewById(R.id.btn_start_measure) != null, 5000));
        meter.findViewById(R.id.btn_start_measure).performClick();
        assertTrue(waitFor(() -> meter.findViewById(R.id.btn_record) != null && meter.findViewById(R.id.btn_record).isEnabled(), 5000));
        // Before any beat arrives, the rate reads "--".
        assertEquals("正在测量 --", meter.getTitle() + " " + ((TextView) meter.findViewById(R.id.tv_fetalheart)).getText());
    }

    @Test
    public void recordingIsUploadedAndSubmittedWithOneBeatEveryTwoSeconds() throws Exception {
        File audio = new File(app.getCacheDir(), "fetal.wav");
        Files.write(audio.toPath(), new byte[] {1, 2, 3, 4});
        // 6000 ms at one beat every two seconds keeps three beats, so [140, 0, 150] is submitted
        // out of the five given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(6000, 0));
        ArrayList<Integer> beats = new ArrayList<>(Arrays.asList(140, 0, 150, 145, 160));
        Activity finished = open(FetalHeartMeasureFinishedActivity.class, new Intent(app, FetalHeartMeasureFinishedActivity.class)
                .putExtra("audioPath", audio.getPath()).putIntegerArrayListExtra("fetalRateArray", beats)
                .putExtra("name", "张三").putExtra("idNo", "110101198001010011"));
        assertEquals("平均胎心率：145bpm", ((TextView) finished.findViewById(R.id.tv_avrage_heart_rate)).getText().toString());
        finished.findViewById(R.id.finish).performClick();
        assertTrue(waitFor(finished::isFinishing, 5000));
        JsonObject report = reports().get(0);
        // Fetal heart reports are filed under group 8.
        assertEquals(8, report.get("groupName").getAsInt());
        String data = report.get("dataList").toString();
        assertTrue(data, data.contains("{\"value\":\"[140,0,150]\",\"childName\":\"心率\",\"average\":\"145\""));
        // Exactly one audio file reaches the server.
        assertEquals(1, Server.<String, byte[]>map("deviceFiles").size());
        Activity result = next();
        assertEquals(FetalHeartResultActivity.class, result.getClass());
        // The result screen formats the rate differently from the finished screen: a half-width
        // colon and "bmp".
        assertEquals("平均胎心率:145 bmp", ((TextView) result.findViewById(R.id.tv_avrage_heart_rate)).getText().toString());
    }
}
