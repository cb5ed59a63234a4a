/*
 * Logs in and picks a patient on SelectPatientView, which stores the chosen id in HintPrefs and
 * finishes. It then opens ElectronicCardActivity with that id and expects the name and a QR image.
 */
package com.melmebex.huiyi.home.ui.activity;

import static com.melmebex.huiyi.mine.MineScreens.next;
import static com.melmebex.huiyi.mine.MineScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.widget.bubbleview.SelectPatientView;
import com.melmebex.huiyi.common.widget.HintPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ElectronicCardActivityTest extends AppTest {

    @Test
    public void aPatientsCardIsPickedAndShownAsAQrCode() {
        login("13800000000", "123456");
        Activity picker = Robolectric.buildActivity(SelectPatientView.class).setup().get();
        assertTrue(until(() -> text(picker, "李四") != null, 10000));
        ((View) text(picker, "李四").getParent().getParent()).performClick();
        // The click went to the name text's grandparent, the patient row, and the pick finishes
        // the picker.
        assertTrue(picker.isFinishing());
        String patientId = HintPrefs.getHintPrefs(picker).getString(HintPrefs.SELECT_PATIENT_ID, "");
        assertTrue(!patientId.isEmpty());

        // The card content is the patient id prefixed with EHC:.
        ElectronicCardActivity.launch(picker, "EHC:" + patientId, "李四", patientId, "1");
        Activity card = next(picker).get();
        assertEquals("李四", ((android.widget.TextView) card.findViewById(R.id.tvName)).getText().toString());
        // The QR drawable may not be set straight away, hence the wait.
        assertTrue(until(() -> ((ImageView) card.findViewById(R.id.ivQR)).getDrawable() != null, 10000));
    }
}
