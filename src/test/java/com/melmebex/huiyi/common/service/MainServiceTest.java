package com.melmebex.huiyi.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.home.ui.activity.ADActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class MainServiceTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startShowsTheStartUpAdOncePerAd() {
        start("29", "normalVersion");
        Intent[] ad = new Intent[1];
        assertTrue(until(() -> (ad[0] = shadowOf(app).getNextStartedActivity()) != null, 10000));
        assertEquals(ADActivity.class.getName(), ad[0].getComponent().getClassName());
        assertTrue(ad[0].getStringExtra("url").endsWith("/img.medapp.example/home/banner-2.png"));

        start("29", "normalVersion");
        assertNull(startedWithin(1500));
    }

    @Test
    public void elderlyEditionOfTheDefaultUnionShowsNoStartUpAd() {
        start("29", "oldVersion");
        assertNull(startedWithin(1500));
    }

    private void start(String union, String edition) {
        AppConfig.getInstance().setUnionId(union);
        app.getSharedPreferences("SELECT_VERSION_SP", Context.MODE_PRIVATE).edit().putString("has_select_which_version", edition).commit();
        Robolectric.buildService(MainService.class).create().get().onHandleWork(new Intent("com.melmebex.huiyi.main.lanuch.action"));
    }

    private Intent startedWithin(long millis) {
        until(() -> false, millis);
        return shadowOf(app).getNextStartedActivity();
    }
}
