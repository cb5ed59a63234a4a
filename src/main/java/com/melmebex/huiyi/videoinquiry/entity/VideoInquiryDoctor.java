/*
 * Holds one list record as eighteen private fields, each with a plain getter and setter that do no
 * checks or conversions. VideoInquiryAdapter uses it as its item type. Setters store whatever they
 * receive, null included. The String fields stay null until set, while the three int fields
 * regMode, medAmPm and regType start at 0, so a stored 0 cannot be told apart from a value that
 * was never supplied.
 */
package com.melmebex.huiyi.videoinquiry.entity;

public class VideoInquiryDoctor {
    private int regMode;
    /**
     * The date is kept as raw text and no format is checked here, so any parsing is left to the
     * code that reads it.
     */
    private String medDate;
    private int medAmPm;
    private String scheduleId;
    private String deptCode;
    private String doctCode;
    private String doctName;
    private String doctTech;
    private String doctSpec;
    private String doctPictureUrl;
    private String doctPictureIntranetUrl;
    private String deptName;
    /**
     * restnum is a String rather than a number, so counting or comparing with it needs parsing by
     * the caller, and non-numeric text passes through unchanged.
     */
    private String restnum;
    private String doctLogo;
    private String hosRegType;
    /**
     * regAmount is also text, so the amount is stored exactly as given, with no rounding or
     * parsing.
     */
    private String regAmount;
    private int regType;
    private String sex;



    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDoctCode() {
        return doctCode;
    }

    public String getDoctLogo() {
        return doctLogo;
    }

    public String getDoctName() {
        return doctName;
    }

    public String getDoctPictureIntranetUrl() {
        return doctPictureIntranetUrl;
    }

    public String getDoctPictureUrl() {
        return doctPictureUrl;
    }

    public String getDoctSpec() {
        return doctSpec;
    }

    public String getDoctTech() {
        return doctTech;
    }

    public String getHosRegType() {
        return hosRegType;
    }

    public int getMedAmPm() {
        return medAmPm;
    }

    public String getMedDate() {
        return medDate;
    }

    public String getRegAmount() {
        return regAmount;
    }

    public int getRegMode() {
        return regMode;
    }

    public int getRegType() {
        return regType;
    }

    public String getRestnum() {
        return restnum;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getSex() {
        return sex;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDoctCode(String doctCode) {
        this.doctCode = doctCode;
    }

    public void setDoctLogo(String doctLogo) {
        this.doctLogo = doctLogo;
    }

    public void setDoctName(String doctName) {
        this.doctName = doctName;
    }

    public void setDoctPictureIntranetUrl(String doctPictureIntranetUrl) {
        this.doctPictureIntranetUrl = doctPictureIntranetUrl;
    }

    public void setDoctPictureUrl(String doctPictureUrl) {
        this.doctPictureUrl = doctPictureUrl;
    }

    public void setDoctSpec(String doctSpec) {
        this.doctSpec = doctSpec;
    }

    public void setDoctTech(String doctTech) {
        this.doctTech = doctTech;
    }

    public void setHosRegType(String hosRegType) {
        this.hosRegType = hosRegType;
    }

    public void setMedAmPm(int medAmPm) {
        this.medAmPm = medAmPm;
    }

    public void setMedDate(String medDate) {
        this.medDate = medDate;
    }

    public void setRegAmount(String regAmount) {
        this.regAmount = regAmount;
    }

    public void setRegMode(int regMode) {
        this.regMode = regMode;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    public void setRestnum(String restnum) {
        this.restnum = restnum;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
