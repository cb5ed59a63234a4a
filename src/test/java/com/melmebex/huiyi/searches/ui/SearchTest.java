/*
 * Robolectric tests of search. SearchHistoryActivity takes a keyword with suggestions and keeps a
 * history, and SearchIndexActivity shows the results in tabs of SearchItemFragment pages filled
 * from the test Server. The @Before step clears the shared SearchHistory so each test starts with
 * none. tab finds a tab's fragment by its index, and popupRoot returns the window added last,
 * which is how the hospital filter pop-up is reached.
 */
package com.melmebex.huiyi.searches.ui;

import static com.melmebex.huiyi.hospital.HospitalScreens.click;
import static com.melmebex.huiyi.hospital.HospitalScreens.enter;
import static com.melmebex.huiyi.hospital.HospitalScreens.started;
import static com.melmebex.huiyi.hospital.HospitalScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.search.other.SearchHistory;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.Server;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchTest extends AppTest {

    @Before
    public void noHistory() {
        SearchHistory.getInstance(RuntimeEnvironment.getApplication()).clearHistory();
    }

    private static Activity results(String keyword) {
        // The results screen reads its keyword from the "keyWord" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchIndexActivity.class).putExtra("keyWord", keyword);
        return Robolectric.buildActivity(SearchIndexActivity.class, intent).setup().get();
    }

    @Test
    public void typingSuggestsAndSearchingKeepsTheKeywordAndOpensTheTabbedResults() {
        Activity search = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        // Content loaded when the screen opens is waited for before typing.
        assertTrue(until(() -> text(search, "张建国") != null, 10000));
        EditText input = search.findViewById(R.id.et_search);
        input.setText("心血");
        // Typing a prefix brings suggestions into rv_tip, such as the department whose name starts
        // with it.
        assertTrue(until(() -> text(search, "心血管内科") != null, 10000));
        assertEquals(View.VISIBLE, search.findViewById(R.id.rv_tip).getVisibility());

        // Enter opens the results with the typed keyword and stores it as the only history entry.
        enter(search);
        Intent opened = started(search);
        assertEquals(SearchIndexActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("心血", opened.getStringExtra("keyWord"));
        assertEquals(Collections.singletonList("心血"), SearchHistory.getInstance(search).loadHistory());

        Activity results = Robolectric.buildActivity(SearchIndexActivity.class, opened).setup().get();
        // The first tab lists doctors and a related-departments section, but no related-hospitals
        // section for this keyword.
        assertTrue(until(() -> text(results, "张建国 主任医师") != null, 10000));
        assertNotNull(text(results, "相关科室"));
        assertNull(text(results, "相关医院"));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndTheHistoryPutsTheLastSearchFirstAndCanBeCleared() {
        Activity search = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        // An empty keyword only shows a toast, and no screen starts.
        enter(search);
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(started(search));

        EditText input = search.findViewById(R.id.et_search);
        // Searching 骨科, 胃炎, 骨科 stores each keyword once with the newest first, so the repeat moves
        // 骨科 to the front, giving [骨科, 胃炎].
        for (String keyword : new String[] {"骨科", "胃炎", "骨科"}) {
            input.setText(keyword);
            enter(search);
            assertEquals(keyword, started(search).getStringExtra("keyWord"));
        }
        assertEquals(Arrays.asList("骨科", "胃炎"), SearchHistory.getInstance(search).loadHistory());
        Activity again = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        // Tapping a history entry searches it again and moves it to the front, giving [胃炎, 骨科].
        click(text(again, "胃炎"));
        assertEquals("胃炎", started(again).getStringExtra("keyWord"));
        assertEquals(Arrays.asList("胃炎", "骨科"), SearchHistory.getInstance(search).loadHistory());
        // Clearing hides the history block and empties the stored list.
        click(again.findViewById(R.id.history_clear));
        assertEquals(View.GONE, again.findViewById(R.id.layout_search_history).getVisibility());
        assertTrue(SearchHistory.getInstance(again).loadHistory().isEmpty());
    }

    @Test
    public void seeMoreTurnsToTheTabOfItsKindAndADoctorOpensTheDoctorsPage() {
        Activity results = results("内科");
        assertTrue(until(() -> text(results, "相关科室") != null, 10000));
        // "查看更多" in the first tab's section turns the pager to the tab of that kind, item 2, whose
        // page lists doctors without the section headers of the first tab.
        click(text(tab(results, 0).getView(), "查看更多"));
        ViewPager pager = results.findViewById(R.id.news_viewpager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(until(() -> tab(results, 2) != null && text(tab(results, 2).getView(), "周文 副主任医师") != null, 10000));
        assertNull(text(tab(results, 2).getView(), "相关科室"));

        Activity doctors = results("张建国");
        assertTrue(until(() -> text(doctors, "张建国 主任医师") != null, 10000));
        // Tapping a doctor opens BroswerActivity on doctor.html with the hospital, department and
        // doctor codes in its query.
        click(text(doctors, "张建国 主任医师"));
        Intent page = started(doctors);
        assertEquals(BroswerActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("doctor.html?corpId=1001&deptCode=XXGNK&doctCode=D001&"));
    }

    @Test
    public void theHospitalFilterNarrowsTheHospitalTab() {
        Activity results = results("市");
        ((ViewPager) results.findViewById(R.id.news_viewpager)).setCurrentItem(1);
        // Tab 1 lists hospitals; both hospitals matching 市 must load before the filter is used.
        SearchItemFragment corps = tab(results, 1);
        assertTrue(until(() -> text(corps.getView(), "市妇幼保健院") != null && text(corps.getView(), "市中医院") != null, 10000));
        assertTrue(until(() -> corps.headLayout.getVisibility() == View.VISIBLE, 10000));
        // choiceLayout opens the filter pop-up; picking a level and confirming drops the hospital
        // outside that level while the other remains.
        click(corps.choiceLayout);
        assertTrue(until(() -> text(popupRoot(), "三乙") != null, 10000));
        click(text(popupRoot(), "三乙"));
        click(text(popupRoot(), "确定"));
        assertTrue(until(() -> text(corps.getView(), "市中医院") == null, 10000));
        assertNotNull(text(corps.getView(), "市妇幼保健院"));
    }

    /** The tab's page, once the pager has made it. */
    @Test
    public void anExactDoctorWhoIsFullyBookedIsNotTaggedBookable() {
        // The server's doctor list is edited before the search runs, so the result carries the
        // fully booked status.
        Server.<Map<String, Object>>list("doctors").stream().filter(d -> "张建国".equals(d.get("name")))
                .forEach(d -> d.put("reserveStatus", "已满"));
        Activity doctors = results("张建国");
        assertTrue(until(() -> text(doctors, "张建国 主任医师") != null, 10000));
        ImageView tag = tab(doctors, 0).getView().findViewById(R.id.rv_tag);
        // A fully booked doctor gets the icon_search_yiman tag, checked by the resource its
        // drawable was created from.
        assertEquals(R.mipmap.icon_search_yiman, shadowOf(tag.getDrawable()).getCreatedFromResId());
    }

    /**
     * Scans the activity's support fragments for the SearchItemFragment with the given index;
     * gives null until the pager has created that page.
     */
    private static SearchItemFragment tab(Activity results, int index) {
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) results).getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchItemFragment && ((SearchItemFragment) f).index == index) return (SearchItemFragment) f;
        }
        return null;
    }

    /** The root of the pop-up window shown last. */
    private static View popupRoot() {
        // Reads the private mViews list of WindowManagerGlobal, which holds the root views of
        // added windows in order, so the last one is the newest window.
        java.util.List<View> roots = org.robolectric.util.ReflectionHelpers.getField(android.view.WindowManagerGlobal.getInstance(), "mViews");
        return roots.get(roots.size() - 1);
    }
}
