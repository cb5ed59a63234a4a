/*
 * Checks the hospital pages. The hospital route and HospitalHomePageActivity show the hospital's
 * name, menus and notices, and open the department choice or the browser. An unknown corpId must
 * take each page's error path. A group list routes by union and blocks offline hospitals, and the
 * registration list sends hospitals with branches to HospitalLeafSelectActivity.
 */
package com.melmebex.huiyi.home.ui.activity;

import static com.melmebex.huiyi.hospital.HospitalScreens.click;
import static com.melmebex.huiyi.hospital.HospitalScreens.started;
import static com.melmebex.huiyi.hospital.HospitalScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.hospital.ui.activity.DepartmentSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class HospitalPagesTest extends AppTest {

    /**
     * Intent for opening a hospital page straight from the test, carrying only corpId.
     */
    private static Intent hospital(Class<? extends Activity> page, String corpId) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("corpId", corpId);
    }

    /**
     * A department route must name DepartmentSelectActivity, keep the hospital id, carry the
     * expected regMode and set isHasLeaf. Because getIntExtra defaults to 0, a missing regMode
     * fails against the expected 1 or 2.
     */
    private static void assertDepartmentRoute(Intent intent, String corpId, int regMode) {
        assertEquals(DepartmentSelectActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(corpId, intent.getStringExtra("corpId"));
        assertEquals(regMode, intent.getIntExtra("regMode", 0));
        assertTrue(intent.getBooleanExtra("isHasLeaf", false));
    }

    @Test
    public void theHospitalRouteShowsTheHospitalsMenusAndNoticeAndItsRegistrationMenuOpensTheDepartments() {
        Application app = RuntimeEnvironment.getApplication();
        // Routers.open resolves the hospital link and starts the page. The started intent is then
        // used to build the activity, so the link's corpId reaches it.
        assertTrue(Routers.open(app, "yuantuhuiyi://huiyi.app/hospital?corpId=1001"));
        Activity page = Robolectric.buildActivity(HospitalActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(until(() -> text(page, "预约挂号") != null, 10000));
        assertNotNull(text(page, "市第一人民医院"));
        assertNotNull(text(page, "就医服务"));
        assertNotNull(text(page, "预约挂号须知"));

        click(text(page, "当日挂号"));
        // On this page 当日挂号 routes with regMode 2.
        assertDepartmentRoute(started(page), "1001", 2);
    }

    @Test
    public void theHospitalHomePageShowsItsMenuGridSectionsAndNoticesAndOpensRoutesAndPages() {
        Activity page = Robolectric.buildActivity(HospitalHomePageActivity.class, hospital(HospitalHomePageActivity.class, "1001")).setup().get();
        assertTrue(until(() -> text(page, "预约挂号") != null, 10000));
        assertNotNull(text(page, "市第一人民医院"));
        assertNotNull(text(page, "便民服务"));
        assertNotNull(text(page, "检验检查报告"));
        // The notice text gets its own wait, separate from the menu text checked above.
        assertTrue(until(() -> text(page, "春节期间门诊照常开放，急诊24小时接诊。") != null, 10000));

        click(text(page, "预约挂号"));
        // On the home page 预约挂号 routes with regMode 1, unlike the 2 that 当日挂号 uses.
        assertDepartmentRoute(started(page), "1001", 1);
        click(text(page, "医院介绍"));
        Intent browser = started(page);
        assertEquals(BroswerActivity.class.getName(), browser.getComponent().getClassName());
        // The url is the assertion message, so a failure prints it. The browser link must carry
        // corpId 1001 followed by a unionId parameter.
        assertTrue(browser.getStringExtra("url"), browser.getStringExtra("url").contains("corp-info.html?corpId=1001&unionId="));
    }

    @Test
    public void anUnknownHospitalTakesEachPagesErrorPath() {
        Activity home = Robolectric.buildActivity(HospitalHomePageActivity.class, hospital(HospitalHomePageActivity.class, "9999")).setup().get();
        ContentViewHolder holder = home.findViewById(R.id.contentHospitalHomePage);
        // For corpId 9999 the content holder must switch to its error view, and the search bar
        // must stay gone.
        assertTrue(until(() -> holder.getCurrentViewIndex() == ContentViewHolder.VIEW_ERROR, 10000));
        assertEquals(View.GONE, home.findViewById(R.id.flSearch).getVisibility());

        Activity old = Robolectric.buildActivity(HospitalActivity.class, hospital(HospitalActivity.class, "9999")).setup().get();
        // The older HospitalActivity reports the same case as a text instead.
        assertTrue(until(() -> text(old, "医院不存在") != null, 10000));
    }

    @Test
    public void aGroupsHospitalsOpenTheHomePageOfTheirUnionsEditionAndOfflineOnesOnlySaySo() {
        // Union 29 is set first, and under it the first click must open the newer home page.
        AppConfig.getInstance().setUnionId("29");
        Activity group = Robolectric.buildActivity(SelectGroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectGroupActivity.class).putExtra("groupId", 7)).setup().get();
        assertTrue(until(() -> text(group, "城西社区卫生服务中心") != null, 10000));
        assertNotNull(text(group, "全部医院（2）"));

        click(text(group, "城北社区卫生服务中心"));
        // Clicking the offline hospital only shows the not-yet-online toast.
        assertEquals("该服务尚未上线，敬请期待", ShadowToast.getTextOfLatestToast());
        click(text(group, "城西社区卫生服务中心"));
        // A one-slot array lets the lambda hand the started intent out, since a lambda can only
        // capture effectively final locals.
        Intent[] opened = new Intent[1];
        assertTrue(until(() -> (opened[0] = started(group)) != null, 10000));
        assertEquals(HospitalHomePageActivity.class.getName(), opened[0].getComponent().getClassName());
        // The home page gets the clicked hospital's corpId, 1030.
        assertEquals("1030", opened[0].getStringExtra("corpId"));

        // a union that is not in the upgraded list keeps the old hospital page
        AppConfig.getInstance().setUnionId("60");
        click(text(group, "城西社区卫生服务中心"));
        assertTrue(until(() -> (opened[0] = started(group)) != null, 10000));
        assertEquals(HospitalActivity.class.getName(), opened[0].getComponent().getClassName());
    }

    @Test
    public void theRegistrationListOffersTheHospitalsOfThatServiceAndSendsBranchesToTheBranchChoice() {
        Application app = RuntimeEnvironment.getApplication();
        // sourceCode=1 picks the service. Its list holds two hospitals and leaves out 市妇幼保健院.
        assertTrue(Routers.open(app, "yuantuhuiyi://huiyi.app/corpList?sourceCode=1"));
        Activity list = Robolectric.buildActivity(CorplistActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(until(() -> text(list, "全部医院（2）") != null, 10000));
        assertTrue(text(list, "市妇幼保健院") == null);

        click(text(list, "市中医院"));
        Intent department = started(list);
        assertEquals(DepartmentSelectActivity.class.getName(), department.getComponent().getClassName());
        assertEquals("1010", department.getStringExtra("corpId"));
        // A hospital without branches goes straight to departments with regMode 2.
        assertEquals(2, department.getIntExtra("regMode", 0));

        click(text(list, "市第一人民医院"));
        Intent branches = started(list);
        assertEquals(HospitalLeafSelectActivity.class.getName(), branches.getComponent().getClassName());
        Activity leaf = Robolectric.buildActivity(HospitalLeafSelectActivity.class, branches).setup().get();
        assertTrue(until(() -> text(leaf, "市第一人民医院（东院）") != null, 10000));
        // The branch list shows only the east branch, not the west one.
        assertTrue(text(leaf, "市第一人民医院（西院）") == null);
    }
}
