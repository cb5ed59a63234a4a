/*
 * Read-only holder for one in-hospital search hit. It carries hospital, department code, doctor
 * code and display fields, but unlike DoctListBean it has no department name.
 */
package com.melmebex.huiyi.search.entity;

/**
 * A doctor or department found by the in-hospital search.
 */
public class FuzzySearchSchVo {
    private String corpId;
    private String corpName;
    private String deptCode;
    private String doctCode;
    private String name;
    private String label;
    private String logo;

    public String getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDoctCode() {
        return doctCode;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getLogo() {
        return logo;
    }
}
