/*
 * Bridge handler that opens the page named by the JSON url with an animation value, choosing
 * between the login screen and BroswerActivity. Fragment containers launch from the fragment;
 * other containers launch from their context. For a login url outside a fragment, the currently
 * resumed activity is found by reflection on ActivityThread. The login screen is launched for a
 * result only when that activity is a BroswerActivity.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenPageHandler implements JsHandler<String> {

    /**
     * 拿到当前Activity的实例返回
     *
     * @return 当前Activity
     */
    public static Activity getCurrentActivity() {
        // Reads the framework's private ActivityThread.mActivities map and returns the activity of
        // the first record met, while iterating its values, whose paused flag is false. Any
        // reflection failure is printed and leaves the result null, as does a map with no unpaused
        // record.
        Activity currentActivity = null;
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getMethod("currentActivityThread");
            Object activityThread = method.invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    currentActivity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return currentActivity;
    }

    @Override
    public Observable<String> handle(BridgeContainer container, String data) {
        try {
            JSONObject object = new JSONObject(data);
            String url = object.optString("url");
            // getString makes animation required, so a missing animation throws; a missing url
            // only becomes an empty string.
            String animation = object.getString("animation");
            if (container instanceof Fragment) {
                // Any url that contains the substring login anywhere, such as /user/login?x=1, is
                // treated as the login page.
                if (url.contains("login")) {
                    LoginWayActivity.Companion.launchFromFragment(((Fragment) container), animation);
                } else {

                    BroswerActivity.launch(((Fragment) container), url, animation);
                }
            } else {
                if (url.contains("login")) {
                    Activity currentActivity = getCurrentActivity();
                    // When the resumed activity is not a BroswerActivity or is null, no login
                    // screen opens, yet an empty string is still emitted.
                    if (currentActivity instanceof BroswerActivity) {
                        LoginWayActivity.Companion.launchForResult(container.getContext(), animation, BroswerActivity.REQUEST_CODE_FOR_NEED_LOGIN);
                    }
                } else {
                    BroswerActivity.launch(container.getContext(), url, animation);
                }
            }
        } catch (JSONException e) {
            return Observable.error(e);
        }
        return Observable.just("");
    }
}
