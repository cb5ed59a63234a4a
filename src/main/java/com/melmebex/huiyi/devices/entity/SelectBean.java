/*
 * Pairs a string with a selection flag; the flag starts false until setSelected is called.
 */
package com.melmebex.huiyi.devices.entity;

public class SelectBean {
    String s;
    boolean isSelected;

    public String getS() {
        return s;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
