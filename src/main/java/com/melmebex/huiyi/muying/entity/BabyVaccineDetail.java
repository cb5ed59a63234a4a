/*
 * Carries the text and numeric attributes of one vaccine entry as a plain bean with no logic.
 */
package com.melmebex.huiyi.muying.entity;

/**
 * 宝宝疫苗 详情
 */

public class BabyVaccineDetail {
    /**
     * effect : 这个疫苗是杀死可怕病毒的
     * id : 2
     * isNecessary : 2
     * method : 接种接种接种
     * monthNum : 15
     * name : 晚上丹
     * principle : 这个疫苗的含义是这样的这样的这样的这样的这样滴
     * reason : 因为某某事件而合理的生效了。。。
     */

    String effect;
    /**
     * These fields have no access modifier, so any class in this package can read or assign them
     * directly, bypassing the setters. None of them are checked, and the int fields are 0 until
     * set.
     */
    int id;
    int isNecessary;
    String method;
    int monthNum;
    String name;
    String principle;
    String reason;

    public String getEffect() {
        return effect;
    }

    public int getId() {
        return id;
    }

    public int getIsNecessary() {
        // Returns the raw code as stored (the sample shows 2). Unlike BabyListBean.isDefault, no
        // boolean mapping is applied here.
        return isNecessary;
    }

    public String getMethod() {
        return method;
    }

    public int getMonthNum() {
        return monthNum;
    }

    public String getName() {
        return name;
    }

    public String getPrinciple() {
        return principle;
    }

    public String getReason() {
        return reason;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsNecessary(int isNecessary) {
        this.isNecessary = isNecessary;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setMonthNum(int monthNum) {
        this.monthNum = monthNum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrinciple(String principle) {
        this.principle = principle;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
