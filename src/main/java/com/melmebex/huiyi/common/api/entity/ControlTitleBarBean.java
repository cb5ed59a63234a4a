package com.melmebex.huiyi.common.api.entity;

/**
 * An H5 page's request to show or hide a title bar control (type "close", ...).
 */
public class ControlTitleBarBean {
    private String type;
    private boolean show;

    public String getType() {
        return type;
    }

    public boolean isShow() {
        return show;
    }
}
