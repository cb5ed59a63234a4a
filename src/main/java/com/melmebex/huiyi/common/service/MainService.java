/*
 * Runs queued work chosen by intent action. The launch action installs IM listeners for forced
 * logout and expired user signatures. It then fetches a startup ad when the saved version choice
 * is normalVersion or the union id is not "29". The ring action opens RingActivity with the room
 * and caller extras from the intent. Work arrives through enqueue under JOB_ID, and any other
 * action does nothing.
 */
package com.melmebex.huiyi.common.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.home.ui.activity.ADActivity;
import com.melmebex.huiyi.im.ui.KickOffActivity;
import com.melmebex.huiyi.module.im.ImManager;
import com.melmebex.huiyi.searches.entity.AppAd;
import com.melmebex.huiyi.video.ui.RingActivity;

public class MainService extends JobIntentService {
    static final int JOB_ID = 10111;
    private static final String TAG = "MyService";
    private static final String CHANNEL_ID = "channel_1";
    private static final String CHANNEL_NAME = "前台服务";

    public static void enqueue(Context context, Intent work) {
        enqueueWork(context, MainService.class, JOB_ID, work);
    }

    private void registerImListener() {
        ImManager.getInstance().setEventListener(new ImManager.ImEventListener() {

            /**
             * 多端登录，被踢
             */
            @Override
            public void onForceOffline() {
                // Logs out of IM first, then opens the kick-off screen from the service context.
                ImManager.getInstance().logout();
                KickOffActivity.launch(MainService.this);
            }

            @Override
            public void onUserSigExpired() {
                ToastUtil.toastLongMessage("您的UserSig已过期");
            }
        });
    }

    private void showStartupAd() {
        if (UserManager.getInstance() != null){
            // Runs only when a UserManager instance exists, and fetches with 43L and the current
            // user's id. Request errors are only printed.
            RemoteApi.getAppAd(43L,UserManager.getInstance().getId())
                    .subscribe(appAd -> {
                        // On Android 7.0 and later, calls stopForeground(true) to leave foreground
                        // state and remove its notification when the ad reply arrives.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            stopForeground(true);
                        }
                        // Only the first ad and its first content entry are used. Null or empty
                        // lists show nothing.
                        if (appAd.getAdList() != null && appAd.getAdList().size() != 0) {
                            AppAd.AdListBean adBean = appAd.getAdList().get(0);
                            if (adBean.getContentList() != null && adBean.getContentList().size() != 0) {
                                AppAd.AdListBean.ContentListBean contentBean = adBean.getContentList().get(0);
                                // Opens ADActivity only when updateAdIdIfChanged returns true for
                                // this ad id and content id.
                                if (UrlUtils.updateAdIdIfChanged(this, contentBean.getAdId(), contentBean.getId())) {
                                    ADActivity.launch(this, contentBean.getUrl(), contentBean.getRedirectUrl(), contentBean.getAdId(), contentBean.getId());
                                }
                            }
                        }
                    }, Throwable::printStackTrace);
        }
    }

    private void startRingActivity(int roomId, String requestUser, String requestUserName, String requestUserUrl) {
        RingActivity.luanch(this,roomId,requestUser,requestUserName,requestUserUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    SharedPreferences preferences;
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String action = intent.getAction();
        // Preferences are read on every work item, so a changed version choice applies to the next
        // launch.
        preferences = getSharedPreferences("SELECT_VERSION_SP",MODE_PRIVATE);
        if ("com.melmebex.huiyi.main.lanuch.action".equals(action)) {
            registerImListener();
            //展示广告页
            if (preferences.getString("has_select_which_version","").equals("normalVersion") || !AppConfig.getInstance().getUnionId().equals("29")){
                showStartupAd();
            }
        }  else if ("com.melmebex.huiyi.main.ring.action".equals(action)) {
            // A missing roomId arrives as -1, and the missing string extras arrive as null.
            startRingActivity(intent.getIntExtra("roomId", -1),intent.getStringExtra("requestUser"),intent.getStringExtra("requestUserName"),intent.getStringExtra("requestUserUrl"));
        }
    }
}
