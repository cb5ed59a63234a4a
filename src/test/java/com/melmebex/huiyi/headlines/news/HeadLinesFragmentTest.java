/*
 * Robolectric tests of the news tab in MainActivity, fed by the test Server. They cover its
 * classify tabs, each tab's article list, paging by scrolling, switching tabs and opening an
 * article in BroswerActivity. Each test gets a fresh MainActivity from openNewsTab and close tears
 * it down, so a test that changes the server's records reopens the tab to see them. Views.shows
 * and Views.click find views by their text.
 */
package com.melmebex.huiyi.headlines.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.home.ui.activity.MainActivity;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import standin.server.Server;
import testing.AppTest;
import testing.Views;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HeadLinesFragmentTest extends AppTest {
    private ActivityController<MainActivity> main;
    private View root;

    @Before
    public void openNewsTab() {
        // The "type" extra selects the news tab when MainActivity starts.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", MainActivity.NEWS)).setup();
        root = main.get().getWindow().getDecorView();
    }

    @After
    public void close() {
        // pause, stop and destroy run in that order so the screen goes through a normal shutdown
        // before the next test.
        main.pause().stop().destroy();
    }

    @Test
    public void newsTabListsClassifiesAndTheFirstOnesArticles() {
        // Articles come from the server, so the first one is waited for before the rest are
        // checked.
        assertTrue(until(() -> Views.shows(root, "秋冬季节如何预防感冒"), 10000));
        assertTrue(Views.shows(root, "推荐") && Views.shows(root, "健康") && Views.shows(root, "育儿"));
        assertTrue(Views.shows(root, "一图读懂高血压"));
        // An article of another classify must not show while the first classify is selected.
        assertFalse(Views.shows(root, "宝宝发烧怎么办"));
    }

    @Test
    public void scrollingToTheEndAddsEachNextPageOnce() {
        // 45 articles in the first classify: pages of 20, 20 and 5.
        List<Map<String, Object>> news = Server.list("newsRecords");
        // Each copy of the first record gets a new id and title, so the list sees 40 distinct
        // articles added to the first classify.
        for (int i = 0; i < 40; i++) {
            Map<String, Object> article = new LinkedHashMap<>(news.get(0));
            article.put("id", Server.nextId());
            article.put("title", "健康小贴士" + i);
            news.add(article);
        }
        // The tab is reopened so its first request is made after the records were added.
        main.pause().stop().destroy();
        openNewsTab();
        assertTrue(until(() -> Views.shows(root, "秋冬季节如何预防感冒"), 10000));
        RecyclerView list = listShowing(root, "秋冬季节如何预防感冒");
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(20, adapter.getData().size());
        // Scrolling to the last row asks for the next page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(until(() -> adapter.getData().size() > 20, 10000));
        // A further second lets any repeated load finish, so exactly 40 shows that the second page
        // was added once, not twice.
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals(40, adapter.getData().size());
        // after a look at the next classify, the last page follows on
        Views.click(root, "健康");
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        Views.click(root, "推荐");
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(until(() -> adapter.getData().size() > 40, 10000));
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        assertEquals(45, adapter.getData().size());
    }

    /**
     * Depth-first search for the first RecyclerView that shows the text; a leaf view that is not
     * such a list gives null, as does a tree without one.
     */
    private static RecyclerView listShowing(View view, String text) {
        if (view instanceof RecyclerView && Views.shows(view, text)) return (RecyclerView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = listShowing(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void switchingClassifyShowsItsList() {
        assertTrue(until(() -> Views.shows(root, "育儿"), 10000));
        Views.click(root, "育儿");
        // The pager scrolls to the page as frames are drawn.
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        // Drawing the whole window into a bitmap the size of the root view runs a frame.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(until(() -> Views.shows(root, "宝宝发烧怎么办") && !Views.shows(root, "秋冬季节如何预防感冒"), 10000));
    }

    @Test
    public void articleOpensItsPageInTheBrowser() throws Exception {
        assertTrue(until(() -> Views.shows(root, "一图读懂高血压"), 10000));
        Views.click(root, "一图读懂高血压");
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(BroswerActivity.class.getName(), opened.getComponent().getClassName());
        Uri url = Uri.parse(opened.getStringExtra("url"));
        // The article is opened by URL; the page at that URL is then fetched over HTTP and must
        // contain the article title.
        assertTrue(url.getPath().endsWith("/article-details.html"));
        try (InputStream page = new URL(url.toString()).openStream()) {
            // The delimiter \A matches only at the start of input, so next() returns the whole
            // page as one token.
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("一图读懂高血压"));
        }
    }
}
