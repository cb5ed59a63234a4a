/*
 * Groups one PayStatusData per payment route. Only aliPay and wxPay have getters, so the other
 * four entries cannot be read through this class.
 */
package com.melmebex.huiyi.recharge.entity;

public class PayTypeData {
    private PayStatusData accoutPay;
    private PayStatusData aliFwcPay;
    private PayStatusData aliPay;
    private PayStatusData hospitalPay;
    private PayStatusData wxGzhPay;
    private PayStatusData wxPay;



    public PayStatusData getAliPay() {
        return aliPay;
    }

    public PayStatusData getWxPay() {
        return wxPay;
    }

}
