/*
 * Starts MainActivity under a chosen union, city and edition, then checks what each start shows.
 * The cases are the home tab, the other tabs with the H5 version refresh, deep links to tabs, the
 * update prompt for a newer release, the no-show notice for a logged-in user, and the elderly
 * edition. start() writes the settings before building the activity. next() and noneStarted()
 * drain the started-activity queue, and texts() flattens a view tree's visible text for the
 * assertions.
 */
package com.melmebex.huiyi.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.api.entity.UpdateBean;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.headlines.news.HeadLinesFragment;
import com.melmebex.huiyi.home.ui.fragment.HomeFragment;
import com.melmebex.huiyi.home.ui.fragment.OldAgeVersionHomeFragment;
import com.melmebex.huiyi.message.ui.fragment.MessageFragment;
import com.melmebex.huiyi.mine.ui.fragment.MineFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.MainEndpoints;
import standin.server.Server;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class MainActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void homeTabShowsTheUnionsBannersMenusAndHospitals() {
        MainActivity main = start("29", "normalVersion", new Intent());
        // The test waits for the hospital list header with its count of 5, then reads the other
        // texts once.
        assertTrue(until(() -> texts(main.getWindow().getDecorView()).contains("医院列表(5)"), 10000));
        List<String> texts = texts(main.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("预约挂号", "报告查询", "门诊缴费", "更多", "市第一人民医院", "城区医疗集团")));
        assertTrue(main.findViewById(R.id.home_banner).getBackground() == null);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void eachTabShowsItsListAndRefreshesTheH5Version() {
        // The news records are copied and cleared, then put back in finally, so the shared list is
        // restored however the test ends.
        List<Object> news = new ArrayList<>(Server.list("newsRecords"));
        Server.list("newsRecords").clear();
        try {
            MainActivity main = start("29", "normalVersion", new Intent());
            // The stored H5 version is lowered first, so the refresh to 1.12.96 shows up as a
            // change.
            AppConfig.getInstance().setH5Version("0.0.1");
            main.mNewTabView.performClick();
            assertTrue(until(() -> shown(main) instanceof HeadLinesFragment, 5000));
            assertTrue(until(() -> texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("推荐", "健康")), 10000));
            assertTrue(until(() -> "1.12.96".equals(AppConfig.getInstance().getH5VersionOrDefault()), 10000));

            ((View) main.mMessageTabView.getParent()).performClick();
            assertTrue(until(() -> shown(main) instanceof MessageFragment, 5000));
            assertTrue(until(() -> texts(main.getWindow().getDecorView()).contains("就诊提醒"), 10000));

            main.mMainTabView.performClick();
            assertTrue(until(() -> shown(main) instanceof MineFragment, 5000));
            assertTrue(until(() -> texts(main.getWindow().getDecorView()).contains("我的服务"), 10000));
            assertEquals(MainActivity.MINE, main.getCurrentDisplay());
        } finally {
            Server.list("newsRecords").addAll(news);
        }
    }

    @Test
    public void tabDeepLinkOpensThatTabAndOtherLinksKeepHome() {
        List<Object> news = new ArrayList<>(Server.list("newsRecords"));
        Server.list("newsRecords").clear();
        try {
            // The news link sets the current display to NEWS at once, and the fragment appears
            // after.
            MainActivity main = start("29", "normalVersion", new Intent(Intent.ACTION_VIEW, Uri.parse("yuantuhuiyi://huiyi.app/news")));
            assertEquals(MainActivity.NEWS, main.getCurrentDisplay());
            assertTrue(until(() -> shown(main) instanceof HeadLinesFragment, 5000));
        } finally {
            Server.list("newsRecords").addAll(news);
        }
        // A link that names no tab leaves the start on HOME.
        MainActivity other = start("29", "normalVersion", new Intent(Intent.ACTION_VIEW, Uri.parse("yuantuhuiyi://huiyi.app/webveiw?url=https://s.medapp.example/a.html")));
        assertEquals(MainActivity.HOME, other.getCurrentDisplay());
    }

    @Test
    public void onlyANewerReleaseOpensTheUpdate() {
        start("29", "normalVersion", new Intent());
        // With only the existing releases, no UpdateActivity may start.
        assertTrue(noneStarted(UpdateActivity.class));

        // Adds release 3.41.0, and the finally block removes the last release to restore the list.
        MainEndpoints.release("3.41.0", 1, "修复了已知问题");
        try {
            start("29", "normalVersion", new Intent());
            Intent[] update = new Intent[1];
            // next() skips other started activities until it reaches UpdateActivity, whose intent
            // carries the release as an UpdateBean.
            assertTrue(until(() -> (update[0] = next(UpdateActivity.class)) != null, 10000));
            UpdateBean bean = update[0].getParcelableExtra("data");
            assertEquals("3.41.0", bean.getLastestVersionNumber());
            UpdateActivity dialog = Robolectric.buildActivity(UpdateActivity.class, update[0]).setup().get();
            assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("3.41.0", "修复了已知问题", "立即下载")));
            assertEquals("3.41.0", AppConfig.getInstance().getUpdateOnlineVersion());
        } finally {
            Server.list("releases").remove(Server.list("releases").size() - 1);
        }
    }

    @Test
    public void loggedInStartShowsNoShowNoticesOnceAndCountsUnread() {
        // Queues an unread type-60 message for the user before login, so the start finds it.
        MainEndpoints.message("13800000000", 60, "爽约提醒", "您于06-01的预约未就诊", 1);
        login("13800000000", "123456");
        start("29", "normalVersion", new Intent());
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null, 10000));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("爽约提醒", "您于06-01的预约未就诊", "查看爽约记录")));
        // After the notice, the unread count must reach 1 and the stored type-60 message must lose
        // its newMsg flag of 1, which keeps the notice from showing twice.
        assertTrue(until(() -> UserManager.getInstance().getUnReadMessageCount() == 1, 10000));
        assertTrue(until(() -> Server.<String, List<Map<String, Object>>>map("userMessages").get("13800000000").stream()
                .noneMatch(m -> m.get("msgType").equals(60) && m.get("newMsg").equals(1)), 10000));
    }

    @Test
    public void elderlyEditionShowsItsHomeWithoutTheTabs() {
        MainActivity main = start("29", "oldVersion", new Intent());
        assertTrue(shown(main) instanceof OldAgeVersionHomeFragment);
        // The elderly edition hides the tab selector with INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.selectorLayout.getVisibility());
        assertTrue(until(() -> texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("切换版本", "预约挂号", "市第一人民医院")), 10000));
    }

    private MainActivity start(String union, String edition, Intent intent) {
        AppConfig.getInstance().setUnionId(union);
        AppConfig.getInstance().setCityName(union.equals("29") ? "青岛" : "杭州");
        // commit() writes the edition synchronously, so the activity built below already reads it.
        app.getSharedPreferences("SELECT_VERSION_SP", Context.MODE_PRIVATE).edit().putString("has_select_which_version", edition).commit();
        deliverConnectivity();
        // setClass keeps a deep-link intent's action and data while pointing it at MainActivity.
        return Robolectric.buildActivity(MainActivity.class, intent.setClass(app, MainActivity.class)).setup().get();
    }

    private Intent next(Class<?> activity) {
        // getNextStartedActivity removes each intent it returns, so unmatched ones are dropped and
        // a later call sees only newer starts.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (activity.getName().equals(intent.getComponent().getClassName())) return intent;
        }
        return null;
    }

    private boolean noneStarted(Class<?> activity) {
        // A condition that never holds makes until() spend its whole 1.5 s before the queue is
        // checked.
        until(() -> false, 1500);
        return next(activity) == null;
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // The first visible fragment wins, and the result is null if none is visible.
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    /** The texts of the shown text views under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Any view that is not VISIBLE, whether GONE or INVISIBLE, drops its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return texts;
        // TextView subclasses such as buttons count too, and a view that is both a TextView and a
        // ViewGroup adds its own text before its children's.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
