/*
 * Adapts a lab report of the older shape to ReportItem, using the same mapping as
 * ReportCheckOutItem. checkUpDate becomes the time, inspectTypeName becomes the content and repId
 * becomes the parameter id.
 */
package com.melmebex.huiyi.mine.entity;

import android.text.TextUtils;

/**
 * 旧版的检验单
 */

public class ReportCheckOutOldItem implements ReportItem {
    private long checkUpDate;
    private int corpId;
    private String date;
    private String inspectTypeName;
    private String patientName;
    private String repId;
    private String statusDes;
    /**
     * Starts as true; nothing in this class changes it.
     */
    private boolean read = true;

    public ReportCheckOutOldItem ( String date ) {
        this.date = date;
    }

    @Override
    public String getDate () {
        return date;
    }

    @Override
    public long getTime () {
        return checkUpDate;
    }

    @Override
    public String getName () {
        // A null or empty value becomes "", so list code can bind it without a null check.
        return TextUtils.isEmpty ( patientName ) ? "" : patientName;
    }

    @Override
    public String getContent () {
        return TextUtils.isEmpty ( inspectTypeName ) ? "" : inspectTypeName;
    }

    @Override
    public String getStatusDes () {
        return TextUtils.isEmpty ( statusDes ) ? "" : statusDes;
    }

    @Override
    public String getParamId () {
        // Not defaulted, so a missing repId comes back as null.
        return repId;
    }

    @Override
    public boolean isRead () {
        return read;
    }

    @Override
    public int getCorpId () {
        return corpId;
    }
}
