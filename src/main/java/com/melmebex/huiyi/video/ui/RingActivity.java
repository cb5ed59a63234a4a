/*
 * Shows the incoming video-call screen. luanch passes the room id and caller data as extras;
 * onCreate reads them, shows the caller's name and starts vibration plus the default ringtone.
 * Hang up stops the alert, sends the caller a custom "app:video" message carrying HANGUP_STATE and
 * closes. Answer stops the alert and asks for camera and microphone; on grant it opens
 * VideoAndAudioChatActivity and sends ANSWER_STATE. A sticky VisibleEvent with visible set also
 * closes the screen, and onResume/onPause time the visit for reporting.
 */
package com.melmebex.huiyi.video.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.JsonUtils;
import com.melmebex.huiyi.common.widget.bubbleview.PermissionIntroPopup;
import com.melmebex.huiyi.tencentim.customize.entity.CustomMessage;
import com.melmebex.huiyi.tencentim.customize.entity.VideoCustomBean;
import com.melmebex.huiyi.tencentim.ui.VideoAndAudioChatActivity;
import com.ralvolin.widget.RemoteImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 来电响铃页面
 */
public class RingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Extra keys written by luanch and read back in onCreate; both sides must use the same strings
     * for the caller's data to arrive.
     */
    public static String ROOMID = "roomid";
    public static String REQUESTUSER = "requestUser";
    public static String REQUESTUSERNAME = "requestUserName";
    public static String REQUESTUSERURL = "requestUserUrl";
    @BindView(R.id.Imagetittle)
    RemoteImageView Iv_tittle;
    @BindView(R.id.callername)
    TextView callername;
    private int roomId;
    private String requestUser;
    private String requestUserName;
    private String requestUserUrl;
    /**
     * vibrator is set in onCreate and ringtone only in startRinging; onClick and onDestroy rely on
     * both being set, so startRinging must stay in onCreate.
     */
    Vibrator vibrator;
    Uri ringtoneUri;
    Ringtone ringtone;
    @BindView(R.id.action_hangup)
    View hangup;
    @BindView(R.id.action_ring_switcher)
    View ringSwitcher;
    PermissionIntroPopup permissionPopup;
    /**
     * Written into the videoState field of the outgoing custom message: ANSWER_STATE when the call
     * is accepted, HANGUP_STATE when it is declined.
     */
    private static int ANSWER_STATE = 4;
    private static int HANGUP_STATE = 2;


    /**
     * Opens the chat screen for the room with the patient token as user_sig, the local user id and
     * the caller id, receiving remote audio and video automatically, and only then tells the
     * caller the call was answered.
     */
    private void startVideoChat(int roomId, String requestUserId, String userId) {
        Intent intent = new Intent(this, VideoAndAudioChatActivity.class);
        // SDK app id placeholder
        intent.putExtra("sdk_app_id", 0);
        intent.putExtra("user_sig", UserManager.getInstance().getPatientToken());
        intent.putExtra("room_id", roomId);
        intent.putExtra("user_id", userId);
        intent.putExtra("app_scene", 0);
        intent.putExtra("custom_capture", false);
        intent.putExtra("file_path", "");
        intent.putExtra("request_user_id", requestUserId);
        intent.putExtra("auto_received_video", true);
        intent.putExtra("auto_received_audio", true);
        startActivity(intent);
        sendVideoMessage(requestUserId, roomId, ANSWER_STATE);

    }


    private void startRinging() {
        // Pattern entries alternate off and on times in ms, starting with off; repeat index 2
        // gives one 400 ms pause and 800 ms buzz, then a loop of 1200 ms pause and 1600 ms buzz
        // until vibrator.cancel().
        vibrator.vibrate(new long[]{400, 800, 1200, 1600}, 2);
        ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
        ringtone.play();
    }


    /**
     * Builds a VideoCustomBean with the room, the local user id as requestUser and the state,
     * turns it into JSON with Gson, passes that text to a CustomMessage tagged "app:video",
     * serializes the wrapper again with JsonUtils and sends its bytes as a custom element in the
     * one-to-one conversation with user.
     */
    private void sendVideoMessage(String user, int roomId, int state) {
        final VideoCustomBean customBean = new VideoCustomBean();
        customBean.setRoomID(roomId);
        customBean.setRequestUser(UserManager.getInstance().getRcUserId());
        customBean.setVideoState(state);
        Gson gson = new Gson();
        final String json = gson.toJson(customBean);
        CustomMessage cmsg = new CustomMessage("app:video", json);
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        elem.setData(JsonUtils.toJson(cmsg).getBytes());
        msg.addElement(elem);
        // The send is asynchronous and its callbacks change nothing on this screen; onClick
        // finishes the activity right after calling, without waiting for delivery.
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, user).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onSuccess(TIMMessage msg) {
                msg.toString();
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * Entry point for showing an incoming call; FLAG_ACTIVITY_NEW_TASK lets a context that is not
     * an Activity start it.
     */
    public static void luanch(Context context, int roomId, String user, String userName, String userUrl) {
        Intent intent = new Intent(context, RingActivity.class);
        intent.putExtra(ROOMID, roomId);
        intent.putExtra(REQUESTUSER, user);
        intent.putExtra(REQUESTUSERNAME, userName);
        intent.putExtra(REQUESTUSERURL, userUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.action_hangup:
                SpmReports.clickReport().sendClick("android.videoCallPage.item0.hangup");
                if (ringtone.isPlaying()) ringtone.stop();
                vibrator.cancel();
                sendVideoMessage(requestUser, roomId, HANGUP_STATE);
                finish();
                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                break;
            case R.id.action_ring_switcher:
                //接听
                SpmReports.clickReport().sendClick("android.videoCallPage.item0.answer");
                if (ringtone.isPlaying()) ringtone.stop();
                vibrator.cancel();
                permissionPopup = new PermissionIntroPopup(this, "相机权限使用说明", "为确保你使用视频等服务，云诊需要申请你的相机权限，允许后，你可以随时通过手机系统设置对授权进行管理");
                permissionPopup.showAsDropDown(callername, 0, 0);
                // RxPermissions emits one boolean, true only if both camera and microphone are
                // granted; the intro popup stays under the caller name until that answer arrives.
                new RxPermissions(this)
                        .request(
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO)
                        .subscribe(granted -> {
                            // On grant the chat screen opens and this one finishes; on denial only
                            // a toast shows and the now silent screen stays, so another tap on
                            // answer asks again.
                            if (granted) {
                                startVideoChat(roomId, requestUser, UserManager.getInstance().getRcUserId());
                                overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                                finish();
                            } else {
                                Toast.makeText(this, "您取消相机权限，但可以重新设置哦", Toast.LENGTH_SHORT).show();
                            }
                            permissionPopup.dismiss();
                        });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Registering delivers any pending sticky VisibleEvent; if it closes the screen during
        // onCreate, the ringing started below is still stopped in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_ring);
        ButterKnife.bind(this);
        roomId = getIntent().getIntExtra(ROOMID, 0);
        requestUser = getIntent().getStringExtra(REQUESTUSER);
        requestUserName = getIntent().getStringExtra(REQUESTUSERNAME);
        requestUserUrl = getIntent().getStringExtra(REQUESTUSERURL);
        hangup.setOnClickListener(this);
        ringSwitcher.setOnClickListener(this);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        startRinging();
        callername.setText(requestUserName);

    }

    @Override
    protected void onDestroy() {
        // Stops the alert on every exit path, including a close caused by the event, and ends the
        // registration made in onCreate.
        vibrator.cancel();
        if (ringtone.isPlaying()) ringtone.stop();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is not passed to super, so the default back handling does not close the screen; the
        // call ends through the two buttons or the event.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SpmReports.timedReport().setPage("android.videoCallPage").setStartTime(resumeTime).send();
    }

    protected long resumeTime;

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();

    }


    /**
     * Being sticky, this also receives a VisibleEvent posted before registration. Only visible ==
     * true closes the screen, and the event is removed first so a later ring screen is not closed
     * at once by the same event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void receiveCancelNewMessage(EventMessages.VisibleEvent message) {
        if (message != null) {
            if (message.visible) {
                EventBus.getDefault().removeStickyEvent(message);
                finish();
            }
        }
    }
}
