/*
 * Tests the messages tab of MainActivity: the types it lists, their unread badges, and how opening
 * a type lowers them. messagesTab logs in and opens MainActivity on the MESSAGE tab, then waits
 * until the types show. badge climbs from a type's label to its linearLayout_message row and
 * returns the text of the first shown BadgeView found depth first. Opening a type starts
 * MessageDetailActivity, which the test builds from the started intent. After a pause and resume
 * of the main screen, that type's badge must be gone. close tears down both controllers.
 */
package com.melmebex.huiyi.message.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.BadgeView;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.home.ui.activity.MainActivity;
import com.melmebex.huiyi.message.ui.activity.MessageDetailActivity;
import org.greenrobot.eventbus.EventBus;
import com.melmebex.huiyi.core.EventMessages;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import standin.server.MainEndpoints;
import standin.server.MessageEndpoints;
import testing.AppTest;
import testing.Views;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MessageFragmentTest extends AppTest {
    private ActivityController<MainActivity> main;
    private ActivityController<MessageDetailActivity> detail;

    @After
    public void close() {
        // Only the tests that open a type build detail, so it may be null; every test sets main
        // through messagesTab.
        if (detail != null) detail.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    private View messagesTab() {
        login("13800000000", "123456");
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", MainActivity.MESSAGE)).setup();
        View root = main.get().getWindow().getDecorView();
        // The label 就诊提醒 showing means the type list has loaded.
        assertTrue(until(() -> Views.shows(root, "就诊提醒"), 10000));
        return root;
    }

    /** The badge over a type's icon; "" when it has none. */
    private static String badge(View root, String type) {
        View row = Views.withText(root, type).get(0);
        while (row.getId() != R.id.linearLayout_message) row = (View) row.getParent();
        return badgeIn(row);
    }

    private static String badgeIn(View view) {
        // Only a shown BadgeView counts, so a hidden badge reads as no badge.
        if (view instanceof BadgeView && view.isShown()) return ((BadgeView) view).getText().toString();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String badge = badgeIn(((ViewGroup) view).getChildAt(i));
            // An empty result means the child has no shown badge, so the search goes on to the
            // next child; a badge whose text is empty is also passed over.
            if (!badge.isEmpty()) return badge;
        }
        return "";
    }

    @Test
    public void messagesTabShowsTypesWithTheirUnreadCounts() {
        // Adds one unread report message for this phone before the tab loads, which gives 报告单提醒 a
        // badge of 1 and shows its title.
        MainEndpoints.message("13800000000", 20, "报告已出", "您的血常规检查报告已出", 1);
        View root = messagesTab();
        assertEquals("1", badge(root, "报告单提醒"));
        assertTrue(Views.shows(root, "报告已出"));
        assertEquals("1", badge(root, "就诊提醒"));
        assertEquals("", badge(root, "充值缴费提醒"));
        assertTrue(Views.shows(root, "充值成功"));
        assertEquals("", badge(root, "健康资讯"));
    }

    @Test
    public void openingATypeListsItsMessagesAndLowersTheCounts() {
        View root = messagesTab();
        assertEquals("1", badge(root, "就诊提醒"));
        // The count MainActivity keeps for the tab badge and the launcher badge.
        assertTrue(until(() -> UserManager.getInstance().getUnReadMessageCount() > 0, 5000));
        // The total is saved so that the count after reading can be checked as exactly one lower.
        int before = UserManager.getInstance().getUnReadMessageCount();

        Views.click(root, "就诊提醒");
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        // 就诊提醒 opens the detail screen with msgType 1.
        assertEquals(1, opened.getIntExtra("msgType", 0));
        detail = Robolectric.buildActivity(MessageDetailActivity.class, opened).setup();
        View list = detail.get().getWindow().getDecorView();
        assertTrue(until(() -> Views.shows(list, "就诊提醒") && Views.shows(list, "挂号成功"), 10000));
        // Each read the screen marks asks MainActivity to count again; those counts may end in any
        // order, so the count is taken once more after them, as a read does.
        until(() -> false, 1000);
        EventBus.getDefault().post(new EventMessages.FinalFlagEvent(true));
        // One message of this type was read, so the total must drop by exactly one.
        assertTrue(until(() -> UserManager.getInstance().getUnReadMessageCount() == before - 1, 10000));

        // Pausing and resuming the main screen comes before the badge check, which waits up to 10
        // s for the badge to clear.
        main.pause().resume();
        assertTrue(until(() -> badge(root, "就诊提醒").isEmpty(), 10000));
    }

    @Test
    public void openingACatalogReadsItAsAWhole() {
        // Publishes one more item, so that 健康资讯 starts with one unread.
        MessageEndpoints.publish(101, "流感疫苗开始接种");
        View root = messagesTab();
        assertEquals("1", badge(root, "健康资讯"));
        Views.click(root, "健康资讯");
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        // This type opens with isNewMsgType true instead of a msgType, and its list shows the new
        // item together with an older one.
        assertTrue(opened.getBooleanExtra("isNewMsgType", false));
        detail = Robolectric.buildActivity(MessageDetailActivity.class, opened).setup();
        View list = detail.get().getWindow().getDecorView();
        assertTrue(until(() -> Views.shows(list, "流感疫苗开始接种") && Views.shows(list, "每天喝够八杯水"), 10000));

        main.pause().resume();
        assertTrue(until(() -> badge(root, "健康资讯").isEmpty(), 10000));
    }
}
