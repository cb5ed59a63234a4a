/*
 * Carries a refund notice: an int refundStatus, a refundReason and a doctName. All three are set
 * together by the constructor and can be changed later through setters.
 */
package com.melmebex.huiyi.tencentim.customize.entity;

public class ReFundBean {
    /*退款bean*/
    String doctName;
    String refundReason;
    int refundStatus;

    /**
     * The parameters come as status, reason and then doctName. This order differs from the field
     * declarations, so positional calls must follow the constructor.
     */
    public ReFundBean(int refundStatus, String refundReason ,String doctName) {
        this.refundStatus = refundStatus;
        this.refundReason = refundReason;
        this.doctName = doctName;
    }

    public String getDoctName() {
        return doctName;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setDoctName(String doctName) {
        this.doctName = doctName;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }
}
