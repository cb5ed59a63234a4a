/*
 * Holds one measured item: its value and name as strings, an optional average and an int status,
 * with three constructors that set progressively more fields.
 */
package com.melmebex.huiyi.devices.entity;

public class MeasureData {

    String value;
    String childName;
    String average;
    int childStatus;

    /**
     * Leaves average null and childStatus at 0.
     */
    public MeasureData(String value, String childName) {
        this.value = value;
        this.childName = childName;
    }

    public String getAverage() {
        return average;
    }

    public String getChildName() {
        return childName;
    }

    public int getChildStatus() {
        return childStatus;
    }

    public String getValue() {
        return value;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public void setChildName(String childName) {
        this.childName = childName;
    }

    public void setChildStatus(int childStatus) {
        this.childStatus = childStatus;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Leaves childStatus at its default 0, so a status of 0 cannot be told apart from one that was
     * never set.
     */
    public MeasureData(String value, String childName, String average) {
        this.value = value;
        this.childName = childName;
        this.average = average;
    }

    public MeasureData(String value, String childName, String average, int childStatus) {
        this.value = value;
        this.childName = childName;
        this.average = average;
        this.childStatus = childStatus;
    }
}
