/*
 * Holds an int fee for one combination of organisation, department and doctor codes, stored and
 * returned unchanged by setters and getters with no range or null checks.
 */
package com.melmebex.huiyi.inquiry.entity;

public class InquiryFee {

    private int corpId;
    private String deptCode;
    private String doctCode;
    /**
     * Reads 0 until setInquiryFee is called.
     */
    private int inquiryFee;

    public int getCorpId() {
        return corpId;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDoctCode() {
        return doctCode;
    }

    public int getInquiryFee() {
        return inquiryFee;
    }

    public void setCorpId(int corpId) {
        this.corpId = corpId;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDoctCode(String doctCode) {
        this.doctCode = doctCode;
    }

    public void setInquiryFee(int inquiryFee) {
        this.inquiryFee = inquiryFee;
    }
}
