/*
 * Read-only holder for one department hit, carrying its hospital's id and name beside its own code
 * and name.
 */
package com.melmebex.huiyi.search.entity;

/**
 * A department found by the search.
 */
public class DeptListBean {
    private String corpId;
    private String corpName;
    private String deptCode;
    private String deptName;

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
}
