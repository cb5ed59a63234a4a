package com.melmebex.huiyi.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.server.ImHost;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainServiceTest.WorkQueue.class)
public class MainServiceTest extends AppTest {

    /** The system's side of the service's work queue: what the app enqueues is kept for the test to run. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkQueue extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    @Test
    public void aDoctorsCallRingsAndAnsweringOpensTheVideoChat() {
        loginIm();
        String user = UserManager.getInstance().getRcUserId();
        ImHost.sendCustom("doctor_2002", user, "{\"type\":\"app:video\",\"content\":"
                + "\"{\\\"roomID\\\":8,\\\"videoState\\\":1,\\\"requestUser\\\":\\\"doctor_2002\\\",\\\"requestUserName\\\":\\\"李静\\\"}\"}", true);
        assertTrue(until(() -> !WorkQueue.work.isEmpty(), 10000));
        Robolectric.setupService(MainService.class).onHandleWork(WorkQueue.work.remove(0));
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RingActivity.class.getName(), ring.getComponent().getClassName());

        // The phone's ringtone, which the ringing screen plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Settings.System.DEFAULT_RINGTONE_URI),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        RingActivity ringing = Robolectric.buildActivity(RingActivity.class, ring).setup().get();
        assertEquals("李静", ((TextView) ringing.findViewById(R.id.callername)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ringing.findViewById(R.id.action_ring_switcher).performClick();
        assertTrue(until(() -> shadowOf(ringing).peekNextStartedActivity() != null, 10000));
        assertEquals(VideoAndAudioChatActivity.class.getName(), shadowOf(ringing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ImHost.history("doctor_2002").stream().anyMatch(e -> e.to.equals("doctor_2002") && answered(e)));
    }

    /** The patient's "app:video" message that answers the call. */
    private static boolean answered(ImHost.Envelope e) {
        CustomMessage message = JsonUtils.fromJson(new String(((TIMCustomElem) e.elements.get(0)).getData()), CustomMessage.class);
        return JsonUtils.fromJson(message.getContent(), VideoCustomBean.class).getVideoState() == 4;
    }

    /** Logs in, then into IM with a fresh user sig, as the app does before a chat. */
    private static void loginIm() {
        login("13800000000", "123456");
        String user = UserManager.getInstance().getRcUserId();
        List<IMTokenBean> token = new ArrayList<>();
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
        assertTrue(in[0]);
    }
}
