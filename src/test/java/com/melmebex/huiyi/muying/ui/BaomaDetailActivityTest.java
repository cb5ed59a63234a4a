/*
 * Walks a mother's profile through adding a pregnancy with the due-date calculator, then choosing
 * which baby her home shows. Each step is checked against the server through getDefaultBabyDetail.
 * homeBaby() performs that lookup, and the test calls it once after the save and again after the
 * switch, so both checks read the server's current choice rather than the screen.
 */
package com.melmebex.huiyi.muying.ui;

import static com.melmebex.huiyi.muying.ui.MuYingSteps.next;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.patient;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.shows;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.muying.entity.BabyDetailData;
import com.melmebex.huiyi.muying.entity.BabyListData;
import com.melmebex.huiyi.muying.ui.adapter.BaomaDetailAdapter;
import com.melmebex.huiyi.util.DateUtils;
import com.ralvolin.network.response.ApiResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/** A mother's profile: her babies, adding a pregnancy by its due date, and the baby her home shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BaomaDetailActivityTest extends AppTest {

    /**
     * Subscribes and polls for up to ten seconds; the result of until() is not checked, so an
     * answer that never came shows up as an index error from get(0).
     */
    private static BabyDetailData homeBaby(String patientId) {
        List<ApiResponse<BabyDetailData>> answer = new ArrayList<>();
        RemoteApi.getDefaultBabyDetail(patientId).subscribe(answer::add);
        until(() -> !answer.isEmpty(), 10000);
        return answer.get(0).getData();
    }

    @Test
    public void aPregnancyIsAddedByItsCalculatedDueDateAndTheHomeBabyCanBeChosen() {
        login("13800000000", "123456");
        // The profile is built with no extras and shows this mother, so she is set in UserManager
        // before it is built.
        UserManager.getInstance().setPatientData(patient("王芳"));
        BaomaDetailActivity profile = Robolectric.buildActivity(BaomaDetailActivity.class).setup().get();
        assertTrue(shows(profile, "王芳"));
        tap(profile.findViewById(R.id.baoma_detail_baby_add));
        BabyAddActivity add = next(profile, BabyAddActivity.class);
        tap(add.findViewById(R.id.baoma_birthing));
        PreProductionActivity due = next(add, PreProductionActivity.class);

        tap(due.findViewById(R.id.pre_production_calculator_save));
        // Saving with no date only shows the prompt toast.
        assertEquals("请输入您的预产期时间", ShadowToast.getTextOfLatestToast());
        // Last period today with a 28-day cycle: due in 28 + 253 days.
        tap(due.findViewById(R.id.pre_production_calculator));
        // Tapping the calculator opens its info panel, and confirming fills the due-date field.
        assertEquals(View.VISIBLE, due.findViewById(R.id.pre_production_calculator_info).getVisibility());
        tap(due.findViewById(R.id.pre_production_calculator_confirm));
        // The expected date is today plus 281 days in local time, formatted yyyy-MM-dd as the
        // field shows it.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DAY_OF_YEAR, 281);
        String dueDate = DateUtils.formatDateWithPattern(expected.getTime(), "yyyy-MM-dd");
        assertEquals(dueDate, ((TextView) due.findViewById(R.id.input_pre_production_your)).getText().toString());
        tap(due.findViewById(R.id.pre_production_calculator_save));
        BaomaDetailActivity back = next(due, BaomaDetailActivity.class);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        BabyDetailData pregnancy = homeBaby(UserManager.getInstance().getPatientId());
        // The new pregnancy becomes the home baby right after the save, with type 1 and its due
        // date kept to the day.
        assertEquals(1, pregnancy.getType());
        assertEquals(dueDate, DateUtils.formatMillisWithPattern(pregnancy.getPreProductionTime(), "yyyy-MM-dd"));

        // The home shows the new pregnancy; her first one is put back on it by its row's switch.
        RecyclerView list = back.findViewById(R.id.baoma_detail_list);
        // The rows load asynchronously, so the test waits for at least four adapter items before
        // reading the data.
        assertTrue(until(() -> list.getAdapter().getItemCount() >= 4, 10000));
        List<BabyListData.BabyListBean> babies = ((BaomaDetailAdapter) list.getAdapter()).getData();
        assertFalse(babies.get(0).isDefault());
        // Adapter position 1 holds data item 0, and the closing id check depends on that.
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        tap(first.findViewById(R.id.item_baoma_detail_index_is_show));
        // The switch reports its result by a toast once the server answers, so the test waits for
        // it before reading the row and the server.
        assertTrue(until(() -> "设置首页显示成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(first.findViewById(R.id.item_baoma_detail_index_show).isSelected());
        // After the switch the home baby is data item 0 again, not the new pregnancy.
        assertEquals(babies.get(0).getId(), homeBaby(UserManager.getInstance().getPatientId()).getId());
    }
}
