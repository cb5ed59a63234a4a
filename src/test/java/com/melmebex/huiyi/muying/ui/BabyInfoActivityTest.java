/*
 * Drives the add-baby form end to end under Robolectric, starting from the add screen of a mother
 * fetched from the server and ending on the home, vaccine and profile screens the form leads to.
 * Each test builds the form through form(), fills it with pick() and the name field, then saves.
 * It follows every started screen with next(), which waits for the start and checks the target
 * class. Server state is read back through RemoteApi, with until() polling up to ten seconds for
 * the asynchronous answer, so the tests depend on the seeded mother being listed for the logged-in
 * account.
 */
package com.melmebex.huiyi.muying.ui;

import static com.melmebex.huiyi.muying.ui.MuYingSteps.find;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.next;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.patient;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.shows;
import static com.melmebex.huiyi.muying.ui.MuYingSteps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.api.entity.BabyVaccine;
import com.melmebex.huiyi.muying.entity.BabyDetailData;
import com.melmebex.huiyi.recharge.entity.PatientData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testing.AppTest;

/** Adding a born baby: its card on the home, its vaccination plan for its birth date, its head picture. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class BabyInfoActivityTest extends AppTest {

    /** The baby form as the add-baby screen opens it for the mother of that name. */
    private static BabyInfoActivity form(String mother) {
        // Login comes first because patient() reads the account's patient list from the server;
        // the add screen then receives the chosen mother in its patientData extra.
        login("13800000000", "123456");
        PatientData patient = patient(mother);
        BabyAddActivity add = Robolectric.buildActivity(BabyAddActivity.class,
                new Intent().putExtra("patientData", patient)).setup().get();
        // The born-baby choice is what leads to BabyInfoActivity, and next() fails if any other
        // screen is started.
        tap(add.findViewById(R.id.baoma_birthed));
        return next(add, BabyInfoActivity.class);
    }

    /** Picks a boy and a birthday that many days ago in the form's pickers. */
    private static void pick(BabyInfoActivity form, int daysAgo) {
        tap(form.findViewById(R.id.input_baby_sex));
        // The sex dialog is found by the tag the form shows it under; submitting it unchanged
        // keeps whatever choice the dialog opens on.
        DialogFragment sex = (DialogFragment) form.getFragmentManager().findFragmentByTag(BabyInfoActivity.SEX_DIALOG_TAG);
        tap(sex.getView().findViewById(R.id.btnSubmit));
        tap(form.findViewById(R.id.input_baby_birthday));
        DialogFragment birthday = (DialogFragment) form.getFragmentManager().findFragmentByTag(BabyInfoActivity.BIRTHDAY_DIALOG_TAG);
        // Calendar.getInstance() is the local now, so daysAgo 63 gives the same date nine weeks
        // back, and DAY_OF_YEAR arithmetic rolls across year ends.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        // The date picker is the first child of the dialog's wheel container; updateDate takes the
        // zero-based month that Calendar.MONTH already gives.
        DatePicker picker = (DatePicker) ((ViewGroup) birthday.getView().findViewById(R.id.picker_wheels)).getChildAt(0);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        tap(birthday.getView().findViewById(R.id.btnSubmit));
    }

    @Test
    public void aBabyBornTodayGetsItsCardAndTheVaccinesOfItsFirstWeek() {
        BabyInfoActivity form = form("李娜");
        // The System.nanoTime() % 1000 suffix adds up to three digits, so shows() matches this
        // run's baby rather than a fixed name.
        String name = "小宝" + System.nanoTime() % 1000;
        ((TextView) form.findViewById(R.id.input_baby_name)).setText(name);
        // Zero days ago makes the birthday today, which the home labels as day 1.
        pick(form, 0);
        tap(form.findViewById(R.id.baby_info_save));

        // Saving starts the home, whose card and vaccine reminder load asynchronously; that is why
        // shows() waits before the plain find() checks.
        MuYingIndexActivity home = next(form, MuYingIndexActivity.class);
        assertTrue(shows(home, name));
        assertNotNull(find(home, "出生第1天"));
        assertNotNull(find(home, "友情提醒：有新的疫苗接种计划"));

        tap(home.findViewById(R.id.vaccine_noti_layout));
        BabyVaccineActivity week = next(home, BabyVaccineActivity.class);
        assertTrue(shows(week, "卡介苗"));
        assertNotNull(find(week, "乙肝疫苗（第1剂）"));

        tap(week.findViewById(R.id.btn_choose_vaccineplan));
        VaccinationPlanActivity plan = next(week, VaccinationPlanActivity.class);
        assertTrue(shows(plan, "麻腮风疫苗"));
        // A newborn has no vaccine marked finished, and the vaccine name is the assertion message,
        // so a failure names the vaccine.
        for (BabyVaccine vaccine : vaccines(plan)) assertFalse(vaccine.getName(), vaccine.isFinished());

        // find() returns the name's TextView, and tap() climbs from it to the first ancestor with
        // a click listener, which is the plan row.
        tap(find(plan, "卡介苗"));
        VaccinationDetailActivity detail = next(plan, VaccinationDetailActivity.class);
        assertTrue(shows(detail, "预防结核病"));
    }

    @Test
    public void aBabyNineWeeksOldHasTheEarlierVaccinesGivenAndIsRemindedOfWeekTen() {
        BabyInfoActivity form = form("李娜");
        ((TextView) form.findViewById(R.id.input_baby_name)).setText("二宝");
        // 63 days is nine whole weeks, so the baby is in its tenth week, as the home card shows.
        pick(form, 63);
        tap(form.findViewById(R.id.baby_info_save));
        MuYingIndexActivity home = next(form, MuYingIndexActivity.class);
        assertTrue(shows(home, "出生第10周"));

        tap(home.findViewById(R.id.vaccine_noti_layout));
        BabyVaccineActivity week = next(home, BabyVaccineActivity.class);
        assertTrue(shows(week, "脊灰疫苗（第1剂）"));
        tap(week.findViewById(R.id.btn_choose_vaccineplan));
        VaccinationPlanActivity plan = next(week, VaccinationPlanActivity.class);
        assertTrue(shows(plan, "脊灰疫苗（第1剂）"));
        for (BabyVaccine vaccine : vaccines(plan)) {
            // A vaccine must be finished exactly when getMonthNum() is below 10; for example, one
            // with 9 must be finished and one with 10 must not.
            assertEquals(vaccine.getName(), vaccine.getMonthNum() < 10, vaccine.isFinished());
        }
    }

    @Test
    public void aPickedHeadIsUploadedAndKeptWithTheBaby() throws Exception {
        BabyInfoActivity form = form("李娜");
        tap(form.findViewById(R.id.baby_head_setting));
        // The request started for a result is kept because receiveResult must be handed that same
        // Intent to route the result back to the form.
        Intent asked = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, shadowOf(form).getNextStartedActivity().getAction());
        // A real 40 by 30 JPEG at quality 90, written to the form's cache, serves as the picked
        // photo.
        File photo = new File(form.getCacheDir(), "head.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries the file Uri as its data, as a gallery pick does; the crop_ file read
        // at the end of the test is made from it.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ((TextView) form.findViewById(R.id.input_baby_name)).setText("四宝");
        pick(form, 3);
        tap(form.findViewById(R.id.baby_info_save));
        next(form, MuYingIndexActivity.class);

        List<BabyDetailData> baby = new ArrayList<>();
        // The patient id is turned into a String with + ""; the answer arrives asynchronously, so
        // until() polls for it for up to 10000 ms.
        RemoteApi.getDefaultBabyDetail(patient("李娜").getId() + "").subscribe(answer -> baby.add(answer.getData()));
        assertTrue(until(() -> !baby.isEmpty(), 10000));
        assertEquals("四宝", baby.get(0).getName());
        // The uploaded head must match the cropped cache file byte for byte, not the picked JPEG;
        // the stored image is a URL that is downloaded and read fully with Okio.
        File[] cropped = form.getCacheDir().listFiles((dir, name) -> name.startsWith("crop_"));
        try (InputStream in = new URL(baby.get(0).getImage()).openStream()) {
            assertArrayEquals(Files.readAllBytes(cropped[0].toPath()), Okio.buffer(Okio.source(in)).readByteArray());
        }
    }

    @Test
    @Config(qualifiers = "+de-rDE")
    public void aBabyIsEditedAndSavedWhereTheDecimalMarkIsAComma() {
        // The de-DE qualifier sets a German locale, whose decimal mark is a comma, while the
        // weight is typed with a point.
        BabyInfoActivity form = form("李娜");
        ((TextView) form.findViewById(R.id.input_baby_name)).setText("五宝");
        pick(form, 5);
        ((TextView) form.findViewById(R.id.input_baby_weight)).setText("3.5");
        tap(form.findViewById(R.id.baby_info_save));
        next(form, MuYingIndexActivity.class);

        BaomaDetailActivity profile = Robolectric.buildActivity(BaomaDetailActivity.class).setup().get();
        assertTrue(shows(profile, "五宝"));
        tap(find(profile, "五宝"));
        BabyInfoActivity edit = next(profile, BabyInfoActivity.class);
        assertTrue(shows(edit, "五宝"));
        // Saving an edit finishes the form rather than starting a screen, so the test waits on
        // isFinishing instead of calling next().
        tap(edit.findViewById(R.id.baby_info_save));
        assertTrue(until(edit::isFinishing, 10000));

        List<BabyDetailData> baby = new ArrayList<>();
        RemoteApi.getDefaultBabyDetail(patient("李娜").getId() + "").subscribe(answer -> baby.add(answer.getData()));
        assertTrue(until(() -> !baby.isEmpty(), 10000));
        // This is checked after the edit save, so the weight must survive being shown in the
        // German-locale form and being saved again.
        assertEquals(3500, baby.get(0).getWeight());
    }

    @Test
    public void nameSexAndBirthdayAreAskedForInThatOrder() {
        BabyInfoActivity form = form("李娜");
        // Each save with a missing field shows a toast; the fields are filled one at a time so
        // that each message appears in turn.
        tap(form.findViewById(R.id.baby_info_save));
        assertEquals("请输入宝宝名字", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.input_baby_name)).setText("三宝");
        tap(form.findViewById(R.id.baby_info_save));
        assertEquals("请输入宝宝性别", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.input_baby_sex)).setText("女孩");
        // Text set straight into the sex field counts as chosen, without going through the dialog.
        tap(form.findViewById(R.id.baby_info_save));
        assertEquals("请输入宝宝生日", ShadowToast.getTextOfLatestToast());
        // After all three prompts the form is still open, so no save went through.
        assertFalse(form.isFinishing());
    }

    /**
     * Reads the plan adapter's field directly, which covers every vaccine in its data, not only
     * the rows on screen.
     */
    private static List<BabyVaccine> vaccines(VaccinationPlanActivity plan) {
        return plan.adapter.getData();
    }
}
