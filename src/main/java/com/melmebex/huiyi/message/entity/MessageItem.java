/*
 * Carries a title, a body and a list of string maps, and turns that list on demand into a list of
 * SheetBean title/value pairs that is cached after the first build.
 */
package com.melmebex.huiyi.message.entity;

import com.melmebex.huiyi.tencentim.customize.entity.SheetBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageItem {

    private String newTitle;
    private String newBody;
    private List<Map<String, String>> newInfo;
    private List<SheetBean> sheetData;

    public MessageItem() {
    }

    public String getNewBody() {
        return newBody;
    }

    public List<Map<String, String>> getNewInfo() {
        return newInfo;
    }

    public String getNewTitle() {
        return newTitle;
    }

    /**
     * The list is built only when newInfo is set and sheetData is still null, so changes to
     * newInfo after the first call are not seen, and a value given to setSheetData is returned
     * instead of a converted one. Each map gives one SheetBean; with several keys the inner loop
     * overwrites title and value, so only the last key in iteration order survives. Empty newInfo
     * gives an empty list, and null newInfo with no preset list gives null.
     */
    public List<SheetBean> getSheetData() {
        if (newInfo != null && sheetData == null) {
            sheetData = new ArrayList<>();
            for (Map<String, String> map : newInfo) {
                SheetBean sd = new SheetBean();
                for (String key : map.keySet()) {
                    sd.setTitle(key);
                    sd.setValue(map.get(key));
                }
                sheetData.add(sd);
            }
        }

        return sheetData;
    }

    public void setNewBody(String newBody) {
        this.newBody = newBody;
    }

    public void setNewInfo(List<Map<String, String>> newInfo) {
        this.newInfo = newInfo;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    public void setSheetData(List<SheetBean> sheetData) {
        this.sheetData = sheetData;
    }
}
