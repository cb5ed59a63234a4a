/*
 * Holds one lower-level hospital entry as plain fields: ids, names, logo, phone, address,
 * appointment time text and online state. It is the element type of leafList in HospitalDataNew
 * and HospitalHomePageBean, and every getter returns what its setter stored.
 */
package com.melmebex.huiyi.home.entity;

/**
 * 下一级医院实体
 */
public class LeafHospitalData {

    private String abbreviationName;
    private String address;
    /**
     * Free text stored as given. Nothing in this class builds it from time values.
     */
    private String appointmentTimeCopy;
    private int corpId;
    private String corpLogo;
    private String corpName;
    private String corpPhone;
    /**
     * A String, not a boolean, so callers compare text and must allow for null when it was never
     * set.
     */
    private String online;
    private int parentCorpId;

    public String getAbbreviationName() {
        return abbreviationName;
    }

    public String getAddress() {
        return address;
    }

    public String getAppointmentTimeCopy() {
        return appointmentTimeCopy;
    }

    public int getCorpId() {
        return corpId;
    }

    public String getCorpLogo() {
        return corpLogo;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getCorpPhone() {
        return corpPhone;
    }

    public String getOnline() {
        return online;
    }

    public int getParentCorpId() {
        return parentCorpId;
    }

    public void setAbbreviationName(String abbreviationName) {
        this.abbreviationName = abbreviationName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAppointmentTimeCopy(String appointmentTimeCopy) {
        this.appointmentTimeCopy = appointmentTimeCopy;
    }

    public void setCorpId(int corpId) {
        this.corpId = corpId;
    }

    public void setCorpLogo(String corpLogo) {
        this.corpLogo = corpLogo;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setCorpPhone(String corpPhone) {
        this.corpPhone = corpPhone;
    }

    public void setOnline(String online) {
        this.online = online;
    }

    public void setParentCorpId(int parentCorpId) {
        this.parentCorpId = parentCorpId;
    }
}
