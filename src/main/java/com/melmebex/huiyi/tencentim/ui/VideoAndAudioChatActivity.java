package com.melmebex.huiyi.tencentim.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.module.im.ImManager;
import com.melmebex.huiyi.tencentim.customize.entity.CustomMessage;
import com.melmebex.huiyi.tencentim.customize.entity.VideoCustomBean;
import com.melmebex.huiyi.util.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The answered call with the doctor (RingActivity's extras). The audio/video stream itself needs a
 * real-time media SDK that is not in the build; the screen shows the caller, hangs up with an
 * "app:video" hang-up message, and closes when the doctor ends the call.
 */
public class VideoAndAudioChatActivity extends AppCompatActivity {
    private static final int HANGUP_STATE = 2;
    private int roomId;
    private String requestUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_chat);
        roomId = getIntent().getIntExtra("room_id", 0);
        requestUser = getIntent().getStringExtra("request_user_id");
        ((TextView) findViewById(R.id.tv_video_peer)).setText(requestUser);
        findViewById(R.id.btn_video_hangup).setOnClickListener(v -> {
            VideoCustomBean bean = new VideoCustomBean();
            bean.setRoomID(roomId);
            bean.setRequestUser(UserManager.getInstance().getRcUserId());
            bean.setVideoState(HANGUP_STATE);
            ImManager.getInstance().sendCustomMessage(requestUser,
                    JsonUtils.toJson(new CustomMessage(CustomMessage.TYPE_VIDEO, JsonUtils.toJson(bean))));
            finish();
        });
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEnded(EventMessages.VisibleEvent event) {
        if (event.visible) {
            EventBus.getDefault().removeStickyEvent(event);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
