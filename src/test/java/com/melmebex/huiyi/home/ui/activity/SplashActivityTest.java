/*
 * Covers the splash screen on a first start and on later starts. On a first start, the agreement
 * dialog is either accepted, leading through the three-page guide to the region screen, or
 * declined, leading to an exit dialog. Later starts are prepared by startedBefore, which writes
 * the preferences of an earlier start and waits for AppConfig to fetch a splash image URL. The
 * tests then check the union's splash ad and its ad reports, the countdown and skip button, the
 * usage report on skip, and the festival animation that plays only on the first start after it is
 * switched on. Ad reports and usage reports are read from the server's lists, and reports counts
 * the reports for ad 101.
 */
package com.melmebex.huiyi.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.service.FormsService;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.location.ui.activity.LocationActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.Server;
import standin.server.StartEndpoints;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends AppTest {
    /**
     * All started activities and services are recorded on this application's shadow, so the tests
     * read what was launched from here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartAgreesThenGuidesToTheRegion() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No agreement flag is stored yet, so the latest dialog right after setup is the
        // agreement.
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());

        agreement.findViewById(com.melmebex.huiyi.R.id.tv_agreed).performClick();
        // Accepting starts FormsService before the guide pages are shown.
        assertEquals(FormsService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(3, splash.vp.getAdapter().getCount());
        // Jumping to the last of the three pages without animation is what makes that page's next
        // button visible.
        splash.vp.setCurrentItem(2, false);
        View next = splash.guideViews.get(2).findViewById(com.melmebex.huiyi.R.id.img_next);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        assertEquals(LocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void decliningAsksBeforeLeaving() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(com.melmebex.huiyi.R.id.tv_unagreed).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("退出系统", ((TextView) exit.findViewById(com.melmebex.huiyi.R.id.positivebutton)).getText().toString());
        // The flag reads true, its default, after declining, so the agreement would still be shown
        // on the next start.
        assertTrue(app.getSharedPreferences("HAS_SHOW_AGREEMENT_TAG", Context.MODE_PRIVATE).getBoolean("HAS_SHOW_AGREEMENT", true));

        exit.findViewById(com.melmebex.huiyi.R.id.positivebutton).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartShowsTheUnionsSplashAdWithCountDown() {
        // The report counts are taken before the splash is built, so the waits below check for
        // exactly one new report of each category.
        startedBefore();
        long shown = reports("1");
        long clicked = reports("2");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.splashBg.getVisibility());
        // The countdown shows 跳过 followed by a digit from 1 to 3, depending on how far it has
        // already run.
        assertTrue(splash.tvCountDown.getText().toString().matches("跳过[123]"));
        // The ad counts as shown only once its image is loaded and one more category 1 report for
        // ad 101 has reached the server.
        assertTrue(until(() -> splash.splashBg.getDrawable() != null && reports("1") == shown + 1, 10000));

        splash.splashBg.performClick();
        // A click adds one category 2 report and opens the ad's page in the browser.
        assertTrue(until(() -> reports("2") == clicked + 1, 10000));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(BroswerActivity.class.getName(), browser.getComponent().getClassName());
        // Opening the ad does not stop the countdown: it still reaches 1, then the splash finishes
        // and moves on to LocationActivity.
        assertTrue(until(() -> "跳过1".equals(splash.tvCountDown.getText().toString()), 5000));
        assertTrue(until(splash::isFinishing, 5000));
        assertEquals(LocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void skipGoesOnAtOnceAndIsReportedWhenUsageReportsAreOn() {
        startedBefore();
        // With SPM on, the skip tap is also sent as a usage report.
        AppConfig.getInstance().setSpm(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.tvCountDown.performClick();
        // A skip finishes the splash straight away, without waiting for the countdown.
        assertTrue(splash.isFinishing());
        // The usage report is sent asynchronously, so the test polls the server's spm list for the
        // countdown view's key.
        assertTrue(until(() -> Server.<Map<String, String>>list("spm").stream()
                .anyMatch(r -> r.get("spm").equals("android.splash.view.countDown")), 10000));
    }

    @Test
    public void festivalAnimationPlaysOnceWhenTheUnionSwitchesItOn() {
        // Union 29 gets the openscreenAnimation switch set to the on value for newYear.
        StartEndpoints.config("29", "openscreenAnimation", "newYear", "{\"newYear\":\"开\"}");
        startedBefore();
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The animation's URL is stored in the new-year preferences once the config is fetched;
        // skipping earlier could miss the festival page.
        assertTrue(until(() -> first.newYearConfigPrefs.getString("new_year_ad_url", null) != null, 10000));
        first.tvCountDown.performClick();
        // On the first start with the switch on, skipping leads to the festival page instead of
        // the region.
        assertEquals(FestivalAdActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        FestivalAdActivity festival = Robolectric.buildActivity(FestivalAdActivity.class).setup().get();
        assertNotNull(festival.lottieRemoteImageView.getComposition());
        festival.flCloseNewYearAd.performClick();
        assertEquals(LocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A second start with the switch still on goes straight to the region, so the animation
        // plays only once.
        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        second.tvCountDown.performClick();
        assertEquals(LocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The switch is set back to the off value on the shared server config; this runs only if
        // every assertion above passed.
        StartEndpoints.config("29", "openscreenAnimation", "newYear", "{\"newYear\":\"关\"}");
    }

    /** The agreement was accepted and the guide seen on an earlier start; the app went online. */
    private void startedBefore() {
        // Writing false for HAS_SHOW_AGREEMENT and true for the updated agreement keeps both
        // agreement dialogs from showing.
        app.getSharedPreferences("HAS_SHOW_AGREEMENT_TAG", Context.MODE_PRIVATE).edit()
                .putBoolean("HAS_SHOW_AGREEMENT", false).putBoolean("HAS_SHOW_UPDATE_AGREEMENT", true).commit();
        // Version code 129 and FIRST set to false mark the guide as already seen for this install.
        app.getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE).edit()
                .putInt("APP_VERSION_CODE", 129).putBoolean("FIRST", false).commit();
        // The AppConfig singleton is created before connectivity is delivered, so it exists to
        // react when the app goes online.
        AppConfig.getInstance();
        deliverConnectivity();
        // The splash ad tests depend on this URL, so they wait up to 10000 ms for AppConfig to
        // load it from the server.
        assertTrue(until(() -> AppConfig.getInstance().getSplashImageUrl() != null, 10000));
    }

    /**
     * Counts the server's ad reports for ad 101 in one category; the tests compare counts taken
     * before and after an action.
     */
    private static long reports(String category) {
        List<Map<String, String>> reports = Server.list("adReports");
        return reports.stream().filter(r -> r.get("adId").equals("101") && r.get("adCategory").equals(category)).count();
    }
}
