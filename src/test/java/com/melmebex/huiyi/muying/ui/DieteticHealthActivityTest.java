/*
 * Opens the food guide through its route and checks its search and group screens. guide() resolves
 * the route with the router, builds the activity from the Intent it started, and waits for a group
 * label. input() reaches the search field as the first child of the search bar. The history test
 * seeds SearchHistory before the guide opens, so the search screen reads those words.
 */
package com.melmebex.huiyi.muying.ui;

import static com.melmebex.huiyi.muying.ui.MuYingSteps.find;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.next;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.shows;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.muying.widget.MuYingSearchSwitch;
import com.melmebex.huiyi.search.SearchHistory;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testing.AppTest;

/** The "can I eat" guide (route foodClassify): food groups, a group's foods, and the search by keyword. */
@RunWith(RobolectricTestRunner.class)
public class DieteticHealthActivityTest extends AppTest {

    private static DieteticHealthActivity guide() {
        // Routers.open starts the activity from the application, so its Intent is read from the
        // application's shadow, not from an activity.
        Routers.open(RuntimeEnvironment.getApplication(), "yuantuhuiyi://huiyi.app/foodClassify");
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DieteticHealthActivity guide = Robolectric.buildActivity(DieteticHealthActivity.class, route).setup().get();
        assertTrue(shows(guide, "水产"));
        return guide;
    }

    private static EditText input(MuYingSearchActivity search) {
        return (EditText) ((ViewGroup) search.findViewById(R.id.muying_search_bar)).getChildAt(0);
    }

    @Test
    public void searchFindsTheFoodsWhoseNameHoldsTheKeyword() {
        DieteticHealthActivity guide = guide();
        tap(guide.findViewById(R.id.muying_search_bar));
        MuYingSearchActivity search = next(guide, MuYingSearchActivity.class);
        assertNotNull(find(search, "热门搜索"));

        // Search runs as the text changes, and a single character matches every listed food that
        // contains it anywhere in its name.
        input(search).setText("瓜");
        assertTrue(shows(search, "西瓜"));
        assertNotNull(find(search, "苦瓜"));
        assertNull(find(search, "苹果"));

        input(search).setText("榴莲饼");
        MuYingSearchSwitch results = search.findViewById(R.id.muying_search_switch);
        // This keyword moves the switch to page 2, and the wait allows up to 5000 ms.
        assertTrue(until(() -> results.getCurrentIndex() == 2, 5000));

        input(search).setText("");
        // Clearing the text returns to page 0 at once; tapping a word there fills the field and
        // shows the results on page 1.
        assertEquals(0, results.getCurrentIndex());
        tap(find(search, "牛奶"));
        assertEquals("牛奶", input(search).getText().toString());
        assertTrue(shows(search, "牛奶"));
        assertEquals(1, results.getCurrentIndex());
    }

    @Test
    public void openingAFoodAgainKeepsTheTenWordsOfHistory() {
        // The ten words are added oldest first, which fills the history to the length the
        // expectation shows.
        for (String word : new String[] {"苹果", "菠菜", "三文鱼", "螃蟹", "生蚝", "牛奶", "咖啡", "西瓜", "苦瓜", "榴莲"}) {
            SearchHistory.getInstance().addKeyWord(RuntimeEnvironment.getApplication(), word);
        }
        DieteticHealthActivity guide = guide();
        tap(guide.findViewById(R.id.muying_search_bar));
        MuYingSearchActivity search = next(guide, MuYingSearchActivity.class);
        input(search).setText("瓜");
        assertTrue(shows(search, "西瓜"));
        tap(find(search, "西瓜"));
        // Opening 西瓜 again moves it to the front without a second copy, so the list stays ten
        // long, newest first, with the oldest word last.
        assertEquals(Arrays.asList("西瓜", "榴莲", "苦瓜", "咖啡", "牛奶", "生蚝", "螃蟹", "三文鱼", "菠菜", "苹果"),
                SearchHistory.getInstance().getKeyWords(search));
    }

    @Test
    public void aGroupListsItsOwnFoods() {
        DieteticHealthActivity guide = guide();
        // The group opens its own screen listing only its foods, so a food from another group must
        // be absent.
        tap(find(guide, "水产"));
        DieteticHealthClassifyActivity group = next(guide, DieteticHealthClassifyActivity.class);
        assertTrue(shows(group, "螃蟹"));
        assertNotNull(find(group, "三文鱼"));
        assertNull(find(group, "苹果"));
    }
}
