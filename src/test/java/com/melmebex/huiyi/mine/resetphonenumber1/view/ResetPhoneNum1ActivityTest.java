/*
 * Drives the three-screen phone number change end to end, starting from the route. A fresh account
 * is registered and logged in. The first screen verifies the old number with an SMS code, the
 * second takes the new number and its code, and the third confirms. Each screen is taken with next
 * from the one that started it. The results are then handed back by hand, from the third screen to
 * the second and from the second to the first, so that the first screen's finishing can be
 * checked.
 */
package com.melmebex.huiyi.mine.resetphonenumber1.view;

import static com.melmebex.huiyi.login.ui.activity.LoginSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.mine.resetphonenumber2.view.ResetPhoneNum2Activity;
import com.melmebex.huiyi.mine.resetphonenumber3.ResetPhoneNum3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.server.Accounts;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class ResetPhoneNum1ActivityTest extends AppTest {

    @Test
    public void theRouteChangesThePhoneNumberWithTheOldAndTheNewNumbersCodes() {
        // The account is stored with the MD5 of the password, while login is given the plain text.
        Accounts.register("13944440001", MD5.StringToMD5("pass123"));
        login("13944440001", "pass123");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Asserting the result makes an unmatched route fail here, rather than later at next.
        assertTrue(Routers.open(caller, "yuantuhuiyi://huiyi.app/resetPhoneNumber"));
        ResetPhoneNum1Activity oldNumber = next(caller, ResetPhoneNum1Activity.class);
        click(oldNumber, R.id.btn_send_identify);
        passCaptcha(oldNumber);
        // The code is read back from the SMS sent to that number; a length of six means it has
        // arrived.
        assertTrue(until(() -> sms("13944440001").length() == 6, 10000));
        type(oldNumber, R.id.edit_identify_code, sms("13944440001"));
        click(oldNumber, R.id.btn_next);
        assertTrue(until(() -> shadowOf(oldNumber).peekNextStartedActivity() != null, 10000));
        // The first screen must stay open after starting the second, because its finishing is only
        // checked once the results come back.
        assertFalse(oldNumber.isFinishing());

        ResetPhoneNum2Activity newNumber = next(oldNumber, ResetPhoneNum2Activity.class);
        type(newNumber, R.id.et_phone_num, "13944440002");
        click(newNumber, R.id.btn_send_identify);
        passCaptcha(newNumber);
        assertTrue(until(() -> sms("13944440002").length() == 6, 10000));
        type(newNumber, R.id.et_identify_code, sms("13944440002"));
        click(newNumber, R.id.tv_next);
        assertTrue(until(() -> shadowOf(newNumber).peekNextStartedActivity() != null, 10000));
        // The server renames the account as soon as the second screen's step succeeds, before the
        // confirm screen is used.
        assertNull(Accounts.user("13944440001"));
        assertNotNull(Accounts.user("13944440002"));

        ResetPhoneNum3Activity done = next(newNumber, ResetPhoneNum3Activity.class);
        click(done, R.id.tv_sure);
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        // receiveResult replays onActivityResult, innermost screen first. The started intent is
        // passed as the request, and after both replays the first screen must finish with
        // RESULT_OK of its own.
        shadowOf(newNumber).receiveResult(done.getIntent(), Activity.RESULT_OK, null);
        shadowOf(oldNumber).receiveResult(newNumber.getIntent(), Activity.RESULT_OK, null);
        assertTrue(oldNumber.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(oldNumber).getResultCode());
    }
}
