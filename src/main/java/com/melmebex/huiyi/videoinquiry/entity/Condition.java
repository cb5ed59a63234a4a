package com.melmebex.huiyi.videoinquiry.entity;

/**
 * A choice of the condition picker: the shown title and the value it stands for.
 */
public class Condition {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
