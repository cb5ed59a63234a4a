/*
 * Holds one health report as a three-level tree: the person and source fields at the top, a list
 * of named groups below, and in each group a list of leaf entries with a name, a text value and a
 * unit. Every level implements Serializable, so a whole report can go through Java serialization
 * as one object graph. That works only if the List instances placed in groupList and childList are
 * themselves serializable.
 */
package com.melmebex.huiyi.mine.entity;

import java.io.Serializable;
import java.util.List;

public class HealthyRecord implements Serializable {

    /**
     * Age, date, card number and the other text fields are kept as Strings, so this class does no
     * parsing or range checking on them.
     */
    private String age;
    private String cardNo;
    private String date;
    /**
     * Both timestamps are stored as raw longs exactly as set; nothing here formats, converts or
     * compares them.
     */
    private long gmtCreate;
    private long gmtModify;
    /**
     * Null until setGroupList is called. The getter hands back this same list, so changes a caller
     * makes to it show up in the record.
     */
    private List<GroupListBean> groupList;
    private int healthUserId;
    private String icpCode;
    private long id;
    private String name;
    private String phone;
    private String reportName;
    private String sex;
    private int sourceCode;
    private String sourceType;

    public String getAge() {
        return age;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getDate() {
        return date;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public long getGmtModify() {
        return gmtModify;
    }

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public int getHealthUserId() {
        return healthUserId;
    }

    public String getIcpCode() {
        return icpCode;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getReportName() {
        return reportName;
    }

    public String getSex() {
        return sex;
    }

    public int getSourceCode() {
        return sourceCode;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setGmtModify(long gmtModify) {
        this.gmtModify = gmtModify;
    }

    public void setGroupList(List<GroupListBean> groupList) {
        this.groupList = groupList;
    }

    public void setHealthUserId(int healthUserId) {
        this.healthUserId = healthUserId;
    }

    public void setIcpCode(String icpCode) {
        this.icpCode = icpCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSourceCode(int sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * A titled group of entries; childList may be null or empty, and readers of a report should
     * handle both.
     */
    public static class GroupListBean implements Serializable {

        private String          groupName;
        private List<ChildListBean> childList;

        public List<ChildListBean> getChildList() {
            return childList;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setChildList(List<ChildListBean> childList) {
            this.childList = childList;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        /**
         * A single leaf value. dataStr keeps the reading as text and unit is a separate String, so
         * a value that is not a number stays intact, and any display must join the two itself.
         */
        public static class ChildListBean implements Serializable {

            private String childName;
            private String dataStr;
            private String unit;

            public String getChildName() {
                return childName;
            }

            public String getDataStr() {
                return dataStr;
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

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
