/*
 * Adapts one imaging report to ReportItem. reportDate serves as the time, checkItem as the content
 * and checkNo as the parameter id.
 */
package com.melmebex.huiyi.mine.entity;

import android.text.TextUtils;

/**
 * 新接口的影像单
 */

public class ReportImageItem implements ReportItem {
    private String checkNo;
    private String checkItem;
    private String statusDes;
    private String patientName;
    private long reportDate;
    private boolean read = true;
    private int corpId;
    private String date;

    /**
     * Leaves date null, so getDate returns null for objects built this way.
     */
    public ReportImageItem() {

    }

    public ReportImageItem(String date) {
        this.date = date;
    }

    @Override
    public String getDate() {
        return date;
    }

    @Override
    public long getTime() {
        return reportDate;
    }

    @Override
    public String getName() {
        // Null or empty text becomes "", never null.
        return TextUtils.isEmpty(patientName) ? "" : patientName;
    }

    @Override
    public String getContent() {
        return TextUtils.isEmpty(checkItem) ? "" : checkItem;
    }

    @Override
    public String getStatusDes() {
        return TextUtils.isEmpty(statusDes) ? "" : statusDes;
    }

    @Override
    public String getParamId() {
        // Not defaulted, so a missing checkNo comes back as null.
        return checkNo;
    }

    @Override
    public boolean isRead() {
        return read;
    }

    @Override
    public int getCorpId() {
        return corpId;
    }
}
