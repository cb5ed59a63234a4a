/*
 * Describes a video inquiry order as a mutable bean: doctor, organisation and department details,
 * an illness description, two status codes and two dates. Each field is written by a setter and
 * read by a getter without checks or conversion. Strings default to null and numbers to 0 until
 * set.
 */
package com.melmebex.huiyi.inquiry.entity;

public class VideoInquiryOrder {

    /**
     * conversationStatus and videoStatus are raw ints, and this class attaches no meaning or
     * allowed range to them.
     */
    private int conversationStatus;
    private int corpId;
    private String corpName;
    private String deptCode;
    private String deptName;
    private String doctCode;
    private String doctIm;
    private String doctName;
    private String doctPictureUrl;
    private String doctorSex;
    /**
     * id, medDate and submitDate are int here, whereas ConversationData holds id and submitDate as
     * long and medDate as a String. Copying between the two needs explicit conversion, and a long
     * above 2147483647 would not fit.
     */
    private int id;
    private String illnessDesc;
    private int medDate;
    private int submitDate;
    private int videoStatus;

    public int getConversationStatus() {
        return conversationStatus;
    }

    public int getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDoctCode() {
        return doctCode;
    }

    public String getDoctIm() {
        return doctIm;
    }

    public String getDoctName() {
        return doctName;
    }

    public String getDoctPictureUrl() {
        return doctPictureUrl;
    }

    public String getDoctorSex() {
        return doctorSex;
    }

    public int getId() {
        return id;
    }

    public String getIllnessDesc() {
        return illnessDesc;
    }

    public int getMedDate() {
        return medDate;
    }

    public int getSubmitDate() {
        return submitDate;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setConversationStatus(int conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    public void setCorpId(int corpId) {
        this.corpId = corpId;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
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

    public void setDoctIm(String doctIm) {
        this.doctIm = doctIm;
    }

    public void setDoctName(String doctName) {
        this.doctName = doctName;
    }

    public void setDoctPictureUrl(String doctPictureUrl) {
        this.doctPictureUrl = doctPictureUrl;
    }

    public void setDoctorSex(String doctorSex) {
        this.doctorSex = doctorSex;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIllnessDesc(String illnessDesc) {
        this.illnessDesc = illnessDesc;
    }

    public void setMedDate(int medDate) {
        this.medDate = medDate;
    }

    /**
     * Whatever int is passed is stored as is, and no check ties submitDate to medDate.
     */
    public void setSubmitDate(int submitDate) {
        this.submitDate = submitDate;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }
}
