/*
 * Opens the detail routes that web pages use with an item's id, and the two settings routes. first
 * scans the server's stored rows of a kind for the demo user's phone, and throws with the kind's
 * name if there is none. shows opens a route and waits for a text, using the URL as the failure
 * message. Each detail URL is built from the stored row's own ids, and the expected text is a
 * field of that same row, so the checks follow whatever seed data the server holds.
 */
package com.melmebex.huiyi.mine.ui.activity;

import static com.melmebex.huiyi.mine.MineScreens.route;
import static com.melmebex.huiyi.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melmebex.huiyi.message.ui.activity.MessageSettingActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Server;
import testing.AppTest;

/** The routes H5 pages open with an item's id show that item of the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class MineRoutesTest extends AppTest {
    /**
     * Every route here is this prefix followed by a path and query.
     */
    private static final String APP = "yuantuhuiyi://huiyi.app/";

    /** The demo user's first stored row of a kind. */
    private static Map<String, Object> first(String kind) {
        for (Map<String, Object> row : Server.<Map<String, Object>>list(kind)) {
            // The first matching row in list order is the one returned.
            if ("13800000000".equals(row.get("phone"))) return row;
        }
        // Throwing here names the missing kind, instead of leaving a null to fail later with a
        // NullPointerException.
        throw new AssertionError(kind);
    }

    private static void shows(String url, String text) {
        Activity screen = route(APP + url).get();
        // The URL as the message tells which of the routes timed out.
        assertTrue(url, until(() -> text(screen, text) != null, 10000));
    }

    @Test
    public void detailRoutesShowTheUsersItem() {
        login("13800000000", "123456");
        Map<String, Object> bill = first("bills");
        // The bill's label joins subject and patient name with a hyphen, the same form the bill
        // list shows.
        shows("billDetail?corpId=1001&id=" + bill.get("id"), bill.get("subject") + "-" + bill.get("patientName"));
        Map<String, Object> health = first("healthRecords");
        shows("healthyDetail?sourceType=1&id=" + health.get("id"), (String) health.get("icpCode"));
        Map<String, Object> inspect = first("inspects");
        // Lab reports are addressed by repId with type=1, and imaging reports by checkNo with
        // type=2.
        shows("reportInspectDetail?type=1&corpId=1001&paramId=" + inspect.get("repId"), (String) inspect.get("inspectTypeName"));
        Map<String, Object> pacs = first("pacs");
        shows("reportPacsDetail?type=2&corpId=1001&paramId=" + pacs.get("checkNo"), (String) pacs.get("checkItem"));
    }

    @Test
    public void settingRoutesOpenTheSettings() {
        login("13800000000", "123456");
        shows("setting", "退出登录");
        // Only the class of the built activity is compared, so this checks where the route leads,
        // not what it shows.
        assertEquals(MessageSettingActivity.class, route(APP + "messageSet").get().getClass());
    }
}
