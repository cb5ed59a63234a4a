/*
 * Carries counts and price details as plain fields with accessors, plus a toString that prints
 * every field.
 */
package com.melmebex.huiyi.im.entity;

public class RestPatientMessage {

    /**
     * The two int counts start at 0 until set, while the String fields below start as null.
     */
    int restPatientNum;
    int restDoctNum;
    String priceType;
    String price;
    String inquiryType;
    /**
     * Reply counts are kept as text, unlike the two int counts above.
     */
    String doctReplyNum;
    String patientReplyNum;

    public String getDoctReplyNum() {
        return doctReplyNum;
    }

    public String getInquiryType() {
        return inquiryType;
    }

    public String getPatientReplyNum() {
        return patientReplyNum;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceType() {
        return priceType;
    }

    public int getRestDoctNum() {
        return restDoctNum;
    }

    public int getRestPatientNum() {
        return restPatientNum;
    }

    public void setDoctReplyNum(String doctReplyNum) {
        this.doctReplyNum = doctReplyNum;
    }

    public void setInquiryType(String inquiryType) {
        this.inquiryType = inquiryType;
    }

    public void setPatientReplyNum(String patientReplyNum) {
        this.patientReplyNum = patientReplyNum;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public void setRestDoctNum(int restDoctNum) {
        this.restDoctNum = restDoctNum;
    }

    public void setRestPatientNum(int restPatientNum) {
        this.restPatientNum = restPatientNum;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and a null one prints as 'null'. For example,
        // restPatientNum 2 and price "10" give RestPatientMessage{restPatientNum=2, restDoctNum=0,
        // priceType='null', price='10', ...}.
        return "RestPatientMessage{" +
                "restPatientNum=" + restPatientNum +
                ", restDoctNum=" + restDoctNum +
                ", priceType='" + priceType + '\'' +
                ", price='" + price + '\'' +
                ", inquiryType='" + inquiryType + '\'' +
                ", doctReplyNum='" + doctReplyNum + '\'' +
                ", patientReplyNum='" + patientReplyNum + '\'' +
                '}';
    }
}
