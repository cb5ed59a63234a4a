package com.melmebex.huiyi.home.entity;

/**
 * A menu tile of the elderly edition: title, icon, where it jumps and how.
 */
public class MenuDataInfo {
    private String title;
    private String icon;
    private String href;
    private String jumpType;
    private String functionType;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getHref() {
        return href;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getFunctionType() {
        return functionType;
    }
}
