/*
 * Carries the six values of one Alipay authorization, all set in the constructor; getAuthCode is
 * its single accessor.
 */
package com.melmebex.huiyi.common.pay.alipay;

/**
 * The parsed result of an Alipay authorization.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(String resultStatus, String result, String memo, String resultCode, String authCode, String alipayOpenId) {
        this.resultStatus = resultStatus;
        this.result = result;
        this.memo = memo;
        this.resultCode = resultCode;
        this.authCode = authCode;
        this.alipayOpenId = alipayOpenId;
    }

    public String getAuthCode() {
        return authCode;
    }
}
