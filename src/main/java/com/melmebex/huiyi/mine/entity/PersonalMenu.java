package com.melmebex.huiyi.mine.entity;

/**
 * An entry of the personal center menu; complate 1 is a live entry.
 */
public class PersonalMenu {
    private String functionName;
    private String functionIcon;
    private int complate;

    public String getFunctionName() {
        return functionName;
    }

    public String getFunctionIcon() {
        return functionIcon;
    }

    public int isComplate() {
        return complate;
    }
}
