/*
 * Holds the three result lists of a main search, one per result bean type, through plain getters
 * and setters.
 */
package com.melmebex.huiyi.search.entity;

import java.util.List;

public class MainSearchBean {

    /**
     * Each list stays null until its setter is called, so callers must handle null as well as an
     * empty list.
     */
    private List<CorpListBean> corpList;
    private List<DeptListBean> deptList;
    private List<DoctListBean> doctList;

    public List<CorpListBean> getCorpList() {
        return corpList;
    }

    public List<DeptListBean> getDeptList() {
        return deptList;
    }

    public List<DoctListBean> getDoctList() {
        return doctList;
    }

    public void setCorpList(List<CorpListBean> corpList) {
        this.corpList = corpList;
    }

    public void setDeptList(List<DeptListBean> deptList) {
        this.deptList = deptList;
    }

    public void setDoctList(List<DoctListBean> doctList) {
        this.doctList = doctList;
    }

}
