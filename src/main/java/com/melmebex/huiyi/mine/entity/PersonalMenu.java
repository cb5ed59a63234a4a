package com.melmebex.huiyi.mine.entity;

/**
 * An entry of the personal center menu; complate 1 is a live entry. functionUrl is an H5 page or an
 * app link.
 */
public class PersonalMenu {
    private String functionName;
    private String functionIcon;
    private int complate;
    private String functionUrl;
    private boolean needLogin;

    public String getFunctionName() {
        return functionName;
    }

    public String getFunctionIcon() {
        return functionIcon;
    }

    public int isComplate() {
        return complate;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }
}
