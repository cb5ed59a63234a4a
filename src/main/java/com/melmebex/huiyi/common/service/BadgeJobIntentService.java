/*
 * Shows an unread-message notification and sets the launcher icon badge through ShortcutBadger, on
 * JobIntentService's background work thread. Callers enqueue a count, and the handler builds a
 * notification that auto-cancels and, when tapped, opens MainActivity with type 2.
 */
package com.melmebex.huiyi.common.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.home.ui.activity.MainActivity;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BadgeJobIntentService extends JobIntentService {
    static final int JOB_ID = 10112;
    /**
     * Every request shares JOB_ID, so JobIntentService runs them through one work queue, one at a
     * time.
     */
    public static void enqueueBadgeCount(Context context, long badgeCount) {
        enqueueWork(context, BadgeJobIntentService.class, JOB_ID, new Intent(context, BadgeJobIntentService.class)
                .putExtra("badgeCount", badgeCount));
    }
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The long count is cast to int. A missing extra gives 0, which the text then shows as 0
        // messages.
        int num = (int) intent.getLongExtra("badgeCount", 0);
        Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        mainIntent.putExtra("type", 2);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each new pending intent update the extras
        // of the existing one rather than create another.
        PendingIntent mainPendingIntent = PendingIntent.getActivity(BadgeJobIntentService.this,0,mainIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification.Builder(getApplicationContext())
                .setContentTitle("您有未读消息").setContentText("慧医收到"+num+"条消息")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(mainPendingIntent)
                .build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        ShortcutBadger.applyNotification(getApplicationContext(), notification, num);
    }
}
