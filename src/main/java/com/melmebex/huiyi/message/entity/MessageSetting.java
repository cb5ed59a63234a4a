/*
 * Plain data holder for one settings record. Each field has a getter and a setter that store and
 * return values unchanged, with no validation.
 */
package com.melmebex.huiyi.message.entity;

/**
 * 消息设置实体类
 */
public class MessageSetting {
    private long gmtModify;
    private long gmtCreate;
    private int id;
    private int corpId;
    /**
     * needSms, status and medicalGuider are ints, so whatever integer is set comes back as is;
     * this class gives no flag values any meaning.
     */
    private int needSms;
    /**
     * password, patientIm and patientToken are stored and returned as ordinary Strings; this class
     * applies no encoding or masking to them.
     */
    private String password;
    private int status;
    private String phoneNum;
    private String patientIm;
    private String patientToken;

    /**
     * Starts at 0 until setMedicalGuider is called.
     */
    private int medicalGuider;


    private boolean useZzjVideoInquiry;//是否使用问诊视频发起方式

    public int getCorpId() {
        return corpId;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModify() {
        return gmtModify;
    }

    public int getId() {
        return id;
    }

    public int getMedicalGuider() {
        return medicalGuider;
    }

    public int getNeedSms() {
        return needSms;
    }

    public String getPassword() {
        return password;
    }

    public String getPatientIm() {
        return patientIm;
    }

    public String getPatientToken() {
        return patientToken;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Uses the is prefix because the field is a boolean. It is false when never set.
     */
    public boolean isUseZzjVideoInquiry() {
        return useZzjVideoInquiry;
    }

    public void setCorpId(int corpId) {
        this.corpId = corpId;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModify(long gmtModify) {
        this.gmtModify = gmtModify;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMedicalGuider(int medicalGuider) {
        this.medicalGuider = medicalGuider;
    }

    public void setNeedSms(int needSms) {
        this.needSms = needSms;
    }

    /**
     * Accepts null or any string exactly as given.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public void setPatientIm(String patientIm) {
        this.patientIm = patientIm;
    }

    public void setPatientToken(String patientToken) {
        this.patientToken = patientToken;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUseZzjVideoInquiry(boolean useZzjVideoInquiry) {
        this.useZzjVideoInquiry = useZzjVideoInquiry;
    }
}
