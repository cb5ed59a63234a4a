package com.melmebex.huiyi.mine.entity;

/**
 * The user's name and avatar after binding a third-party login.
 */
public class AuthUserInfoData {
    private String nickname;
    private String logoImg;

    public String getNickname() {
        return nickname;
    }

    public String getLogoImg() {
        return logoImg;
    }
}
