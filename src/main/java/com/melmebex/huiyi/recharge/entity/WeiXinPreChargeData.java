/*
 * Read-only result of a WeChat pre-charge request, shaped like AliPreChargeData but carrying
 * WeiXinPayInfo. With no setters, fields change only when they are written directly.
 */
package com.melmebex.huiyi.recharge.entity;

public class WeiXinPreChargeData {

    private WeiXinPayInfo data;
    private int feeChannel;
    private long id;
    private String outTradeNo;
    private int status;

    public WeiXinPayInfo getData() {
        return data;
    }

    public int getFeeChannel() {
        return feeChannel;
    }

    public long getId() {
        return id;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public int getStatus() {
        return status;
    }
}
