/*
 * Holds the parameters returned for a WeChat payment request as strings: app and merchant ids,
 * partner, prepay id, nonce, timestamp, notify address, sign type and signature. There are getters
 * only and no logic.
 */
package com.melmebex.huiyi.recharge.entity;

public class WeiXinPayInfo {

    private String appid;
    /**
     * mch_id and notify_url keep underscores while the other fields are camelCase, so each field
     * name, and the getter built from it, matches its incoming key exactly.
     */
    private String mch_id;
    private String nonceStr;
    private String notify_url;
    private String partner;
    private String paySign;
    private String prepayId;
    private String signType;
    /**
     * The timestamp is kept as a string, so it is passed on without any numeric conversion.
     */
    private String timeStamp;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getPartner() {
        return partner;
    }

    public String getPaySign() {
        return paySign;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSignType() {
        return signType;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

}
