package com.melmebex.huiyi.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import testing.AppTest;

/** Opens the mine area's screens the way the app does and finds their views by text. */
public final class MineScreens {
    private MineScreens() {
    }

    /** Opens a route as the mine menu does and brings up the screen it starts. */
    public static ActivityController<? extends Activity> route(String url) {
        Routers.open(RuntimeEnvironment.getApplication(), url);
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Brings up the screen an intent starts. */
    public static ActivityController<? extends Activity> open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(intent.toString(), e);
        }
    }

    /** Brings up the next screen the given one started. */
    public static ActivityController<? extends Activity> next(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    /** The class name of the next activity the given one started, or null. */
    public static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Taps a view the way a user does: not within the app's 500 ms double-tap guard
     * (UiUtils.isFastClick, real time) of an earlier tap, which the app would drop.
     */
    public static void tap(View view) {
        AppTest.until(() -> false, 600);
        view.performClick();
    }

    /** The shown text view whose text equals or starts with the text, or null. */
    public static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().startsWith(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }
}
