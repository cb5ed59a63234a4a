/*
 * Holds signNo and tokenSign as package-private fields, so classes in this package can read them
 * without the getters.
 */
package com.melmebex.huiyi.common.api.entity;

public class TokenSign {
    String signNo;
    String tokenSign;
    public String getSignNo() {
        return signNo;
    }

    public String getTokenSign() {
        return tokenSign;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public void setTokenSign(String tokenSign) {
        this.tokenSign = tokenSign;
    }
}
