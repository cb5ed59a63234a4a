/*
 * Tests DepartmentSelectActivity, which is opened with a corpId, union 29, a registration mode and
 * a flag for hospital branches. departments builds the screen from those extras. registration taps
 * a department through HospitalScreens and returns the URL of the browser page that opens. The
 * tests cover the two department levels and the notice, the branch picker that changes the corpId
 * used, filtering by name or pinyin, the empty prompt for a hospital without departments, and the
 * server's message for a registration mode the hospital does not offer.
 */
package com.melmebex.huiyi.hospital.ui.activity;

import static com.melmebex.huiyi.hospital.HospitalScreens.click;
import static com.melmebex.huiyi.hospital.HospitalScreens.started;
import static com.melmebex.huiyi.hospital.HospitalScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.server.Server;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class DepartmentSelectActivityTest extends AppTest {

    /**
     * The regMode and isHasLeaf extras decide which registration service is requested and whether
     * a branch picker is shown first.
     */
    private static Activity departments(String corpId, int regMode, boolean hasLeaf) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DepartmentSelectActivity.class)
                .putExtra("corpId", corpId).putExtra("unionId", "29").putExtra("regMode", regMode).putExtra("isHasLeaf", hasLeaf);
        return Robolectric.buildActivity(DepartmentSelectActivity.class, intent).setup().get();
    }

    /**
     * Tapping a department opens its registration page in the browser, and the page URL carries
     * the chosen department's parameters.
     */
    private static String registration(Activity page, String department) {
        click(text(page, department));
        Intent browser = started(page);
        assertEquals(BroswerActivity.class.getName(), browser.getComponent().getClassName());
        return browser.getStringExtra("url");
    }

    @Test
    public void departmentsComeInTwoLevelsUnderTheNoticeAndOneOpensItsRegistrationPage() {
        Activity page = departments("1001", 1, false);
        // The departments and the notice come by two requests, in either order.
        assertTrue(until(() -> text(page, "心血管内科") != null && text(page, "预约挂号请选择科室，就诊当天凭身份证取号。") != null, 10000));
        // The first-level groups appear together with the first group's clinics.
        assertNotNull(text(page, "内科"));
        assertNotNull(text(page, "儿科"));

        click(text(page, "外科"));
        assertTrue(until(() -> text(page, "骨科") != null, 10000));
        // Choosing 外科 replaces the clinics of the first group, so 心血管内科 is no longer shown.
        assertNull(text(page, "心血管内科"));
        // The URL ends with the department code and name, corpId 1001, regMode 1, regType 1,
        // unionId 29 and the spm key of this screen, in that order.
        assertTrue(registration(page, "骨科").endsWith(
                "appointment-select.html?deptCode=GK&corpId=1001&deptName=骨科&regMode=1&regType=1&unionId=29&spm=android.department"));
    }

    @Test
    public void aHospitalWithBranchesAsksForOneFirstAndRegistersThere() {
        Activity page = departments("1001", 1, true);
        // With isHasLeaf set, a branch picker dialog appears before any department is shown.
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(text(picker, "市第一人民医院（东院）"));
        click(text(picker, "市第一人民医院（西院）"));
        assertTrue(until(() -> text(page, "心血管内科") != null, 10000));
        // After the west branch is picked, registration uses that branch's corpId, 1003, rather
        // than the 1001 the screen was opened with.
        assertTrue(registration(page, "心血管内科").contains("deptCode=XXGNK&corpId=1003&"));
    }

    @Test
    public void typingFiltersTheClinicsByNameOrPinyinUnderTheirGroup() {
        Activity page = departments("1001", 1, false);
        assertTrue(until(() -> text(page, "心血管内科") != null, 10000));
        // The search widget holds the input as its first child and a clear button as its second.
        EditText input = (EditText) ((ViewGroup) page.findViewById(R.id.search_department_select)).getChildAt(0);
        // The pinyin initials gk match 骨科, which is shown under its group 外科.
        input.setText("gk");
        assertTrue(until(() -> text(page, "骨科") != null, 10000));
        assertNotNull(text(page, "外科"));
        assertNull(text(page, "内科"));
        // The 内科 group disappears, and 普外科 does not match gk even though it shares a group with
        // 骨科.
        assertNull(text(page, "普外科"));
        input.setText("消化");
        assertTrue(until(() -> text(page, "消化内科") != null, 10000));
        assertNull(text(page, "外科"));
        input.setText("眼科");
        // A query that matches no clinic shows the search_depart string.
        assertTrue(until(() -> text(page, page.getString(R.string.search_depart)) != null, 10000));
    }

    @Test
    public void clearingTheSearchOfAHospitalWithoutDepartmentsKeepsTheEmptyPrompt() {
        // The server's departments store corpId as an integer, so 1010 is compared as an Integer
        // when removing that hospital's departments.
        Server.<Map<String, Object>>list("departments").removeIf(dept -> dept.get("corpId").equals(1010));
        Activity page = departments("1010", 1, false);
        String none = page.getString(R.string.search_depart);
        assertTrue(until(() -> text(page, none) != null, 10000));
        ViewGroup search = page.findViewById(R.id.search_department_select);
        ((EditText) search.getChildAt(0)).setText("nk");
        // Tapping the clear button is the case under test: clearing must not replace the empty
        // prompt with an empty list.
        click(search.getChildAt(1));
        // Running the main looper for 20 ms lets the clear take effect before the prompt is
        // checked.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertNotNull(text(page, none));
    }

    @Test
    public void aServiceTheHospitalDoesNotOfferShowsTheServersMessage() {
        Activity page = departments("1003", 2, false);
        assertTrue(until(() -> text(page, "该医院暂未开通此挂号服务") != null, 10000));
    }
}
