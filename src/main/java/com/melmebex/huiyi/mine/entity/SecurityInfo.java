package com.melmebex.huiyi.mine.entity;

import java.util.List;

/**
 * The account security state: whether a password is set, and the third-party logins.
 */
public class SecurityInfo {
    private boolean hasPassword;
    private List<AuthLoginVO> authLoginVOList;

    public boolean getHasPassword() {
        return hasPassword;
    }

    public List<AuthLoginVO> getAuthLoginVOList() {
        return authLoginVOList;
    }
}
