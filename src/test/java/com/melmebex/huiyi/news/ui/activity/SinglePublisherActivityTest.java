/*
 * Checks that the single-publisher screen, reached through its app route, lists only that
 * publisher's articles, opens the doctor page from its header, and shows the server's message when
 * there are no articles. The helpers open a plain Activity, let Routers handle the singlePublisher
 * URI, take the Intent the router started and build the screen from it. Each test therefore also
 * covers how the route's query is turned into the screen's extras. Articles arrive asynchronously,
 * so every test first polls with until for up to 10000 ms.
 */
package com.melmebex.huiyi.news.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testing.AppTest;
import testing.Views;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SinglePublisherActivityTest extends AppTest {

    /**
     * Returns the activity itself rather than its view, so a test can read the Intents it starts.
     */
    private SinglePublisherActivity publisher(String query) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Routers.open(caller, "yuantuhuiyi://huiyi.app/singlePublisher?" + query);
        Intent routed = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(SinglePublisherActivity.class, routed).setup().get();
    }

    private View open(String query) {
        return publisher(query).getWindow().getDecorView();
    }

    @Test
    public void routeListsThatPublishersArticles() {
        View root = open("publisherId=D100&publisherType=3");
        // Both expected titles must appear before the header is checked; until keeps polling while
        // the list loads.
        assertTrue(until(() -> Views.shows(root, "一图读懂高血压") && Views.shows(root, "宝宝发烧怎么办"), 10000));
        assertTrue(Views.shows(root, "王医生") && Views.shows(root, "文章 2") && Views.shows(root, "去医生主页  "));
        // This title belongs to another publisher, so it must be filtered out by publisherId.
        assertFalse(Views.shows(root, "秋冬季节如何预防感冒"));
    }

    @Test
    public void theDoctorsHeaderOpensThatDoctorsPage() {
        SinglePublisherActivity publisher = publisher("publisherId=D100&publisherType=3");
        View root = publisher.getWindow().getDecorView();
        assertTrue(until(() -> Views.shows(root, "一图读懂高血压"), 10000));
        Views.click(root, "去医生主页  ");
        Intent page = shadowOf(publisher).getNextStartedActivity();
        assertEquals(BroswerActivity.class.getName(), page.getComponent().getClassName());
        // The doctor page is a BroswerActivity whose url extra carries the route's publisherId as
        // its doctCode query parameter.
        assertEquals("D100", Uri.parse(page.getStringExtra("url")).getQueryParameter("doctCode"));
    }

    @Test
    public void publisherWithoutArticlesShowsTheServersWord() {
        // Publisher 404 has no articles, so the screen shows the text the server returns for an
        // empty list.
        View root = open("publisherId=404&publisherType=1");
        assertTrue(until(() -> Views.shows(root, "暂无相关文章"), 10000));
    }
}
