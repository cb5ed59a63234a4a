/*
 * Serializable value object carrying a title, a text and an int named activityHashCode. It is
 * filled either through the three-argument constructor or through the no-argument constructor
 * followed by setters, and toString prints all three values.
 */
package com.melmebex.huiyi.common.api.entity;

import java.io.Serializable;

/**
 * @Description: 通用确认后返回bean
 */
public class ConfirmBackBean implements Serializable {
    /**
     * Leaves title and text null and activityHashCode 0 until the setters run.
     */
    public ConfirmBackBean() {
    }

    public ConfirmBackBean(String title, String text, int activityHashCode) {
        this.title = title;
        this.text = text;
        this.activityHashCode = activityHashCode;
    }

    private String title;
    private String text;
    private int activityHashCode;

    public int getActivityHashCode() {
        return activityHashCode;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public void setActivityHashCode(int activityHashCode) {
        this.activityHashCode = activityHashCode;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "ConfirmBackBean{" +
                "title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", activityHashCode=" + activityHashCode +
                '}';
    }
}
