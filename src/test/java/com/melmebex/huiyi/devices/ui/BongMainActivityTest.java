/*
 * A Robolectric test that opens BongMainActivity for a bound band and sends it local broadcasts.
 * It checks that the connection banner hides while the band is connected and shows again once it
 * disconnects.
 */
package com.melmebex.huiyi.devices.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.devices.entity.BindData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class BongMainActivityTest extends AppTest {

    @Test
    public void theBannerFollowsTheBandsConnection() {
        // The band is passed in the "data" extra, which the screen reads when it is created.
        BindData band = new BindData("370202199001011234", "小明", 170, 60f, "00:11:22:33:44:55", "Bong", 0L);
        BongMainActivity screen = Robolectric.buildActivity(BongMainActivity.class,
                new Intent().putExtra("data", band)).setup().get();
        View banner = screen.findViewById(R.id.tv_blestate);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(screen);
        // sendBroadcastSync runs the receivers before returning, so the banner can be checked
        // right after each broadcast; the action string and status extra are what the screen
        // listens for.
        broadcasts.sendBroadcastSync(new Intent("BongMainActivity").putExtra("status", "CONNECTED"));
        assertEquals(View.GONE, banner.getVisibility());
        broadcasts.sendBroadcastSync(new Intent("BongMainActivity").putExtra("status", "DISCONNECTED"));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
