/*
 * Read-only result of an Alipay pre-charge request: the PayInfo payload with the order number, fee
 * channel, id and status. With no setters or constructor, values stay at their defaults unless
 * something writes the private fields directly.
 */
package com.melmebex.huiyi.recharge.entity;

import com.melmebex.huiyi.common.pay.alipay.PayInfo;

public class AliPreChargeData {

    private PayInfo data;
    private int feeChannel;
    private long id;
    private String outTradeNo;
    private int status;

    public PayInfo getData() {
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
