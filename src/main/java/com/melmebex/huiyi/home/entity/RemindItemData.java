/*
 * Describes one reminder entry, with its source ids, type, title, content, date, patient and
 * status, as a multi-header adapter item. Most fields have only getters and are filled by data
 * mapping. billName and contentWithColor can be set afterwards, and the item uses pointId as its
 * adapter id and 0 as its view type.
 */
package com.melmebex.huiyi.home.entity;

import com.crazysunj.multitypeadapter.entity.DefaultMultiHeaderEntity;

public class RemindItemData extends DefaultMultiHeaderEntity {

    public long getPointId() {
        return pointId;
    }

    public int getRemindType() {
        return remindType;
    }

    public String getRemindTypeName() {
        return remindTypeName;
    }

    public String getBillName() {
        return billName;
    }

    public String getThirdPointId() {
        return thirdPointId;
    }

    public int getCorpId() {
        return corpId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }

    public int getPatientId() {
        return patientId;
    }

    public int getStatus() {
        return status;
    }

    private long pointId;
    private int remindType;
    private String remindTypeName;
    private String billName;
    private String thirdPointId;
    private int corpId;
    private String title;
    private String content;
    /**
     * Kept separate from content and set only through setContentWithColor, so it is null until a
     * caller builds the display text, which as a CharSequence can carry styling.
     */
    private CharSequence contentWithColor;
    private String date;
    private int patientId;
    private int status;

    @Override
    public long getId() {
        // Two reminders with the same pointId count as the same adapter item.
        return pointId;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public void setBillName(String billName) {
        this.billName = billName;
    }

    public void setContentWithColor(CharSequence contentWithColor) {
        this.contentWithColor = contentWithColor;
    }

    public CharSequence getContentWithColor() {
        return contentWithColor;
    }
}
