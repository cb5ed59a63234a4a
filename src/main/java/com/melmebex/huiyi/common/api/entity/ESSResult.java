/*
 * Holds twelve string values with no logic or validation, and each setter stores its argument
 * while each getter returns it as given. Date-like entries such as signDate and validDate stay
 * strings, as does result, so any parsing or comparison falls to the caller.
 */
package com.melmebex.huiyi.common.api.entity;

public class ESSResult {
    /**
     * The fields aab301, aac002 and aac003 keep their names as given, and their accessors follow
     * the usual pattern, for example getAab301 and setAab301.
     */
    private String aab301;
    private String aac002;
    private String aac003;
    private String actionType;
    private String busiSeq;
    private String qrcodePay;
    private String result;
    private String signDate;
    private String signLevel;
    private String signNo;
    private String token;
    private String validDate;

    public String getAab301() {
        return aab301;
    }

    public String getAac002() {
        return aac002;
    }

    public String getAac003() {
        return aac003;
    }

    public String getActionType() {
        return actionType;
    }

    public String getBusiSeq() {
        return busiSeq;
    }

    public String getQrcodePay() {
        return qrcodePay;
    }

    /**
     * Returns the raw string, and no success or failure value is interpreted here.
     */
    public String getResult() {
        return result;
    }

    /**
     * Returned exactly as stored, with no date format checked.
     */
    public String getSignDate() {
        return signDate;
    }

    public String getSignLevel() {
        return signLevel;
    }

    public String getSignNo() {
        return signNo;
    }

    /**
     * Returns null until setToken has been called.
     */
    public String getToken() {
        return token;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setAab301(String aab301) {
        this.aab301 = aab301;
    }

    public void setAac002(String aac002) {
        this.aac002 = aac002;
    }

    public void setAac003(String aac003) {
        this.aac003 = aac003;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public void setBusiSeq(String busiSeq) {
        this.busiSeq = busiSeq;
    }

    public void setQrcodePay(String qrcodePay) {
        this.qrcodePay = qrcodePay;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public void setSignLevel(String signLevel) {
        this.signLevel = signLevel;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
