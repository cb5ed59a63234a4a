package com.melmebex.huiyi.common.api.entity;

/**
 * The logo shown on the login screen of the current union.
 */
public class LoginLogoData {
    private String loginLogo;

    public String getLoginLogo() {
        return loginLogo;
    }
}
