/*
 * Holds one inspection report as plain values with getters only; nothing in the class sets a
 * field, so each keeps its Java default (0 or null) until it is filled from outside.
 */
package com.melmebex.huiyi.muying.entity;

/**
 * A report of a prenatal or child inspection (type 1 lab, 2 imaging).
 */
public class InspectionRecordData {
    private int type;
    private String name;
    private long reportDate;
    private String patientName;
    private int corpId;
    private String reportNo;

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public long getReportDate() {
        return reportDate;
    }

    public String getPatientName() {
        return patientName;
    }

    public int getCorpId() {
        return corpId;
    }

    public String getReportNo() {
        return reportNo;
    }
}
