/*
 * One row of a sectioned list, built on the adapter library's SectionEntity, which stores whether
 * the row is a header and the header text. The constructor passes isHeader and header up to
 * SectionEntity and fills only blackFlag, headerId, count and patientName. The appointment fields,
 * such as corpName, doctName and medDate, have getters, but nothing in this class assigns them.
 * They stay null or 0 unless set by reflection.
 */
package com.melmebex.huiyi.mine.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class BlackListItemData extends SectionEntity {

    private int complainStatus;
    private String corpCode;
    private String corpName;
    private String deptCode;
    private String deptName;
    private String doctCode;
    private String doctName;
    private String endTime;
    private int id;
    private String idNo;
    private String medAmPm;
    private String medDate;
    private String startTime;

    /**
     * Defaults to -1, but the constructor always overwrites it with its headerId argument. The
     * value -1 remains only if a caller passes it.
     */
    private long headerId = -1;
    private boolean blackFlag;
    private int count;
    private String patientName;

    public BlackListItemData(boolean blackFlag, long headerId, boolean isHeader, String header, int count, String patientName) {
        super(isHeader, header);
        this.blackFlag = blackFlag;
        this.headerId = headerId;
        this.count = count;
        this.patientName = patientName;
    }

    public int getComplainStatus() {
        return complainStatus;
    }

    public String getCorpCode() {
        return corpCode;
    }

    public String getCorpName() {
        return corpName;
    }

    public int getCount() {
        return count;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDoctCode() {
        return doctCode;
    }

    public String getDoctName() {
        return doctName;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getHeaderId() {
        return headerId;
    }

    public int getId() {
        return id;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getMedAmPm() {
        return medAmPm;
    }

    public String getMedDate() {
        return medDate;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isBlackFlag() {
        return blackFlag;
    }

    public void setBlackFlag(boolean blackFlag) {
        this.blackFlag = blackFlag;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }
}
