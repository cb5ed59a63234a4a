/*
 * Mutable title/value pair with a getter and setter for each field, so a row can be filled in code
 * one field at a time.
 */
package com.melmebex.huiyi.tencentim.customize.entity;

/**
 * A title/value row of a message sheet.
 */
public class SheetBean {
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
