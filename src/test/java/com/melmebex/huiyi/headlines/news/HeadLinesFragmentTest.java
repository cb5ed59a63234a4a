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
import android.view.View;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.home.ui.activity.MainActivity;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import testing.AppTest;
import testing.Views;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HeadLinesFragmentTest extends AppTest {
    private ActivityController<MainActivity> main;
    private View root;

    @Before
    public void openNewsTab() {
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("type", MainActivity.NEWS)).setup();
        root = main.get().getWindow().getDecorView();
    }

    @After
    public void close() {
        main.pause().stop().destroy();
    }

    @Test
    public void newsTabListsClassifiesAndTheFirstOnesArticles() {
        assertTrue(until(() -> Views.shows(root, "秋冬季节如何预防感冒"), 10000));
        assertTrue(Views.shows(root, "推荐") && Views.shows(root, "健康") && Views.shows(root, "育儿"));
        assertTrue(Views.shows(root, "一图读懂高血压"));
        assertFalse(Views.shows(root, "宝宝发烧怎么办"));
    }

    @Test
    public void switchingClassifyShowsItsList() {
        assertTrue(until(() -> Views.shows(root, "育儿"), 10000));
        Views.click(root, "育儿");
        // The pager scrolls to the page as frames are drawn.
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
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
        assertTrue(url.getPath().endsWith("/article-details.html"));
        try (InputStream page = new URL(url.toString()).openStream()) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("一图读懂高血压"));
        }
    }
}
