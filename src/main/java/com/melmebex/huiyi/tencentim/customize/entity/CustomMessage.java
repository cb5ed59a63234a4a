/*
 * Describes one custom IM message as a type string plus a content string, with optional psc,
 * diagnosis and department fields. The constructor fills only type and content, so the other five
 * fields stay null until their setters run. The TYPE_ constants hold the expected type values.
 */
package com.melmebex.huiyi.tencentim.customize.entity;

public class CustomMessage {
    /**
     * The constructor and setType accept any string, including null. They do not check that type
     * is one of these constants, so code that reads the type must handle values outside this set.
     */
    public static final String TYPE_DIAGNOSIS = "app:custom";
    public static final String TYPE_TIP = "app:actionTips";
    public static final String TYPE_AUDITPASS = "app:auditPass";//审核通过
    public static final String TYPE_USERINFO = "app:userInfoCustom";
    public static final String TYPE_NOTIFICATION = "app:actionCustom";
    public static final String TYPE_REFUND = "app:refund";//退款通知
    public static final String TYPE_PENETRATE = "app:penetrate";
    public static final String TYPE_VIDEO = "app:video";//视频
    public static final String TYPE_BUSINESSCARD = "app:businessCard";//名片

    String type;
    String content;
    /**
     * These three fields, like diagnoseName and deptName, are package-private. Code in this
     * package can set them directly as well as through the setters.
     */
    String pscKey;
    String pscNo;
    String pscTime;
    String diagnoseName;
    String deptName;

    public CustomMessage(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDiagnoseName() {
        return diagnoseName;
    }

    public String getPscKey() {
        return pscKey;
    }

    public String getPscNo() {
        return pscNo;
    }

    public String getPscTime() {
        return pscTime;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDiagnoseName(String diagnoseName) {
        this.diagnoseName = diagnoseName;
    }

    public void setPscKey(String pscKey) {
        this.pscKey = pscKey;
    }

    public void setPscNo(String pscNo) {
        this.pscNo = pscNo;
    }

    public void setPscTime(String pscTime) {
        this.pscTime = pscTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
