/*
 * Sends a badge Intent to every broadcast receiver that resolves it, giving each one its own copy
 * aimed at its package. On Android O and later, sendWithFallback first tries a copy with a fixed
 * alternate action, and sends the original Intent only when that copy finds no receivers.
 */
package shortcut.badge.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.Collections;
import java.util.List;

import shortcut.badge.BadgeException;

public class BadgeIntentSender {
    public static List<ResolveInfo> queryReceivers(Context context, Intent intent) {
        List<ResolveInfo> ret = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return ret == null ? Collections.emptyList() : ret;
    }

    public static void sendWithFallback(Context context, Intent intent) throws BadgeException {
        boolean sent = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent sup = new Intent(intent);
            sup.setAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE");
            try {
                sendToReceivers(context, sup);
                sent = true;
            } catch (BadgeException e) {
            }
        }
        if (!sent) {
            sendToReceivers(context, intent);
        }
    }

    public static void sendToReceivers(Context context, Intent intent) throws BadgeException {
        List<ResolveInfo> infos = queryReceivers(context, intent);
        // Having no receivers is reported as BadgeException, which sendWithFallback uses to decide
        // on the fallback.
        if (infos.size() == 0) {
            throw new BadgeException("unable to resolve intent: " + intent.toString());
        }

        for (ResolveInfo info : infos) {
            Intent copy = new Intent(intent);
            if (info != null) {
                // Setting the package limits each copy to that receiver's package; null entries
                // are skipped.
                copy.setPackage(info.resolvePackageName);
                context.sendBroadcast(copy);
            }
        }
    }
}
