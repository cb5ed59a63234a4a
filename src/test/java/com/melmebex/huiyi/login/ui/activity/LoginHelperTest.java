/*
 * Checks that a login's token is sent with later requests until logout ends it. After login, the
 * token is a key in the Server's sessions and getSecurityInfo answers 100. After
 * LogoutHelper.logout the session is removed and the same call answers 202.
 */
package com.melmebex.huiyi.login.ui.activity;

import static org.junit.Assert.*;

import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.input.LogoutHelper;
import com.melmebex.huiyi.mine.entity.SecurityInfo;
import com.ralvolin.network.response.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.Server;
import testing.AppTest;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest extends AppTest {

    private static int securityInfoCode() {
        List<ApiResponse<SecurityInfo>> answer = new ArrayList<>();
        // The call answers asynchronously, so the responses are collected into a list and the
        // helper waits up to 10 s; get(0) throws if nothing arrived.
        RemoteApi.getSecurityInfo("").subscribe(answer::add);
        until(() -> !answer.isEmpty(), 10000);
        return answer.get(0).getResultCode();
    }

    @Test
    public void theLoginIsStoredAndGoesWithLaterRequestsUntilLogoutClearsIt() {
        login("13800000000", "123456");
        String token = UserManager.getInstance().getToken();
        assertTrue(Server.map("sessions").containsKey(token));
        assertEquals("13800000000", UserManager.getInstance().getPhoneNumber());
        assertEquals(100, securityInfoCode());

        LogoutHelper.logout(false);
        // Logout finishes asynchronously, so the session check waits until the user is reported
        // logged out.
        assertTrue(until(() -> !UserManager.getInstance().isLoggedIn(), 10000));
        assertFalse(Server.map("sessions").containsKey(token));
        assertEquals(202, securityInfoCode());
    }
}
