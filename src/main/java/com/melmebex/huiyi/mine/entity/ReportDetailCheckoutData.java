/*
 * Holds the detail of one lab report: patient, hospital, department and doctor fields, a list of
 * progress steps and a list of result rows. Most fields have both a getter and a setter, so the
 * object can be filled field by field. getExpectTime is the only getter that derives text instead
 * of returning a field. canUnfoldedStatusList is a flag the class never sets on its own; callers
 * change it through its setter.
 */
package com.melmebex.huiyi.mine.entity;

import com.melmebex.huiyi.util.DateUtils;

import java.util.List;

public class ReportDetailCheckoutData {
    /**
     * Returned by getExpectTime when expectedTime is 0.
     */
    private static final String TOMORROW = "明天";
    private long checkUpDate;
    private String checkUpDept;
    private String checkUpDoctor;
    private int corpId;
    private String corpName;
    /**
     * A millisecond timestamp with no setter in this class. A value of 0 makes getExpectTime
     * return TOMORROW instead of a formatted time.
     */
    private long expectedTime;
    private long gmtCreate;
    private long gmtModify;
    private int id;
    private String idNo;
    private long inspectDate;
    private String inspectType;
    private String inspectTypeName;
    private int patientId;
    private String patientName;
    private String repId;
    private int status;
    private String statusDes;
    /**
     * The getter and the setter hand over this list reference itself, without copying it.
     */
    private List<ReportStatusItem> statusList;
    private List<ReportCheckoutListData> checkUpDetailList;
    private int unionId;
    private int ytUserId;
    /**
     * Defaults to false and changes only through setCanUnfoldedStatusList.
     */
    private boolean canUnfoldedStatusList;

    public long getCheckUpDate() {
        return checkUpDate;
    }

    public String getCheckUpDept() {
        return checkUpDept;
    }

    public List<ReportCheckoutListData> getCheckUpDetailList() {
        return checkUpDetailList;
    }

    public String getCheckUpDoctor() {
        return checkUpDoctor;
    }

    public int getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    /**
     * Only exactly 0 is treated specially. Any other value, negative values included, is formatted
     * as month and day followed by hour and minute, with no year.
     */
    public String getExpectTime() {
        // This check runs before formatting, so the helper is never called with 0.
        if (expectedTime == 0) {
            return TOMORROW;
        }
        return DateUtils.formatMillisWithPattern(expectedTime, "MM月dd日 HH:mm");
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModify() {
        return gmtModify;
    }

    public int getId() {
        return id;
    }

    public String getIdNo() {
        return idNo;
    }

    public long getInspectDate() {
        return inspectDate;
    }

    public String getInspectType() {
        return inspectType;
    }

    public String getInspectTypeName() {
        return inspectTypeName;
    }

    public int getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getRepId() {
        return repId;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusDes() {
        return statusDes;
    }

    public List<ReportStatusItem> getStatusList() {
        return statusList;
    }

    public int getUnionId() {
        return unionId;
    }

    public int getYtUserId() {
        return ytUserId;
    }

    public boolean isCanUnfoldedStatusList() {
        return canUnfoldedStatusList;
    }

    public void setCanUnfoldedStatusList(boolean canUnfoldedStatusList) {
        this.canUnfoldedStatusList = canUnfoldedStatusList;
    }

    public void setCheckUpDate(long checkUpDate) {
        this.checkUpDate = checkUpDate;
    }

    public void setCheckUpDept(String checkUpDept) {
        this.checkUpDept = checkUpDept;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through
     * getCheckUpDetailList.
     */
    public void setCheckUpDetailList(List<ReportCheckoutListData> checkUpDetailList) {
        this.checkUpDetailList = checkUpDetailList;
    }

    public void setCheckUpDoctor(String checkUpDoctor) {
        this.checkUpDoctor = checkUpDoctor;
    }

    public void setCorpId(int corpId) {
        this.corpId = corpId;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModify(long gmtModify) {
        this.gmtModify = gmtModify;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setInspectDate(long inspectDate) {
        this.inspectDate = inspectDate;
    }

    public void setInspectType(String inspectType) {
        this.inspectType = inspectType;
    }

    public void setInspectTypeName(String inspectTypeName) {
        this.inspectTypeName = inspectTypeName;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setRepId(String repId) {
        this.repId = repId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusDes(String statusDes) {
        this.statusDes = statusDes;
    }

    public void setStatusList(List<ReportStatusItem> statusList) {
        this.statusList = statusList;
    }

    public void setUnionId(int unionId) {
        this.unionId = unionId;
    }

    public void setYtUserId(int ytUserId) {
        this.ytUserId = ytUserId;
    }
}
