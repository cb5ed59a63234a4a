/*
 * Read-only holder for one doctor hit. It carries the hospital and department the doctor belongs
 * to, and the doctor's own code, name, label and logo.
 */
package com.melmebex.huiyi.search.entity;

/**
 * A doctor found by the search.
 */
public class DoctListBean {
    private String corpId;
    private String corpName;
    private String deptCode;
    private String deptName;
    private String doctCode;
    /**
     * Called plain name, unlike corpName and deptName; this is the doctor's own name.
     */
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

    public String getDeptName() {
        return deptName;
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
