/*
 * Holds one conversation record as mutable fields, each with a getter and setter. The fields cover
 * patient, doctor, department and organisation names and codes, illness details, diagnosis,
 * several int status and type codes, and long time values. Two nested types hold cancel reasons,
 * each with a name, an int type and a selected flag, and an order summary with registration mode,
 * department, doctor, fee and date. Getters return the stored references, so a list obtained from
 * one is the same list the record holds.
 */
package com.melmebex.huiyi.im.entity;

import java.util.List;

public class ConversationInfo {

    /**
     * Id widths differ: id and patientId are long, while userId is int.
     */
    private long id;
    private String illnessDesc;
    private String illnessImg;
    private int inquirySchResultType;//排班方式
    private List<String> visitPurposes;//就诊目的
    private String deptName;
    private String deptCode;
    private String doctName;
    private String doctCode;
    /**
     * Int codes like this one default to 0 until set, so 0 cannot tell an unset value from a
     * received zero.
     */
    private int diseaseTypeConfirmed;
    private String recentlyTakenDrugs;
    private String diagnosis;
    private String doctAdvice;
    /**
     * Time values are longs with no unit fixed here; medDate in ListInquiryOrder is a String
     * instead.
     */
    private long replyTime;
    private String otherDoctor;
    private String corpName;
    private String corpId;
    /**
     * Status codes are plain ints; the setters do no range checks.
     */
    private int conversationStatus;
    private int inquiryStatus;
    /**
     * rcDoctId and rcUserId are Strings, kept apart from the int userId.
     */
    private String rcDoctId;
    private String rcUserId;
    private int userId;
    private int graphicStatus;
    private int isVisit;//是否就诊
    /**
     * Kept as an int; ListInquiryOrder has its own inquiryFee, which is not linked to this one.
     */
    private int inquiryFee;
    private String doctIm;
    private long expirationTime;
    private int hasPlan;
    private long submitDate;

    private int inquiryType;  //咨询订单类型
    private String preDiagnosis;    //预诊

    private boolean canCancelInquiryOrder; // 是否可以申请取消
    private String patientName;
    private String patientSex;
    private long patientId;
    private String patientAge;
    private String patientIm;
    /**
     * Null until setListInquiryOrder is called.
     */
    private ListInquiryOrder listInquiryOrder;
    /**
     * Null until set, so callers that iterate it need a null check.
     */
    private List<CancelReasonListBean> cancelReasonList;

    /**
     * Returns the stored list itself, so changes to it, such as toggling a reason's selected flag,
     * show in this record.
     */
    public List<CancelReasonListBean> getCancelReasonList() {
        return cancelReasonList;
    }

    public int getConversationStatus() {
        return conversationStatus;
    }

