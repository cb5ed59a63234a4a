/*
 * Holds one health-data submission: identifiers for a patient and a guardian, the patient's name,
 * and a list of ChildListBean entries. Each entry carries one reading as text, with its unit, item
 * name and group. It is a plain bean with no checks, and every field starts null.
 */
package com.melmebex.huiyi.mine.entity;

import java.util.List;

public class AddHealthData {

    private String guardIdNo;
    private String idNo;
    private String patientName;
    private List<ChildListBean> childList;

    public List<ChildListBean> getChildList() {
        return childList;
    }

    public String getGuardIdNo() {
        return guardIdNo;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setChildList(List<ChildListBean> childList) {
        this.childList = childList;
    }

    public void setGuardIdNo(String guardIdNo) {
        this.guardIdNo = guardIdNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    /**
     * The reading itself is kept in dataStr as a string, so any number parsing or unit handling is
     * left to whoever fills or reads it.
     */
    public static class ChildListBean {

        private String childName;
        private String dataStr;
        private String groupName;
        private String unit;

        public String getChildName() {
            return childName;
        }

        public String getDataStr() {
            return dataStr;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getUnit() {
            return unit;
        }

        public void setChildName(String childName) {
            this.childName = childName;
        }

        public void setDataStr(String dataStr) {
            this.dataStr = dataStr;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
