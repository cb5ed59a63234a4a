/*
 * Carries one bill or payment record as a plain bean: amounts, status, trade identifiers, patient
 * and organisation fields, and timestamps. Money appears twice: as longs in fee, balance and
 * billFee, and as text in feeString and balanceString. The class does not convert between the two
 * forms, so a caller that changes one must update the other itself. Every field has a getter but
 * only some have setters. Fields such as fee, status and userId keep their Java default of 0
 * unless they are filled by reflection.
 */
package com.melmebex.huiyi.mine.entity;

public class BillData {

    private long id;
    private String tradeType;
    /**
     * Numeric status code. statusDesc holds its text form, and the two are stored independently,
     * with nothing here keeping them consistent.
     */
    private int status;
    private String subject;
    private long fee;
    private long balance;
    private long patientId;
    private String outId;
    private int feeChannel;
    private int orderSource;
    /**
     * Creation time is held twice, as text here and as the long gmtCreate; neither is derived from
     * the other.
     */
    private String createTime;
    private long userId;
    private long gmtCreate;
    private long gmtModify;
    private String idNo;
    private String outTradeNo;
    private long idType;
    private long businessCategory;
    private String receiptNo;
    private String patientName;
    /**
     * Text counterpart of status, set on its own through setStatusDesc.
     */
    private String statusDesc;
    private String productType;
    private String deviceInfo;
    private String hisAttr;
    private long optType;
    private long billFee;
    private String feeString;
    private String balanceString;
    private long corpId;
    private long corpUnionId;
    private String corpName;
    private String corpUnionName;

    public long getBalance() {
        return balance;
    }

    public String getBalanceString() {
        return balanceString;
    }

    public long getBillFee() {
        return billFee;
    }

    public long getBusinessCategory() {
        return businessCategory;
    }

    public long getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public long getCorpUnionId() {
        return corpUnionId;
    }

    public String getCorpUnionName() {
        return corpUnionName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public long getFee() {
        return fee;
    }

    public int getFeeChannel() {
        return feeChannel;
    }

    public String getFeeString() {
        return feeString;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModify() {
        return gmtModify;
    }

    public String getHisAttr() {
        return hisAttr;
    }

    public long getId() {
        return id;
    }

    public String getIdNo() {
        return idNo;
    }

    public long getIdType() {
        return idType;
    }

    public long getOptType() {
        return optType;
    }

    public int getOrderSource() {
        return orderSource;
    }

    public String getOutId() {
        return outId;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public long getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getProductType() {
        return productType;
    }

    public String getReceiptNo() {
        return receiptNo;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getSubject() {
        return subject;
    }

    public String getTradeType() {
        return tradeType;
    }

    public long getUserId() {
        return userId;
    }

    public void setBalanceString(String balanceString) {
        this.balanceString = balanceString;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setCorpUnionName(String corpUnionName) {
        this.corpUnionName = corpUnionName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setFeeString(String feeString) {
        this.feeString = feeString;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModify(long gmtModify) {
        this.gmtModify = gmtModify;
    }

    public void setHisAttr(String hisAttr) {
        this.hisAttr = hisAttr;
    }

    /**
     * The method takes an int and widens it into the long field. Ids above 2147483647 therefore
     * cannot be set through it, though getId returns the full long.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setOutId(String outId) {
        this.outId = outId;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setReceiptNo(String receiptNo) {
        this.receiptNo = receiptNo;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
