package com.melmebex.huiyi.muying.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.recharge.entity.PatientData;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import testing.AppTest;

/** What a user does on the mother and baby screens, for the tests of this area. */
final class MuYingSteps {
    private static long lastTap;

    private MuYingSteps() {
    }

    /**
     * A tap on a view, taken by the first one from it up that listens; at least 0.5 s after the
     * last one: the screens ignore taps that come faster.
     */
    static void tap(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
        act(target::performClick);
    }

    /** A gesture, as a tap is timed. */
    static void act(Runnable action) {
        long wait = lastTap + 510 - System.currentTimeMillis();
        try {
            if (wait > 0) Thread.sleep(wait);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        action.run();
        ShadowLooper.idleMainLooper();
        lastTap = System.currentTimeMillis();
    }

    /** The activity the screen started next, created as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        AppTest.until(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown view whose text is that, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the screen shows that text. */
    static boolean shows(Activity activity, String text) {
        return AppTest.until(() -> find(activity, text) != null, 10000);
    }

    /** The demo user's patient of that name, as the server lists it. */
    static PatientData patient(String name) {
        List<List<PatientData>> answer = new ArrayList<>();
        RemoteApi.getPatients("").subscribe(answer::add);
        AppTest.until(() -> !answer.isEmpty(), 10000);
        for (PatientData patient : answer.get(0)) {
            if (name.equals(patient.getPatientName())) return patient;
        }
        throw new AssertionError("no patient " + name);
    }

    /** Logged in, the mothers' list as the home opens it when no mother is chosen yet. */
    static BaomaSelectActivity mothers() {
        AppTest.login("13800000000", "123456");
        BaomaSelectActivity select = Robolectric.buildActivity(BaomaSelectActivity.class,
                new Intent().putExtra("sourceCode", 1)).setup().get();
        shows(select, "王芳");
        return select;
    }

    /** Logged in, the home of the mother of that name, chosen on the mothers' list. */
    static MuYingIndexActivity home(String mother) {
        BaomaSelectActivity select = mothers();
        tap(find(select, mother));
        return next(select, MuYingIndexActivity.class);
    }
}
