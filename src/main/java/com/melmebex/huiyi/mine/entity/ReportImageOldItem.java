/*
 * Adapts an imaging report of the older shape to ReportItem, using the same mapping as
 * ReportImageItem. reportDate is the time, checkItem is the content and checkNo is the parameter
 * id.
 */
package com.melmebex.huiyi.mine.entity;

import android.text.TextUtils;

/**
 * 旧接口的影像单
 */

public class ReportImageOldItem implements ReportItem {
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
    public ReportImageOldItem() {

    }

    public ReportImageOldItem(String date) {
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
        // TextUtils.isEmpty treats null and "" alike, so either one yields "".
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
        // Returned as is, so it can be null.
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
