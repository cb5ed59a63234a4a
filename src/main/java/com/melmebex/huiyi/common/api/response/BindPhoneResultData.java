/*
 * Serializable bean of eight strings and one int id with matching accessors and a toString for
 * logging. No validation or derivation happens here.
 */
package com.melmebex.huiyi.common.api.response;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping fields changes it, and previously serialized instances then fail to deserialize.
 */
public class BindPhoneResultData implements Serializable {
    private String idstr;
    private String userImAccount;
    private String logoImg;
    private String userNick;
    private String userImPassword;
    private String rcUserId;
    private String phoneNum;
    private String sessionId;
    /**
     * int, unlike the long userId in LoginData, so ids above 2,147,483,647 cannot be held here.
     */
    private int userId;

    public String getIdstr() {
        return idstr;
    }

    public String getLogoImg() {
        return logoImg;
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

    public int getUserId() {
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

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }

    public void setLogoImg(String logoImg) {
        this.logoImg = logoImg;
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

    public void setUserId(int userId) {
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
        // rcUserId and userId are printed without quotes, while the other strings are quoted. A
        // null string inside quotes shows as 'null'.
        return "BindPhoneResultData{" +
                "idstr='" + idstr + '\'' +
                ", userImAccount='" + userImAccount + '\'' +
                ", logoImg='" + logoImg + '\'' +
                ", userNick='" + userNick + '\'' +
                ", userImPassword='" + userImPassword + '\'' +
                ", rcUserId=" + rcUserId +
                ", phoneNum='" + phoneNum + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", userId=" + userId +
                '}';
    }
}
