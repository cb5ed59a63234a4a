/*
 * Treats a state as logged out only when it equals the fixed not-logged-in text and the login
 * screen is not already showing.
 */
package com.melmebex.huiyi.util;

import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;

public class LoginStateUtils {

    private static final String NOT_LOGGED_IN_STATE = "未登录";

    private LoginStateUtils() {
    }

    /**
     * 是否未登录
     */
    public static boolean isNotLoggedIn(String state) {
        // Calling equals on the constant first means a null state returns false instead of
        // throwing.
        return NOT_LOGGED_IN_STATE.equals(state) && !LoginWayActivity.Companion.isShowing();
    }

}
