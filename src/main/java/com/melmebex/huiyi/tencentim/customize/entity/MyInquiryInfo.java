/*
 * Holds one inquiry record: its id and status, patient details, illness text and image strings, a
 * pre-diagnosis, visit purposes and a linked ConversationInfo.ListInquiryOrder. Every accessor is
 * a plain get or set with no validation or conversion. The list and the order object are stored
 * and returned by reference, so changes made through one holder show through the other. The two
 * ids are primitives and default to 0, while every reference field defaults to null.
 */
package com.melmebex.huiyi.tencentim.customize.entity;

import com.melmebex.huiyi.im.entity.ConversationInfo;

import java.util.List;

public class MyInquiryInfo {
    /**
     * An inquiry that was never given an id reads as 0, not null. A check for "id not set"
     * therefore has to compare against 0.
     */
    private long id;
    private long patientId;
    private String inquiryStatus;
    /**
     * Image data is held as one String in both imageArr and illnessImg. No splitting or parsing
     * happens in this class, so callers must agree on the format.
     */
    private String imageArr;
    private String name;
    private String gender;
    private String age;
    private String illness;
    private String illnessImg;
    private String illnessDesc;
    private String preDiagnosis;
    /**
     * setVisitPurposes(null) is accepted, and getVisitPurposes then returns null rather than an
     * empty list.
     */
    private List<String> visitPurposes;
    private ConversationInfo.ListInquiryOrder listInquiryOrder;

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public long getId() {
        return id;
    }

    public String getIllness() {
        return illness;
    }

    public String getIllnessDesc() {
        return illnessDesc;
    }

    public String getIllnessImg() {
        return illnessImg;
    }

    public String getImageArr() {
        return imageArr;
    }

    public String getInquiryStatus() {
        return inquiryStatus;
    }

    public ConversationInfo.ListInquiryOrder getListInquiryOrder() {
        return listInquiryOrder;
    }

    public String getName() {
        return name;
    }

    public long getPatientId() {
        return patientId;
    }

    public String getPreDiagnosis() {
        return preDiagnosis;
    }

    public List<String> getVisitPurposes() {
        return visitPurposes;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIllness(String illness) {
        this.illness = illness;
    }

    public void setIllnessDesc(String illnessDesc) {
        this.illnessDesc = illnessDesc;
    }

    public void setIllnessImg(String illnessImg) {
        this.illnessImg = illnessImg;
    }

    public void setImageArr(String imageArr) {
        this.imageArr = imageArr;
    }

    public void setInquiryStatus(String inquiryStatus) {
        this.inquiryStatus = inquiryStatus;
    }

    public void setListInquiryOrder(ConversationInfo.ListInquiryOrder listInquiryOrder) {
        this.listInquiryOrder = listInquiryOrder;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatientId(long patientId) {
        this.patientId = patientId;
    }

    public void setPreDiagnosis(String preDiagnosis) {
        this.preDiagnosis = preDiagnosis;
    }

    public void setVisitPurposes(List<String> visitPurposes) {
        this.visitPurposes = visitPurposes;
    }
}
