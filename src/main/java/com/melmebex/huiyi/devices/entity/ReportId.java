/*
 * Holds a single report ID string, which is null until setReportId is called.
 */
package com.melmebex.huiyi.devices.entity;

public class ReportId {
    String reportId;

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
