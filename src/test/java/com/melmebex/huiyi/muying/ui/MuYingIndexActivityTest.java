/*
 * Covers the route into the mother and baby home, the mothers' list it depends on, what the home
 * shows and where its items lead. Without a chosen mother the home finishes and starts the list,
 * which in turn sends a logged-out user to login. After login, pausing and resuming the list's
 * controller reloads it for the current account. The tips test pages the tip cards with synthetic
 * touches through swipePastLast.
 */
package com.melmebex.huiyi.muying.ui;

import static com.melmebex.huiyi.muying.ui.MuYingSteps.act;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.find;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.home;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.mothers;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.next;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.shows;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.muying.widget.TipsViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.server.Accounts;
import testing.AppTest;

/** The mother and baby home (on a tall screen that shows all of it): route momBaby, the mothers' list it needs first, and what it shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MuYingIndexActivityTest extends AppTest {

    @Test
    public void momBabyAsksForLoginAndAMotherThenShowsTheHome() {
        // Logging out first makes the mothers' list fall through to the login screen.
        UserManager.getInstance().logout();
        Routers.open(RuntimeEnvironment.getApplication(), "yuantuhuiyi://huiyi.app/momBaby");
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MuYingIndexActivity noMother = Robolectric.buildActivity(MuYingIndexActivity.class, route).setup().get();
        // With no mother chosen, the home finishes during setup and starts the mothers' list
        // instead.
        assertTrue(noMother.isFinishing());
        ActivityController<BaomaSelectActivity> mothers = Robolectric.buildActivity(BaomaSelectActivity.class,
                shadowOf(noMother).getNextStartedActivity()).setup();
        BaomaSelectActivity select = mothers.get();
        next(select, LoginWayActivity.class);
        // The list shows the not-logged-in toast as it sends the user to login.
        assertEquals("未登录", ShadowToast.getTextOfLatestToast());

        login("13800000000", "123456");
        // Pause then resume makes the list reload, now with the logged-in account's mothers.
        mothers.pause().resume();
        assertTrue(shows(select, "王芳"));
        tap(find(select, "王芳"));
        MuYingIndexActivity home = next(select, MuYingIndexActivity.class);

        // The seeded pregnancy is due in 18 weeks: the card of week 23.
        assertTrue(shows(home, "孕23周"));
        assertNotNull(find(home, "宝宝会踢腿、吞咽，能听到声音"));
        assertNotNull(find(home, "均衡饮食，按时产检"));
        assertTrue(shows(home, "产检预约"));
        assertTrue(shows(home, "分娩前的准备"));
        assertTrue(shows(home, "孕期如何补钙"));

        // The love reminder opens on the current pregnancy week, with that week's label selected.
        tap(home.findViewById(R.id.item_muying_remind_love));
        LoveRemindActivity remind = next(home, LoveRemindActivity.class);
        assertTrue(shows(remind, "怀孕第23周"));
        assertTrue(find(remind, "怀孕第23周").isSelected());
    }

    @Test
    public void mothersWithAnInvalidIdNumberAreLeftOut() {
        BaomaSelectActivity select = mothers();
        // Waiting for a listed mother first ensures the absence check runs after the list has
        // loaded.
        assertTrue(shows(select, "李娜"));
        // 赵丽's number has a wrong check character.
        assertNull(find(select, "赵丽"));
    }

    @Test
    public void anotherAccountWithoutMothersNoLongerSeesTheFormerOnes() {
        login("13800000000", "123456");
        ActivityController<BaomaSelectActivity> mothers = Robolectric.buildActivity(BaomaSelectActivity.class,
                new Intent().putExtra("sourceCode", 1)).setup();
        BaomaSelectActivity select = mothers.get();
        assertTrue(shows(select, "王芳"));

        // The second account is registered with its password hashed by MD5.
        Accounts.register("13900000001", MD5.StringToMD5("123456"));
        login("13900000001", "123456");
        // Resuming reloads the list for the new account, which has no mothers, so the empty text
        // replaces the former list.
        mothers.pause().resume();
        assertTrue(shows(select, select.getString(R.string.empty_baoma_select)));
        assertNull(find(select, "王芳"));
    }

    @Test
    public void tipsOpenAtTheTipShownAndLoadMoreAtTheEnd() {
        MuYingIndexActivity home = home("王芳");
        assertTrue(shows(home, "孕期如何补钙"));
        tap(home.findViewById(R.id.item_muying_tips));
        TipsActivity tips = next(home, TipsActivity.class);
        TipsViewPager cards = tips.findViewById(R.id.huiyi_tips_cards);
        // The adapter is set once the first page arrives with three tips, and the pager opens on
        // the tip tapped on the home.
        assertTrue(until(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3, 10000));
        assertTrue(shows(tips, "孕期如何补钙"));

        swipePastLast(tips);
        // Swiping past the last card loads the next page, which brings the count from three to
        // five.
        assertTrue(until(() -> cards.getAdapter().getCount() == 5, 10000));
        swipePastLast(tips);
        // A swipe when nothing more comes shows the toast and adds no cards.
        assertTrue(until(() -> "没有更多数据".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(5, cards.getAdapter().getCount());
    }

    /** A swipe to the left on the last tip. */
    private static void swipePastLast(TipsActivity tips) {
        TipsViewPager cards = tips.findViewById(R.id.huiyi_tips_cards);
        // Jumping without animation makes the last card current before the gesture starts.
        cards.setCurrentItem(cards.getAdapter().getCount() - 1, false);
        // Runs through act() so the gesture is spaced like a tap and the main looper is idled
        // after it.
        act(() -> {
            long now = SystemClock.uptimeMillis();
            // ACTION_DOWN goes through dispatchTouchEvent so the pager starts tracking; the move
            // from x 500 to 200 at y 300 is a 300-pixel drag to the left, sent to onTouchEvent.
            cards.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 300, 0));
            cards.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 300, 0));
        });
    }
}
