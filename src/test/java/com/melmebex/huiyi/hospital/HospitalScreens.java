package com.melmebex.huiyi.hospital;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvolin.android.utils.UiUtils;

import org.robolectric.util.ReflectionHelpers;

/** Finding, reading and pressing views the way a user does, for the hospital and search tests. */
public final class HospitalScreens {
    private HospitalScreens() {
    }

    /** The shown text (not an input box) of the activity or dialog that is exactly this; null when none. */
    public static TextView text(Activity activity, String text) {
        return text(activity.getWindow().getDecorView(), text);
    }

    public static TextView text(Dialog dialog, String text) {
        return text(dialog.getWindow().getDecorView(), text);
    }

    public static TextView text(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString().trim())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the view, or the nearest parent that takes taps, as a tap after a pause. */
    public static void click(View view) {
        pause();
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** Presses and releases Enter on the activity. */
    public static void enter(Activity activity) {
        pause();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Lets the screens' guard against double taps see the next tap as a new one. */
    private static void pause() {
        ReflectionHelpers.setStaticField(UiUtils.class, "lastClickTime", -10_000_000L);
    }

    /** The next activity the given one started; null when none. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
