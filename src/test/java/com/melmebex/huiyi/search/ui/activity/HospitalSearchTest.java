/*
 * Tests searching inside one hospital, the kept search words, and the destination hospital list,
 * all opened through app routes. route opens a URI from the application context and builds
 * whichever activity the resulting Intent names. The search helper types words and presses Enter.
 * History is a persisted singleton, so it is cleared before each test for the order checks to
 * start empty. The tall h2000dp screen lets the lists lay out more rows.
 */
package com.melmebex.huiyi.search.ui.activity;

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
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.search.other.SearchHistory;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HospitalSearchTest extends AppTest {

    @Before
    public void noHistory() {
        // SearchHistory keeps words across tests, and the later history equality checks assume an
        // empty start.
        SearchHistory.getInstance(RuntimeEnvironment.getApplication()).clearHistory();
    }

    /**
     * The target class comes from the started Intent's component and is loaded by name, so one
     * helper serves every route. A missing class becomes an AssertionError.
     */
    private static Activity route(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(Routers.open(app, uri));
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void search(Activity page, int input, String words) {
        ((EditText) page.findViewById(input)).setText(words);
        enter(page);
    }

    @Test
    public void inAHospitalTheSearchFindsItsDepartmentsAndDoctorsOnly() {
        Activity page = route("yuantuhuiyi://huiyi.app/search?corpId=1001&sourceId=0");
        search(page, R.id.et_search, "科");
        // With corpId 1001 the first results list this department but not the orthopedics one.
        assertTrue(until(() -> text(page, "心血管内科") != null, 10000));
        assertNull(text(page, "骨科"));
        click(text(page, "查看全部相关科室"));
        // The see-all tap starts SearchDetailActivity; started hands its Intent to the built
        // screen, which then shows the department missing from the short list.
        Activity all = Robolectric.buildActivity(SearchDetailActivity.class, started(page)).setup().get();
        assertTrue(until(() -> text(all, "骨科") != null, 10000));

        search(page, R.id.et_search, "李");
        assertTrue(until(() -> text(page, "李晓梅") != null, 10000));
        assertNotNull(text(page, "副主任医师"));
        search(page, R.id.et_search, "周");
        // A keyword with no match shows the search_unfind view.
        assertTrue(until(() -> page.findViewById(R.id.search_unfind).getVisibility() == View.VISIBLE, 10000));
        // Each of the three searches is kept in the order typed.
        assertEquals(Arrays.asList("科", "李", "周"), SearchHistory.getInstance(page).loadHistory());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndTheKeptWordsCanBeCleared() {
        Activity page = route("yuantuhuiyi://huiyi.app/search?corpId=1001&sourceId=0");
        // The empty history shows the no-history view on opening.
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_nohistory).getVisibility());
        // Enter on an empty box only toasts.
        enter(page);
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());

        search(page, R.id.et_search, "骨科");
        assertTrue(until(() -> text(page, "骨科") != null, 10000));
        ((EditText) page.findViewById(R.id.et_search)).setText("");
        assertTrue(until(() -> text(page, "骨科") != null && text(page, "清空") != null, 10000));
        click(text(page, "清空"));
        // Clearing both shows the no-history view again and empties the stored list.
        assertEquals(View.VISIBLE, page.findViewById(R.id.search_nohistory).getVisibility());
        assertTrue(SearchHistory.getInstance(page).loadHistory().isEmpty());
    }

    @Test
    public void theDestinationListShowsTheUnionsHospitalsAndNarrowsToAName() {
        Activity page = route("yuantuhuiyi://huiyi.app/destinationList");
        // The header carries the count of hospitals listed, 8 before filtering.
        assertTrue(until(() -> text(page, "选择您要前往的医院(8)") != null, 10000));
        assertNotNull(text(page, "青岛市市北区健康路11号"));
        EditText input = page.findViewById(R.id.hospital_toolbar_search_title);
        input.requestFocus();
        // The shadow has to treat the box as focused for the key event to reach it.
        shadowOf(page).setCurrentFocus(input);
        input.setText("社区");
        // the box acts when Enter is let go
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // Filtering by the typed name leaves 2 hospitals and drops the others, such as the one
        // checked below.
        assertTrue(until(() -> text(page, "选择您要前往的医院(2)") != null, 10000));
        assertNull(text(page, "市中医院"));
    }
}
