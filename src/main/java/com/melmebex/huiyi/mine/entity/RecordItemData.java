/*
 * Holds one registration or visit record as a flat set of values, each read through its own plain
 * getter. Only date, doctorType, recordType and recordTypeColor have setters, so those four are
 * the only values callers can fill in or overwrite once the object exists. Every other field keeps
 * whatever value it was given when the object was populated, or the Java default (null or 0) if it
 * got none. No getter computes or checks anything, so empty strings, zeros and nulls pass straight
 * through to callers.
 */
package com.melmebex.huiyi.mine.entity;

/**
 * 挂号/就诊记录
 */

public class RecordItemData {
    private String address;
    /**
     * billFee, benefitRegAmount and regAmount are plain ints with no unit conversion or rounding
     * applied here, so any formatting of amounts falls to the caller.
     */
    private int billFee;
    private int channelType;
    private int corpId;
    private String corpName;
    private int corpUnionId;
    private String deptName;
    private int idType;
    private String idNo;
    private String guarderIdNo;
    private String orderNo;
    private String transNo;
    private int payStyle;
    private int benefitRegAmount;
    /**
     * medDateBeg, medDateEnd, medBegTime, medEndTime, medDate, updateTime and createDate are longs
     * returned exactly as stored. None of them is turned into text in this class, unlike the
     * String field date.
     */
    private long medDateBeg;
    private long medDateEnd;
    private int payStatus;
    private String hospCode;
    private String deptCode;
    private String doctCode;
    private String doctName;
    private String doctorType;
    private long updateTime;
    private String lockId;
    private int status;
    /**
     * statusDes and statusDesc are two separate fields with separate getters, and neither is
     * derived from status. Keeping them consistent is up to whoever populates the object.
     */
    private String statusDes;
    private int userId;
    private int regAmount;
    private int regType;
    private int patientId;
    private int statusChangeChannel;
    /**
     * recordType and recordTypeColor both have setters, so a label and its colour can be assigned
     * after the record is loaded.
     */
    private String recordType;
    private int recordTypeColor;
    private String patientName;
    /**
     * id is a long while userId and patientId are ints, so they are not interchangeable without a
     * cast.
     */
    private long id;
    private int regMode;
    /**
     * This is text and separate from the numeric medDate; setting it leaves every long time field
     * unchanged.
     */
    private String date;
    private int medAmPm;
    private long medBegTime;
    private long medEndTime;
    private String tradeMode;
    private long medDate;
    private long createDate;
    private int type;
    private String statusDesc;
    private String scheduleId;
    private String appoNo;

    public String getAddress() {
        return address;
    }

    public int getBillFee() {
        return billFee;
    }

    public int getChannelType() {
        return channelType;
    }

    public int getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public int getCorpUnionId() {
        return corpUnionId;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getIdType() {
        return idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getGuarderIdNo() {
        return guarderIdNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getTransNo() {
        return transNo;
    }

    public int getPayStyle() {
        return payStyle;
    }

    public int getBenefitRegAmount() {
        return benefitRegAmount;
    }

    public long getMedDateBeg() {
        return medDateBeg;
    }

    public long getMedDateEnd() {
        return medDateEnd;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getHospCode() {
        return hospCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDoctCode() {
        return doctCode;
    }

    public String getDoctName() {
        return doctName;
    }

    public String getDoctorType() {
        return doctorType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getLockId() {
        return lockId;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public int getUserId() {
        return userId;
    }

    public int getRegAmount() {
        return regAmount;
    }

    public int getRegType() {
        return regType;
    }

    public int getPatientId() {
        return patientId;
    }

    public int getStatusChangeChannel() {
        return statusChangeChannel;
    }

    public String getRecordType() {
        return recordType;
    }

    public int getRecordTypeColor() {
        return recordTypeColor;
    }

    public String getPatientName() {
        return patientName;
    }

    public long getId() {
        return id;
    }

    public int getRegMode() {
        return regMode;
    }

    public String getDate() {
        return date;
    }

    public int getMedAmPm() {
        return medAmPm;
    }

    public long getMedBegTime() {
        return medBegTime;
    }

    public long getMedEndTime() {
        return medEndTime;
    }

    public String getTradeMode() {
        return tradeMode;
    }

    public long getMedDate() {
        return medDate;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getType() {
        return type;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getAppoNo() {
        return appoNo;
    }

    /**
     * Replaces the stored text. Null is accepted and is later returned unchanged by getDate.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setDoctorType(String doctorType) {
        this.doctorType = doctorType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    /**
     * Takes any int with no range check and stores it untouched.
     */
    public void setRecordTypeColor(int recordTypeColor) {
        this.recordTypeColor = recordTypeColor;
    }
}
