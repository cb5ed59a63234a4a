/*
 * Adapts one lab-test report to ReportItem so it can be listed alongside imaging reports. The date
 * label comes from the constructor, and the other values are read through the interface getters.
 */
package com.melmebex.huiyi.mine.entity;

import android.text.TextUtils;

/**
 *  报告单 - 检验单
 */

public class ReportCheckOutItem implements ReportItem {
    private long checkUpDate;
    private int corpId;
    private String date;
    private String inspectType;
    private String inspectTypeName;
    private String patientName;
    private String repId;
    private int status;
    private String statusDes;
    /**
     * Starts as true, and no method in this class changes it.
     */
    private boolean read = true;

    public ReportCheckOutItem ( String date ) {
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
        // TextUtils.isEmpty covers both null and "", so callers always get "" rather than null.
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
        // Returned as is, so it can be null, unlike the text getters above.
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
