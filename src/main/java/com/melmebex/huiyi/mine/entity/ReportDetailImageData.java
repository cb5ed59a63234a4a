/*
 * Holds the detail of one imaging report as a DefaultMultiHeaderEntity, so the multi-type adapter
 * can show it as a list row. Every field is read through a plain getter, and no setter exists.
 * None of the getters formats a value or supplies a default, so null text and zero timestamps
 * reach the caller unchanged. getItemType fixes the row type at 1.
 */
package com.melmebex.huiyi.mine.entity;

import com.crazysunj.multitypeadapter.entity.DefaultMultiHeaderEntity;

public class ReportDetailImageData extends DefaultMultiHeaderEntity {
    /**
     * auditDate, checkDate, gmtCreate, gmtModify, inspecDate and reportDate are longs returned
     * raw; formatting them is left to the caller.
     */
    private long auditDate;
    private String auditDoctName;
    private long checkDate;
    private String checkDesc;
    private String checkItem;
    private String checkNo;
    private String checkResult;
    private String checkStatus;
    private int corpId;
    private String corpName;
    private String diagnosis;
    private long gmtCreate;
    private long gmtModify;
    private String guarderIdNo;
    /**
     * Returned by the overridden getId, so the adapter sees whatever id the report carries, or 0
     * if none was set.
     */
    private long id;
    private String idNo;
    private long inspecDate;
    private String inspecDeptName;
    private String inspecDoctCode;
    private String inspecDoctName;
    /**
     * Age and sex are stored as text, not numbers, so no arithmetic or range check applies to them
     * here.
     */
    private String patientAge;
    private long patientId;
    private String patientName;
    private String patientNo;
    private String patientSex;
    private long reportDate;
    private String suggestion;
    private int unionId;
    private int userId;
    private String wardBed;
    private String wardName;

    public long getAuditDate() {
        return auditDate;
    }

    public String getAuditDoctName() {
        return auditDoctName;
    }

    public long getCheckDate() {
        return checkDate;
    }

    public String getCheckDesc() {
        return checkDesc;
    }

    public String getCheckItem() {
        return checkItem;
    }

    public String getCheckNo() {
        return checkNo;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public int getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModify() {
        return gmtModify;
    }

    public String getGuarderIdNo() {
        return guarderIdNo;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getIdNo() {
        return idNo;
    }

    public long getInspecDate() {
        return inspecDate;
    }

    public String getInspecDeptName() {
        return inspecDeptName;
    }

    public String getInspecDoctCode() {
        return inspecDoctCode;
    }

    public String getInspecDoctName() {
        return inspecDoctName;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public long getPatientId() {
        return patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientNo() {
        return patientNo;
    }

    public String getPatientSex() {
        return patientSex;
    }

    public long getReportDate() {
        return reportDate;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public int getUnionId() {
        return unionId;
    }

    public int getUserId() {
        return userId;
    }

    public String getWardBed() {
        return wardBed;
    }

    public String getWardName() {
        return wardName;
    }

    @Override
    public int getItemType() {
        // Fixed at 1, which sets this row apart from ReportCheckoutListData, whose type is 0.
        return 1;
    }
}
