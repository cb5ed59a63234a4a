/*
 * Exercises the home fragment inside MainActivity and the screens it opens: reminders, the
 * district filter, window services with their search, and service menus that open either a route
 * or a web page. home sets union 29, the city and the normal version preference, then builds a new
 * MainActivity. That means each login or logout on the server side needs a fresh home to take
 * effect. Views are found by their shown text through MainActivityTest.texts and the local view
 * search. click pauses first, then climbs from the matched text to the nearest ancestor with a
 * click listener.
 */
package com.melmebex.huiyi.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.melmebex.huiyi.home.ui.activity.MainActivityTest.texts;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.home.ui.activity.CorplistActivity;
import com.melmebex.huiyi.home.ui.activity.HomeBottomServiceActivity;
import com.melmebex.huiyi.home.ui.activity.MainActivity;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.remind.ui.activity.RemindListActivity;
import com.melmebex.huiyi.search.ui.activity.SearchWindowServiceActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.Server;
import testing.AppTest;

/**
 * The 2000dp-tall screen lets the home lay out all its sections at once, so text searches reach
 * items further down the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HomeFragmentTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void remindersOfTheUserOpenTheirList() {
        // Emptying the server's sessions map means the home loads with no logged-in user.
        Server.map("sessions").clear();
        MainActivity main = home();
        // The hospital list header with five entries is the sign that the home has finished
        // loading its data.
        assertTrue(until(() -> texts(main.getWindow().getDecorView()).contains("医院列表(5)"), 10000));
        // Without a user, the reminder switcher stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.item_home_remind_switcher).getVisibility());

        login("13800000000", "123456");
        // The earlier home was built before login, so a new one is built to load the user's
        // reminders.
        MainActivity loggedIn = home();
        View switcher = loggedIn.findViewById(R.id.item_home_remind_switcher);
        assertTrue(until(() -> switcher.getVisibility() == View.VISIBLE, 10000));
        switcher.performClick();
        assertEquals(RemindListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        RemindListActivity list = Robolectric.buildActivity(RemindListActivity.class).setup().get();
        assertTrue(until(() -> texts(list.getWindow().getDecorView()).containsAll(Arrays.asList("挂号提醒", "缴费提醒", "报告提醒")), 10000));
        // The list shows registration, payment and report reminders, but no queue reminders.
        assertFalse(texts(list.getWindow().getDecorView()).contains("排队提醒"));
    }

    @Test
    public void aUserWithoutRemindersSeesTheNoReminderNoteNotAnError() {
        Server.map("sessions").clear();
        RemindListActivity list = Robolectric.buildActivity(RemindListActivity.class).setup().get();
        // With no user, the reminder list shows its no-data layout instead of an error.
        assertTrue(until(() -> list.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE, 10000));
    }

    @Test
    public void districtFilterKeepsTheHospitalsOfTheChosenDistrict() {
        MainActivity main = home();
        assertTrue(until(() -> texts(main.getWindow().getDecorView()).contains("医院列表(5)"), 10000));
        // A condition that never holds makes until use its whole 600 budget, which works as the
        // pause the fast-click guard needs.
        until(() -> false, 600);
        main.findViewById(R.id.item_home_choice).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView districts = popup.getContentView().findViewById(R.id.recycler_cities);
        // The district popup lists five entries; the click waits until all five rows exist.
        assertTrue(until(() -> districts.getChildCount() == 5, 5000));
        until(() -> false, 600);
        // The third district row is chosen; afterwards the list should narrow to one hospital,
        // 市中医院 in 市北区.
        districts.getChildAt(2).findViewById(R.id.tv_city).performClick();
        assertTrue(until(() -> texts(main.getWindow().getDecorView()).contains("医院列表(1)"), 5000));
        List<String> texts = texts(main.getWindow().getDecorView());
        assertTrue(texts.contains("市中医院") && !texts.contains("市第一人民医院") && texts.contains("市北区"));
    }

    @Test
    public void windowServicesOpenForUsersAndSearchByName() {
        Server.map("sessions").clear();
        MainActivity main = home();
        assertTrue(until(() -> texts(main.getWindow().getDecorView()).contains("更多"), 10000));
        // Without a user, a paid service sends the user to the login screen first.
        click(main, "门诊缴费");
        assertEquals(LoginWayActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        click(main, "更多");
        // Expanding 更多 reveals 便民服务 and swaps in a 收起 label.
        assertTrue(until(() -> texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("便民服务", "收起")), 5000));

        login("13800000000", "123456");
        MainActivity loggedIn = home();
        assertTrue(until(() -> texts(loggedIn.getWindow().getDecorView()).contains("更多"), 10000));
        click(loggedIn, "更多");
        assertTrue(until(() -> texts(loggedIn.getWindow().getDecorView()).contains("便民服务"), 5000));
        click(loggedIn, "便民服务");
        Intent services = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeBottomServiceActivity.class.getName(), services.getComponent().getClassName());
        // The services screen is built from the intent the home started, so it gets the same
        // extras.
        Activity all = Robolectric.buildActivity(HomeBottomServiceActivity.class, services).setup().get();
        assertTrue(until(() -> texts(all.getWindow().getDecorView()).containsAll(Arrays.asList("就医服务", "门诊缴费", "便民服务", "母婴健康")), 10000));

        all.findViewById(R.id.home_bottom_service_search).performClick();
        Intent search = shadowOf(app).getNextStartedActivity();
        Activity found = Robolectric.buildActivity(SearchWindowServiceActivity.class, search).setup().get();
        assertTrue(until(() -> found.findViewById(R.id.home_service_list).isShown(), 10000));
        ((EditText) found.findViewById(R.id.home_service_search_title)).setText("缴费");
        // Searching 缴费 keeps the matching 门诊缴费 under its group 就医服务 and drops the unmatched group
        // 便民服务.
        assertTrue(until(() -> texts(found.getWindow().getDecorView()).containsAll(Arrays.asList("就医服务", "门诊缴费")), 5000));
        assertFalse(texts(found.getWindow().getDecorView()).contains("便民服务"));
        ((EditText) found.findViewById(R.id.home_service_search_title)).setText("挂号费");
        // A query that matches no service shows the not-found note.
        assertTrue(until(() -> texts(found.getWindow().getDecorView()).contains("未找到相关服务"), 5000));
    }

    @Test
    public void serviceMenusOpenTheirRouteElseTheirPage() {
        login("13800000000", "123456");
        MainActivity main = home();
        assertTrue(until(() -> texts(main.getWindow().getDecorView()).containsAll(Arrays.asList("排队叫号", "市第一人民医院")), 10000));
        click(main, "预约挂号");
        Intent route = shadowOf(app).getNextStartedActivity();
        // 预约挂号 has a native route, so it opens the hospital list rather than a page.
        assertEquals(CorplistActivity.class.getName(), route.getComponent().getClassName());
        click(main, "排队叫号");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(BroswerActivity.class.getName(), page.getComponent().getClassName());
        // 排队叫号 has no route here, so it opens its queuing page in the browser.
        assertTrue(page.getStringExtra("url").contains("tms/h5/queuing.html"));
    }

    private MainActivity home() {
        AppConfig.getInstance().setUnionId("29");
        AppConfig.getInstance().setCityName("青岛");
        // Storing normalVersion as the chosen version lets MainActivity show the normal home
        // without asking for a version.
        app.getSharedPreferences("SELECT_VERSION_SP", Context.MODE_PRIVATE).edit()
                .putString("has_select_which_version", "normalVersion").commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Clicks the view with that text, after the pause the app's fast-click guard asks for. */
    private static void click(Activity activity, String text) {
        until(() -> false, 600);
        // The text often sits in a view without its own listener, so the loop climbs to the first
        // ancestor that has one and clicks it.
        View view = view(activity.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * A depth-first search that returns the first TextView whose full text equals the given text,
     * hidden or not; null when there is none.
     */
    private static View view(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = view(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
