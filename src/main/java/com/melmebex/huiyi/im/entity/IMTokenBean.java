package com.melmebex.huiyi.im.entity;

/**
 * The IM sign-in token (user sig) for a chat.
 */
public class IMTokenBean {
    public String token;

    public String getToken() {
        return token;
    }
}
