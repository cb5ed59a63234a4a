/*
 * Tracks every activity between its creation and destruction through lifecycle callbacks, so that
 * all of them can be closed at once. When registered as lifecycle callbacks, onActivityCreated
 * adds each new activity and onActivityDestroyed removes it. The list is set to null whenever it
 * empties and is rebuilt by the next add. finishAll finishes each tracked activity, using the
 * shared static exitAnim as its exit transition.
 */
package com.melmebex.huiyi.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * Becomes null once the last activity is removed, so every reader must check for null.
     */
    private List<Activity> activities = new LinkedList<>();
    public static int exitAnim;

    public void addActivity(Activity activity) {
        // Recreates the list dropped by removeActivity after the last activity left.
        if (activities == null) {
            activities = new LinkedList<>();
        }

        // Skips duplicates so each activity is held, and later finished, only once.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activities.contains(activity)) {
            activities.remove(activity);
        }

        // Emptying drops the list to null, which finishAll treats as nothing to finish.
        if (activities.size() == 0) {
            activities = null;
        }
    }

    public void finishAll() {
        if (activities == null) {
            return;
        }
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
                // Zero means no enter animation; exitAnim is used as the exit animation resource.
                activity.overridePendingTransition(0, exitAnim);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        removeActivity(activity);
    }
}