    public String getCorpId() {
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

    public String getDiagnosis() {
        return diagnosis;
    }

    public int getDiseaseTypeConfirmed() {
        return diseaseTypeConfirmed;
    }

    public String getDoctAdvice() {
        return doctAdvice;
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

    public long getExpirationTime() {
        return expirationTime;
    }

    public int getGraphicStatus() {
        return graphicStatus;
    }

    public int getHasPlan() {
        return hasPlan;
    }

    public long getId() {
        return id;
    }

    public String getIllnessDesc() {
        return illnessDesc;
    }

    public String getIllnessImg() {
        return illnessImg;
    }

    public int getInquiryFee() {
        return inquiryFee;
    }

    public int getInquirySchResultType() {
        return inquirySchResultType;
    }

    public int getInquiryStatus() {
        return inquiryStatus;
    }

    public int getInquiryType() {
        return inquiryType;
    }

    public int getIsVisit() {
        return isVisit;
    }

    public ListInquiryOrder getListInquiryOrder() {
        return listInquiryOrder;
    }

    public String getOtherDoctor() {
        return otherDoctor;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public long getPatientId() {
        return patientId;
    }

    public String getPatientIm() {
        return patientIm;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public String getPreDiagnosis() {
        return preDiagnosis;
    }

    public String getRcDoctId() {
        return rcDoctId;
    }

    public String getRcUserId() {
        return rcUserId;
    }

    public String getRecentlyTakenDrugs() {
        return recentlyTakenDrugs;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public long getSubmitDate() {
        return submitDate;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Null until set; the returned list is the stored one, not a copy.
     */
    public List<String> getVisitPurposes() {
        return visitPurposes;
    }

    /**
     * The boolean getter uses the is prefix on the full field name.
     */
    public boolean isCanCancelInquiryOrder() {
        return canCancelInquiryOrder;
    }

    public void setCanCancelInquiryOrder(boolean canCancelInquiryOrder) {
        this.canCancelInquiryOrder = canCancelInquiryOrder;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes show through
     * getCancelReasonList.
     */
    public void setCancelReasonList(List<CancelReasonListBean> cancelReasonList) {
        this.cancelReasonList = cancelReasonList;
    }

    public void setConversationStatus(int conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    public void setCorpId(String corpId) {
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

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDiseaseTypeConfirmed(int diseaseTypeConfirmed) {
        this.diseaseTypeConfirmed = diseaseTypeConfirmed;
    }

    public void setDoctAdvice(String doctAdvice) {
        this.doctAdvice = doctAdvice;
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

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setGraphicStatus(int graphicStatus) {
        this.graphicStatus = graphicStatus;
    }

    public void setHasPlan(int hasPlan) {
        this.hasPlan = hasPlan;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIllnessDesc(String illnessDesc) {
        this.illnessDesc = illnessDesc;
    }

    public void setIllnessImg(String illnessImg) {
        this.illnessImg = illnessImg;
    }

    public void setInquiryFee(int inquiryFee) {
        this.inquiryFee = inquiryFee;
    }

    public void setInquirySchResultType(int inquirySchResultType) {
        this.inquirySchResultType = inquirySchResultType;
    }

    public void setInquiryStatus(int inquiryStatus) {
        this.inquiryStatus = inquiryStatus;
    }

    public void setInquiryType(int inquiryType) {
        this.inquiryType = inquiryType;
    }

    public void setIsVisit(int isVisit) {
        this.isVisit = isVisit;
    }

    public void setListInquiryOrder(ListInquiryOrder listInquiryOrder) {
        this.listInquiryOrder = listInquiryOrder;
    }

    public void setOtherDoctor(String otherDoctor) {
        this.otherDoctor = otherDoctor;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setPatientIm(String patientIm) {
        this.patientIm = patientIm;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public void setPreDiagnosis(String preDiagnosis) {
        this.preDiagnosis = preDiagnosis;
    }

    public void setRcDoctId(String rcDoctId) {
        this.rcDoctId = rcDoctId;
    }

    public void setRcUserId(String rcUserId) {
        this.rcUserId = rcUserId;
    }

    public void setRecentlyTakenDrugs(String recentlyTakenDrugs) {
        this.recentlyTakenDrugs = recentlyTakenDrugs;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }

    public void setSubmitDate(long submitDate) {
        this.submitDate = submitDate;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes show through
     * getVisitPurposes.
     */
    public void setVisitPurposes(List<String> visitPurposes) {
        this.visitPurposes = visitPurposes;
    }

    /**
     * Static nested class, so instances can be created without any ConversationInfo.
     */
    public static class CancelReasonListBean {

        private String name;
        private int type;
        /**
         * Read by isSelect and written by setSelect; false until set.
         */
        private boolean isSelect;


        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Not static, so each instance keeps a reference to the ConversationInfo that created it and
     * must be built as conversation.new ListInquiryOrder().
     */
    public class ListInquiryOrder {

        /**
         * Mode and date are Strings, so no format is checked here.
         */
        private String appointRegMode;
        private String deptName;
        private String doctName;
        /**
         * Defaults to 0 until set.
         */
        private int inquiryFee;
        private String medDate;

        public String getAppointRegMode() {
            return appointRegMode;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDoctName() {
            return doctName;
        }

        public int getInquiryFee() {
            return inquiryFee;
        }

        public String getMedDate() {
            return medDate;
        }

        public void setAppointRegMode(String appointRegMode) {
            this.appointRegMode = appointRegMode;
        }

        public void setDeptName(String deptName) {
            this.deptName = deptName;
        }

        public void setDoctName(String doctName) {
            this.doctName = doctName;
        }

        public void setInquiryFee(int inquiryFee) {
            this.inquiryFee = inquiryFee;
        }

        public void setMedDate(String medDate) {
            this.medDate = medDate;
        }
    }
}
