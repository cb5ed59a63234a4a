/*
 * Mutable bean of string ids and tokens, a long user id, profile strings and a hasPassword flag.
 * Accessors only store and return fields, and toString prints every field in one line.
 */
package com.melmebex.huiyi.common.api.response;

public class LoginData {

    private String idstr;
    private String sessionId;
    /**
     * long, so ids past the int range fit. A missing value reads as 0.
     */
    private long userId;
    private String logoImg;
    private String userNick;
    private String phoneNum;
    private String patientToken;
    private String rcUserId;
    private String openid;
    private String appId;
    private String openUnionid;
    private String userImAccount;
    private String userImPassword;
    /**
     * Has the isHasPassword getter but no setter, so from Java code it stays false unless a
     * reflective mapper writes the field directly.
     */
    private boolean hasPassword;

    public String getAppId() {
        return appId;
    }

    public String getIdstr() {
        return idstr;
    }

    public String getLogoImg() {
        return logoImg;
    }

    public String getOpenUnionid() {
        return openUnionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPatientToken() {
        return patientToken;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getRcUserId() {
        return rcUserId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserImAccount() {
        return userImAccount;
    }

    public String getUserImPassword() {
        return userImPassword;
    }

    public String getUserNick() {
        return userNick;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
    }

    public void setOpenUnionid(String openUnionid) {
        this.openUnionid = openUnionid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPatientToken(String patientToken) {
        this.patientToken = patientToken;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setRcUserId(String rcUserId) {
        this.rcUserId = rcUserId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserImAccount(String userImAccount) {
        this.userImAccount = userImAccount;
    }

    public void setUserImPassword(String userImPassword) {
        this.userImPassword = userImPassword;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    @Override
    public String toString() {
        // hasPassword is quoted like the strings, for example hasPassword='true'. Only userId is
        // unquoted, and a null string shows as 'null'.
        return "LoginData{" +
                "idstr='" + idstr + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", userId=" + userId +
                ", logoImg='" + logoImg + '\'' +
                ", userNick='" + userNick + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                ", patientToken='" + patientToken + '\'' +
                ", rcUserId='" + rcUserId + '\'' +
                ", openid='" + openid + '\'' +
                ", appId='" + appId + '\'' +
                ", openUnionid='" + openUnionid + '\'' +
                ", userImAccount='" + userImAccount + '\'' +
                ", userImPassword='" + userImPassword + '\'' +
                ", hasPassword='" + hasPassword + '\'' +
                '}';
    }
}
