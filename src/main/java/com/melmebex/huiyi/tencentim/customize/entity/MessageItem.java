/*
 * Pairs a title with a list of SheetBean rows.
 */
package com.melmebex.huiyi.tencentim.customize.entity;

import java.util.List;

public class MessageItem {
    private String newTitle;
    /**
     * Stored as newInfo but read and written through getSheetData and setSheetData.
     */
    private List<SheetBean> newInfo;

    public List<SheetBean> getSheetData() {
        return newInfo;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    public void setSheetData(List<SheetBean> data) {
        this.newInfo = data;
    }

}
