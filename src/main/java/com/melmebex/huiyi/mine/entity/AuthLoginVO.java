package com.melmebex.huiyi.mine.entity;

/**
 * A third-party login (type "wx" or "alipay") and whether it is bound.
 */
public class AuthLoginVO {
    private String type;
    private boolean authorized;

    public String getType() {
        return type;
    }

    public boolean getAuthorized() {
        return authorized;
    }
}
