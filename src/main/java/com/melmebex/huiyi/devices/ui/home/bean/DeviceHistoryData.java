package com.melmebex.huiyi.devices.ui.home.bean;

/**
 * A row of the measuring history: the device group, its title and icon, and the last result.
 */
public class DeviceHistoryData {
    private int groupId;
    private String title;
    private int iconResId;
    private String content;

    public DeviceHistoryData(int groupId, String title, int iconResId) {
        this.groupId = groupId;
        this.title = title;
        this.iconResId = iconResId;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
