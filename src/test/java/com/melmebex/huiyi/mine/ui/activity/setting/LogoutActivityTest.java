/*
 * Robolectric tests of the settings screens: the cache cleaner, the update check on the about
 * screen, the message-setting switches, the debug route picker, push settings and the account rows
 * of the settings footer. Answers come from the test Server, and login comes from AppTest.
 * LogoutActivity and AboutMineActivity both finish during setup when UrlConfig has no mine
 * entries.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import static com.melmebex.huiyi.mine.MineScreens.started;
import static com.melmebex.huiyi.mine.MineScreens.tap;
import static com.melmebex.huiyi.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.message.ui.activity.MessageSettingActivity;
import com.melmebex.huiyi.mine.ui.adapter.SettingAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;
import testing.AppTest;

/** Settings: clearing the cache, checking for an update, message and push settings. */
@RunWith(RobolectricTestRunner.class)
public class LogoutActivityTest extends AppTest {

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        // The cache lives at huiyi/web under external storage; both the folder and a file inside
        // it must be created for the test to mean anything.
        File cache = new File(Environment.getExternalStorageDirectory(), "huiyi/web");
        assertTrue(cache.mkdirs() && new File(cache, "page.html").createNewFile());
        LogoutActivity settings = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        tap(settings.findViewById(R.id.rl_clean_cache_view));
        assertTrue(until(() -> "清除缓存成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Clearing removes the parent huiyi folder as well, not only web.
        assertFalse(cache.getParentFile().exists());
    }

    @Test
    public void settingsCloseWhenTheConfigHasNoMineEntries() {
        // An empty mine-entry list in the current UrlConfig makes the screen finish during setup.
        UrlConfig.current().setMineTests(new ArrayList<>());
        assertTrue(Robolectric.buildActivity(LogoutActivity.class).setup().get().isFinishing());
    }

    @Test
    public void aboutSaysTheAppIsUpToDate() {
        Activity about = Robolectric.buildActivity(AboutMineActivity.class).setup().get();
        tap(about.findViewById(R.id.fl_check_update));
        assertTrue(until(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void aboutClosesWhenTheConfigHasNoMineEntries() {
        UrlConfig.current().setMineTests(new ArrayList<>());
        assertTrue(Robolectric.buildActivity(AboutMineActivity.class).setup().get().isFinishing());
    }

    @Test
    public void theMedicalGuideSwitchIsKeptForTheUser() {
        login("13800000000", "123456");
        Map<String, Object> kept = new HashMap<>();
        kept.put("medicalGuider", 1);
        kept.put("reject", 0);
        // The server keeps message settings per phone number; here the guide flag is 1 and reject
        // is 0, and both switches must come up on from these values.
        Server.<Object, Map<String, Object>>map("messageSettings").put("13800000000", kept);
        // The loaded states turn both switches on and are not sent back; only the user's change is.
        Answers answers = new Answers();
        EventBus.getDefault().register(answers);
        Activity screen = Robolectric.buildActivity(MessageSettingActivity.class).setup().get();
        SwitchCompat guide = screen.findViewById(R.id.set_toggle_guide);
        SwitchCompat news = screen.findViewById(R.id.set_toggle_message_news);
        assertTrue(until(() -> guide.isChecked() && news.isChecked(), 5000));
        // Only this change should be sent: the server's medicalGuider becomes 0 and exactly one
        // FinalFlagEvent is posted.
        guide.setChecked(false);
        assertTrue(until(() -> Integer.valueOf(0).equals(kept.get("medicalGuider")) && answers.count == 1, 5000));
        // The condition never holds, so this only runs the looper for a second, giving any late
        // second event time to arrive.
        until(() -> false, 1000);
        assertEquals(1, answers.count);
        EventBus.getDefault().unregister(answers);
    }

    public static class Answers {
        int count;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void on(EventMessages.FinalFlagEvent event) {
            count++;
        }
    }

    @Test
    public void theRouteAddressPickedInTheDebugScreenIsUsed() {
        Activity screen = Robolectric.buildActivity(ChangeRouteURLActivity.class).setup().get();
        // The internet base address is both the row tapped and the value getRouteUrl must return
        // after btnUrl confirms the choice.
        String internet = ApiEndpoints.getRouteInternetBaseUrl();
        text(screen, internet).performClick();
        screen.findViewById(R.id.btnUrl).performClick();
        assertEquals(internet, ApiEndpoints.getRouteUrl());
    }

    @Test
    public void pushSettingsSendALoggedOutUserToLogin() {
        // Without a login the push screen starts LoginWayActivity and finishes itself.
        Activity push = Robolectric.buildActivity(PushSetingActivity.class).setup().get();
        assertEquals(LoginWayActivity.class.getName(), started(push));
        assertTrue(push.isFinishing());
    }

    @Test
    public void theSettingsFooterShowsTheAccountRowsAfterTheUserLogsIn() {
        Activity settings = Robolectric.buildActivity(LogoutActivity.class).setup().get();
        SettingAdapter adapter = new SettingAdapter(settings);
        RecyclerView list = new RecyclerView(settings);
        list.setLayoutManager(new LinearLayoutManager(settings));
        // View type 1 creates the footer holder; binding it again after login refreshes the
        // account rows from the new login state.
        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(list, 1);
        adapter.onBindViewHolder(footer, 0);
        // Logged out, the cancellation row is hidden; after login both it and the reset-phone row
        // are shown.
        assertEquals(View.GONE, footer.itemView.findViewById(R.id.fl_cancellation_num).getVisibility());
        login("13800000000", "123456");
        adapter.onBindViewHolder(footer, 0);
        assertEquals(View.VISIBLE, footer.itemView.findViewById(R.id.reset_phone_num).getVisibility());
        assertEquals(View.VISIBLE, footer.itemView.findViewById(R.id.fl_cancellation_num).getVisibility());
    }
}
