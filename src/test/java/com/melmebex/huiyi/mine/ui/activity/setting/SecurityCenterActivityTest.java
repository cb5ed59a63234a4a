/*
 * Drives the security center and the screens it opens, each test as a freshly registered and
 * logged-in user. The screens cover nickname editing, phone number change, account cancellation,
 * Alipay binding and avatar upload, plus the logged-out redirect. A screen opened with next runs
 * on its own. When a child screen finishes, returnTo replays its result code and result intent
 * into the security center, because the screens are not linked by a real back stack. Each test
 * checks both the server's account store and UserManager.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import static com.melmebex.huiyi.login.ui.activity.LoginSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.HttpClientManager;
import com.melmebex.huiyi.common.pay.wxpay.MD5;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.login.ui.activity.verifyphone.VerifyPhoneActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.Accounts;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class SecurityCenterActivityTest extends AppTest {

    /** A user of its own for each test, logged in, on the security center. */
    private static SecurityCenterActivity openAs(String phone) throws Exception {
        Accounts.register(phone, MD5.StringToMD5("pass123"));
        login(phone, "pass123");
        SecurityCenterActivity security = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        // The password row's text fills only once the user's details have loaded, so the tests
        // start from a loaded screen.
        assertTrue(until(() -> ((TextView) security.findViewById(R.id.tvPasswordLeftText)).length() > 0, 10000));
        return security;
    }

    private static void returnTo(Activity caller, Activity finished) {
        // The finished screen's start intent is passed as the request, together with its own
        // result code and data.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void loggedOutTheSecurityCenterSendsToLogin() {
        // Without cookies there is no session, so the screen must start login.
        HttpClientManager.getInstance().clearCookies();
        SecurityCenterActivity security = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        assertTrue(until(() -> shadowOf(security).peekNextStartedActivity() != null, 10000));
        // peek only waits for a start, while get takes the intent to read its component.
        assertEquals(LoginWayActivity.class.getName(), shadowOf(security).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theNicknameIsCutToTenCharactersThenSavedAndShown() throws Exception {
        SecurityCenterActivity security = openAs("13933330001");
        click(security, R.id.rlNickName);
        RecomposeActivity recompose = next(security, RecomposeActivity.class);
        // The field starts with the masked phone number cut to ten characters: "139****0001" has
        // eleven, so it becomes "139****000".
        assertEquals("139****000", ((TextView) recompose.findViewById(R.id.etNickName)).getText().toString());
        // On opening, the screen toasts the ten-character limit.
        assertEquals("最多可输入10个字", toast());

        type(recompose, R.id.etNickName, "小明");
        click(recompose, R.id.tvSave);
        assertTrue(until(recompose::isFinishing, 10000));
        // The new nickname must reach the server, UserManager and, after the result, the security
        // center's label.
        assertEquals("小明", Accounts.user("13933330001").get("userNick"));
        assertEquals("小明", UserManager.getInstance().getDisplayName());
        returnTo(security, recompose);
        assertEquals("小明", ((TextView) security.findViewById(R.id.tvNickname)).getText().toString());
    }

    @Test
    public void aNicknameTheServerRefusesIsNotShownAsSaved() throws Exception {
        SecurityCenterActivity security = openAs("13933330003");
        click(security, R.id.rlNickName);
        RecomposeActivity recompose = next(security, RecomposeActivity.class);
        // The cookies are cleared only after the edit screen is open, so it is the save itself
        // that is refused.
        HttpClientManager.getInstance().clearCookies(); // the server's session has ended
        type(recompose, R.id.etNickName, "小明");
        click(recompose, R.id.tvSave);
        assertTrue(until(() -> "昵称更换失败，请稍后重试".equals(toast()), 10000));
        assertFalse(recompose.isFinishing());
        // The display name keeps all eleven masked characters, so only the edit field is cut to
        // ten.
        assertEquals("139****0003", UserManager.getInstance().getDisplayName());
    }

    @Test
    public void thePhoneNumberChangesAfterTheOldAndTheNewNumbersCodes() throws Exception {
        SecurityCenterActivity security = openAs("13933330002");
        click(security, R.id.rlResetPhone);
        VerifyPhoneActivity verify = next(security, VerifyPhoneActivity.class);
        click(verify, R.id.tvSendCode);
        passCaptcha(verify);
        assertTrue(until(() -> sms("13933330002").length() == 6, 10000));
        type(verify, R.id.etCode, sms("13933330002"));
        click(verify, R.id.btnNext);
        // The same screen moves on to the new-number step; the emptied phone field is the sign
        // that it did.
        assertTrue(until(() -> ((TextView) verify.findViewById(R.id.etPhone)).length() == 0, 10000));

        type(verify, R.id.etPhone, "13933330003");
        // The same send button serves the new number, and it needs the captcha again.
        click(verify, R.id.tvSendCode);
        passCaptcha(verify);
        assertTrue(until(() -> sms("13933330003").length() == 6, 10000));
        type(verify, R.id.etCode, sms("13933330003"));
        click(verify, R.id.btnNext);
        assertTrue(until(verify::isFinishing, 10000));
        // UserManager reports the new number, and the server has moved the account to it.
        assertEquals("13933330003", UserManager.getInstance().getPhoneNumber());
        assertNull(Accounts.user("13933330002"));
        assertNotNull(Accounts.user("13933330003"));
    }

    @Test
    public void cancellingTheAccountTakesItsCodeAndLogsOut() throws Exception {
        SecurityCenterActivity security = openAs("13933330004");
        click(security, R.id.tvCancelAccount);
        CancellationAccountActivtiy cancel = next(security, CancellationAccountActivtiy.class);
        click(cancel, R.id.tvSendCode);
        passCaptcha(cancel);
        assertTrue(until(() -> sms("13933330004").length() == 6, 10000));
        type(cancel, R.id.etCode, sms("13933330004"));
        click(cancel, R.id.btnConfirm);
        // The cancel screen finishes once the code is accepted; the user is then logged out and
        // the account is deleted.
        assertTrue(until(cancel::isFinishing, 10000));
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertNull(Accounts.user("13933330004"));
        returnTo(security, cancel);
        // When the result comes back, the security center closes too.
        assertTrue(security.isFinishing());
    }

    @Test
    public void theAlipayAccountIsBoundAfterItsAuthorisationAndUnboundAfterTheConfirmation() throws Exception {
        // This runs before the security center opens.
        installAlipay(RuntimeEnvironment.getApplication());
        SecurityCenterActivity security = openAs("13900000007");
        TextView action = security.findViewById(R.id.tvAlipayBindAction);
        // The row starts as "绑定" (bind) and must read "解绑" (unbind) after the tap, with the
        // account holding an alipay value.
        assertTrue(until(() -> "绑定".contentEquals(action.getText()), 10000));
        security.findViewById(R.id.rlAlipayBind).performClick();
        assertTrue(until(() -> "解绑".contentEquals(action.getText()), 10000));
        assertNotNull(Accounts.user("13900000007").get("alipay"));
        // The condition never holds, so this only makes the second tap wait 600 ms.
        until(() -> false, 600);
        security.findViewById(R.id.rlAlipayBind).performClick();
        // Unbinding asks for confirmation; the dialog's positive button confirms it.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.positivebutton).performClick();
        assertTrue(until(() -> "绑定".contentEquals(action.getText()), 10000));
        assertNull(Accounts.user("13900000007").get("alipay"));
    }

    @Test
    public void aPickedPictureIsUploadedAsTheAvatar() throws Exception {
        SecurityCenterActivity security = openAs("13933330005");
        click(security, R.id.rlHeadPortrait);
        LookOverHeadPortrait portrait = next(security, LookOverHeadPortrait.class);
        click(portrait, R.id.tvChoosePhoto);
        Intent pick = shadowOf(portrait).getNextStartedActivity();
        // Choosing a photo starts an ACTION_PICK intent, whose result is then supplied by hand.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 200 by 200 PNG is written so that the clip screen has an image to decode.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(portrait).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The clip layout must have a width before saving, which shows the picked image was laid
        // out.
        assertTrue(until(() -> portrait.findViewById(R.id.clipImageLayout).getWidth() > 0, 10000));
        click(portrait, R.id.tvSave);
        assertTrue(until(portrait::isFinishing, 10000));
        // The stored logoImg name ends in .jpg even though a PNG was picked.
        assertTrue(String.valueOf(Accounts.user("13933330005").get("logoImg")).endsWith(".jpg"));
    }
}
