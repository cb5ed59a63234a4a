/*
 * Plays a doctor's video call against MainService through a test IM host, and checks the service's
 * launch work. The doctor's "app:video" messages carry a videoState: 1 rings and 3 cancels. The
 * patient's replies are read back from the host's history and decoded to their state, which is 4
 * after answering and 2 after hanging up. Work the service enqueues is captured by the WorkQueue
 * shadow and then run by calling onHandleWork directly. The launch tests check that the start-up
 * ad opens once per ad, and never for the elderly edition.
 */
package com.melmebex.huiyi.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.home.ui.activity.ADActivity;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.im.entity.IMTokenBean;
import com.melmebex.huiyi.module.im.ImManager;
import com.melmebex.huiyi.tencentim.customize.entity.CustomMessage;
import com.melmebex.huiyi.tencentim.customize.entity.VideoCustomBean;
import com.melmebex.huiyi.util.JsonUtils;
import com.tencent.imsdk.TIMCustomElem;
import com.melmebex.huiyi.tencentim.ui.VideoAndAudioChatActivity;
import com.melmebex.huiyi.video.ui.RingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.ImHost;
import testing.AppTest;
import testing.WorkQueue;

/**
 * With this shadow, enqueued work is kept in WorkQueue.work instead of running, so ring() can hand
 * it to the service itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WorkQueue.class)
public class MainServiceTest extends AppTest {

    @Test
    public void aDoctorsCallRingsAndAnsweringOpensTheVideoChat() {
        loginIm();
        RingActivity ringing = ring();
        assertEquals("李静", ((TextView) ringing.findViewById(R.id.callername)).getText().toString());
        // Camera and microphone are granted before answering, so the answer can go on to open the
        // chat.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ringing.findViewById(R.id.action_ring_switcher).performClick();
        // peek leaves the intent in place for the get on the next line.
        assertTrue(until(() -> shadowOf(ringing).peekNextStartedActivity() != null, 10000));
        assertEquals(VideoAndAudioChatActivity.class.getName(), shadowOf(ringing).getNextStartedActivity().getComponent().getClassName());
        // Answering is reported back to the doctor as state 4.
        assertTrue(toDoctor(4));
    }

    @Test
    public void hangingUpTellsTheDoctorAndTheDoctorCancellingStopsTheRinging() {
        loginIm();
        RingActivity first = ring();
        first.findViewById(R.id.action_hangup).performClick();
        assertTrue(first.isFinishing());
        // Hanging up is reported as state 2.
        assertTrue(toDoctor(2));

        RingActivity second = ring();
        // State 3 from the doctor cancels, and the ringing screen closes asynchronously.
        call(3);
        assertTrue(until(second::isFinishing, 10000));
    }

    @Test
    public void startShowsTheStartUpAdOncePerAd() {
        start("29", "normalVersion");
        Intent[] ad = new Intent[1];
        // The one-element array lets the lambda keep the intent it found, because a lambda cannot
        // assign a local variable.
        assertTrue(until(() -> (ad[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10000));
        assertEquals(ADActivity.class.getName(), ad[0].getComponent().getClassName());
        assertTrue(ad[0].getStringExtra("url").endsWith("/img.medapp.example/home/banner-2.png"));

        // The same union and edition see the same ad, which is not shown a second time.
        start("29", "normalVersion");
        assertNull(startedWithin(1500));
    }

    @Test
    public void elderlyEditionOfTheDefaultUnionShowsNoStartUpAd() {
        start("29", "oldVersion");
        // Union "29" with the "oldVersion" edition starts no ad activity.
        assertNull(startedWithin(1500));
    }

    private static void start(String union, String edition) {
        AppConfig.getInstance().setUnionId(union);
        // commit() writes at once, so the service reads the chosen edition in the same run.
        RuntimeEnvironment.getApplication().getSharedPreferences("SELECT_VERSION_SP", Context.MODE_PRIVATE).edit()
                .putString("has_select_which_version", edition).commit();
        // The launch action is handed straight to onHandleWork of a newly created service.
        Robolectric.buildService(MainService.class).create().get().onHandleWork(new Intent("com.melmebex.huiyi.main.lanuch.action"));
    }

    private static Intent startedWithin(long millis) {
        // The condition never holds, so this only lets the full period pass before looking for a
        // started activity.
        until(() -> false, millis);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The doctor calls; the system runs the service's queued work; the ringing screen it starts is brought up. */
    private static RingActivity ring() {
        call(1);
        assertTrue(until(() -> !WorkQueue.work.isEmpty(), 10000));
        // Each captured entry's value is the work intent, and the first one is removed so later
        // rings start from an empty queue.
        Robolectric.setupService(MainService.class).onHandleWork(WorkQueue.work.remove(0).getValue());
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), ring.getComponent().getClassName());
        // The phone's ringtone, which the ringing screen plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The ringtone is registered first, with a 3000 ms duration, so the MediaPlayer shadow can
        // prepare it when the screen starts.
        return Robolectric.buildActivity(RingActivity.class, ring).setup().get();
    }

    /** The doctor's "app:video" message with this state. */
    private static void call(int state) {
        // The content is a JSON string inside the message JSON, so its quotes are escaped twice.
        // requestUserName is the name the ringing screen shows.
        ImHost.sendCustom("doctor_2002", UserManager.getInstance().getRcUserId(), "{\"type\":\"app:video\",\"content\":"
                + "\"{\\\"roomID\\\":8,\\\"videoState\\\":" + state
                + ",\\\"requestUser\\\":\\\"doctor_2002\\\",\\\"requestUserName\\\":\\\"李静\\\"}\"}", true);
    }

    /** Whether the patient sent the doctor an "app:video" message with this state. */
    private static boolean toDoctor(int state) {
        // Only messages addressed to the doctor count, so the doctor's own calls in the same
        // history are skipped.
        return ImHost.history("doctor_2002").stream().anyMatch(e -> e.to.equals("doctor_2002") && videoState(e) == state);
    }

    private static int videoState(ImHost.Envelope e) {
        // The first element holds the CustomMessage JSON as bytes, and its content is a second
        // JSON string with the video state. These are the two layers that call() builds.
        CustomMessage message = JsonUtils.fromJson(new String(((TIMCustomElem) e.elements.get(0)).getData()), CustomMessage.class);
        return JsonUtils.fromJson(message.getContent(), VideoCustomBean.class).getVideoState();
    }

    /** Logs in, then into IM with a fresh user sig, as the app does before a chat. */
    private static void loginIm() {
        login("13800000000", "123456");
        String user = UserManager.getInstance().getRcUserId();
        List<IMTokenBean> token = new ArrayList<>();
        // The user sig arrives asynchronously and is awaited before the IM login.
        RemoteApi.getIMToken(user, "", "", 1).subscribe(token::add);
        assertTrue(until(() -> !token.isEmpty(), 10000));
        boolean[] in = new boolean[1];
        ImManager.getInstance().login(user, token.get(0).getToken(), new ImManager.ImLoginCallback() {
            @Override
            public void onSuccess() {
                in[0] = true;
            }

            @Override
            public void onError() {
            }
        });
        // This is read right after login() returns, so the callback must already have run; onError
        // leaves it false.
        assertTrue(in[0]);
    }
}
