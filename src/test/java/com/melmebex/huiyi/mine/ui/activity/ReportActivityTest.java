/*
 * Checks the report list and its two kinds of detail: lab reports with their results or expected
 * completion time, and imaging reports with their findings. openReport taps a named row's
 * grandparent view and returns the detail that the tap started. The last test appends an image tag
 * pointing at a file that is not an image to every stored imaging row, and checks that the
 * findings text still appears.
 */
package com.melmebex.huiyi.mine.ui.activity;

import static com.melmebex.huiyi.mine.MineScreens.next;
import static com.melmebex.huiyi.mine.MineScreens.route;
import static com.melmebex.huiyi.mine.MineScreens.tap;
import static com.melmebex.huiyi.mine.MineScreens.text;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.server.Server;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ReportActivityTest extends AppTest {

    private static Activity openReport(Activity reports, String name) {
        // The name label sits two levels below the tappable row, so its grandparent is tapped.
        tap((View) text(reports, name).getParent().getParent());
        return next(reports).get();
    }

    @Test
    public void listsLabReportsAndOpensOneWithItsResults() {
        login("13800000000", "123456");
        Activity reports = route("yuantuhuiyi://huiyi.app/report").get();
        // Both a lab entry and an imaging entry must be listed before the test goes on.
        assertTrue(until(() -> text(reports, "血常规") != null && text(reports, "胸部X线") != null, 10000));

        Activity detail = openReport(reports, "血常规");
        assertTrue(until(() -> text(detail, "白细胞计数") != null, 10000));
        // The finished report also shows its completed status next to the results.
        assertNotNull(text(detail, "检验完成"));
    }

    @Test
    public void aReportStillInTheLabTellsWhenItWillBeDone() {
        login("13800000000", "123456");
        Activity reports = route("yuantuhuiyi://huiyi.app/report").get();
        assertTrue(until(() -> text(reports, "肝功能") != null, 10000));
        Activity detail = openReport(reports, "肝功能");
        // A report still in the lab shows the "预计在" (expected at) text instead of results.
        assertTrue(until(() -> text(detail, "预计在") != null, 10000));
    }

    @Test
    public void anImagingReportShowsItsFindings() {
        login("13800000000", "123456");
        Activity reports = route("yuantuhuiyi://huiyi.app/report").get();
        assertTrue(until(() -> text(reports, "胸部X线") != null, 10000));
        Activity detail = openReport(reports, "胸部X线");
        // The imaging detail gets twice the wait used elsewhere, 20000 ms.
        assertTrue(until(() -> text(detail, "两肺纹理清晰") != null, 20000));
        assertNotNull(text(detail, "审核医生：周医生"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void findingsWithABrokenImageStillShowTheirText() {
        // The file is served as image/png, but its content is plain text.
        Server.file("images.example", "broken.png", "image/png", "not an image");
        for (Map<String, Object> row : Server.<Map<String, Object>>list("pacs")) {
            // The rows are changed before login and before the list loads, so every served imaging
            // detail carries the broken image.
            row.put("checkDesc", row.get("checkDesc") + "<img src=\"" + Server.url() + "/images.example/broken.png\">");
        }
        login("13800000000", "123456");
        Activity reports = route("yuantuhuiyi://huiyi.app/report").get();
        assertTrue(until(() -> text(reports, "胸部X线") != null, 10000));
        Activity detail = openReport(reports, "胸部X线");
        // Only the findings text is required, so the failed image must not stop it from showing.
        assertTrue(until(() -> text(detail, "两肺纹理清晰") != null, 20000));
    }
}
