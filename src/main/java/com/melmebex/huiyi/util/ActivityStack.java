/*
 * Keeps one process-wide stack of open activities so that callers can finish the top few, or all
 * of them, at once. Activities are pushed as they open and removed as they close. getInstance
 * hands out a single object, but the stack is a static field, so every caller sees the same
 * entries. finishActivities walks down from the top, finishing and removing each entry, and then
 * can reload whatever page is left on top.
 */
package com.melmebex.huiyi.util;

import android.app.Activity;

import com.melmebex.huiyi.broswer.ui.BroswerActivity;

import java.util.Stack;

/**
 * Activity管理类
 */
public class ActivityStack {

    private static ActivityStack instance;
    /**
     * The last element is the top of the stack, and push appends there.
     */
    private static Stack<Activity> activityStack = new Stack<>();

    private ActivityStack() {
    }

    /**
     * Double-checked locking creates the instance once, even when several threads call at the same
     * time.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        if (activity != null) {
            activityStack.add(activity);
        }
    }

    public void finishAll(boolean isReLoad) {
        if (activityStack != null && activityStack.size() > 0) {
            finishActivities(activityStack.size(), isReLoad);
        }
    }

    /**
     * Every entry examined must be a BroswerActivity, or the cast throws ClassCastException. count
     * counts entries from the top, and an entry whose isParentPage is set stays open.
     */
    public void finishActivities(int count, boolean isReLoad) {
        if (count > 0) {
            int size = activityStack.size();
            // Walks indices from the top down, so removing index i-1 never shifts the entries
            // still to be visited. With size 4 and count 2 it visits indices 3 and 2. count must
            // not exceed size, or get reaches index -1.
            for (int i = size; i > size - count; i--) {
                // 父页面不关闭
                if (!((BroswerActivity) activityStack.get(i - 1)).isParentPage) {
                    if (activityStack != null && activityStack.size() > 0) {
                        Activity activity = activityStack.get(i - 1);
                        activity.finish();
                        activityStack.remove(i - 1);
                    }
                }
            }
            // After closing pages, the page now on top is reloaded only when isReLoad is set and
            // only if it is a BroswerActivity.
            if (isReLoad && activityStack != null && activityStack.size() > 0 && activityStack.lastElement() instanceof BroswerActivity) {
                ((BroswerActivity) activityStack.lastElement()).reload();
            }
        } else {
            // A count of 0 or less finishes only the top entry. On an empty stack, lastElement
            // throws NoSuchElementException.
            Activity activity = activityStack.lastElement();
            activity.finish();
            activityStack.remove(activity);
        }
    }

    public boolean isSingleActivity() {
        return activityStack.size() == 1;
    }

    public void remove(Activity activity) {
        if (activity != null && activityStack != null && activityStack.size() > 0) {
            activityStack.remove(activity);
        }
    }

    public int size() {
        return activityStack.size();
    }
}
