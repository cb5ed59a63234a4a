/*
 * Holds one conversation record as a plain mutable bean: private fields that a caller fills
 * through the setters and reads back through matching getters, with no logic between them. The
 * fields pair a doctor, a patient, an organisation and a department with status codes, a fee,
 * counters and timestamps, all stored exactly as set. Nothing is validated or derived, so a field
 * never set keeps its Java default: 0 for numbers, false for hasOrderOn and null for every String.
 */
package com.melmebex.huiyi.inquiry.entity;

/**
 * No constructor is declared, so the implicit no-argument one is used and an instance starts
 * empty. No equals, hashCode or toString is declared either, so instances compare by identity and
 * print with the Object default.
 */
public class ConversationData {

    /**
     * Identifier widths differ: appointLogId, id and patientId are long, while corpId and userId
     * are int. A value copied from a long into one of the int fields must stay within 2147483647.
     */
    private long appointLogId;
    /**
     * The status fields are bare ints with no constants or checks in this class, so the meaning of
     * each number lies with the code that sets and reads it.
     */
    private int conversationStatus;
    private int corpId;
    private String corpName;
    private String deptCode;
    private String deptName;
    private String doctCode;
    private String doctName;
    private String doctPictureUrl;
    private String doctProfe;
    private String doctorSex;
    private int graphicStatus;
    private boolean hasOrderOn;
    private long id;
    private String illnessDesc;
    /**
     * inquiryFee is an int and rates a float. Arithmetic mixing them promotes to float, and
     * neither value is range-checked here.
     */
    private int inquiryFee;
    private int inquiryType;
    private int inquiryWay;
    /**
     * medDate is kept as a String while submitDate is a long, so comparing the two needs parsing,
     * and no format is enforced on either.
     */
    private String medDate;
    private int patientAge;
    private long patientId;
    private String patientLogo;
    private String patientName;
    private String patientSex;
    private float rates;
    /**
     * rcDoctId and rcUserId sit alongside doctCode and userId, but the class does not tie any of
     * them together. Updating one leaves the others as they were.
     */
    private String rcDoctId;
    private String rcUserId;
    private int registerStatus;
    private long submitDate;
    private int unReadCount;
    private int userId;
    private int videoStatus;

    public long getAppointLogId() {
        return appointLogId;
    }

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

    public String getDoctName() {
        return doctName;
    }

    public String getDoctPictureUrl() {
        return doctPictureUrl;
    }

    public String getDoctProfe() {
        return doctProfe;
    }

    public String getDoctorSex() {
        return doctorSex;
    }

    public int getGraphicStatus() {
        return graphicStatus;
    }

    public long getId() {
        return id;
    }

    public String getIllnessDesc() {
        return illnessDesc;
    }

    public int getInquiryFee() {
        return inquiryFee;
    }

    public int getInquiryType() {
        return inquiryType;
    }

    public int getInquiryWay() {
        return inquiryWay;
    }

    public String getMedDate() {
        return medDate;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public long getPatientId() {
        return patientId;
    }

    public String getPatientLogo() {
        return patientLogo;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public float getRates() {
        return rates;
    }

    public String getRcDoctId() {
        return rcDoctId;
    }

    public String getRcUserId() {
        return rcUserId;
    }

    public int getRegisterStatus() {
        return registerStatus;
    }

    public long getSubmitDate() {
        return submitDate;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public int getUserId() {
        return userId;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    /**
     * The boolean getter uses the is prefix, so JavaBeans introspection derives the property name
     * hasOrderOn from it and from setHasOrderOn.
     */
    public boolean isHasOrderOn() {
        return hasOrderOn;
    }

    /**
     * Each setter assigns its argument directly, with no null check, trimming or copying. A null
     * passed for a String field is stored and later returned by its getter, and setUnReadCount
     * keeps even a negative count.
     */
    public void setAppointLogId(long appointLogId) {
        this.appointLogId = appointLogId;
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

    public void setDoctName(String doctName) {
        this.doctName = doctName;
    }

    public void setDoctPictureUrl(String doctPictureUrl) {
        this.doctPictureUrl = doctPictureUrl;
    }

    public void setDoctProfe(String doctProfe) {
        this.doctProfe = doctProfe;
    }

    public void setDoctorSex(String doctorSex) {
        this.doctorSex = doctorSex;
    }

    public void setGraphicStatus(int graphicStatus) {
        this.graphicStatus = graphicStatus;
    }

    public void setHasOrderOn(boolean hasOrderOn) {
        this.hasOrderOn = hasOrderOn;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIllnessDesc(String illnessDesc) {
        this.illnessDesc = illnessDesc;
    }

    public void setInquiryFee(int inquiryFee) {
        this.inquiryFee = inquiryFee;
    }

    public void setInquiryType(int inquiryType) {
        this.inquiryType = inquiryType;
    }

    public void setInquiryWay(int inquiryWay) {
        this.inquiryWay = inquiryWay;
    }

    public void setMedDate(String medDate) {
        this.medDate = medDate;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setPatientLogo(String patientLogo) {
        this.patientLogo = patientLogo;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public void setRates(float rates) {
        this.rates = rates;
    }

    public void setRcDoctId(String rcDoctId) {
        this.rcDoctId = rcDoctId;
    }

    public void setRcUserId(String rcUserId) {
        this.rcUserId = rcUserId;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public void setSubmitDate(long submitDate) {
        this.submitDate = submitDate;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }
}
