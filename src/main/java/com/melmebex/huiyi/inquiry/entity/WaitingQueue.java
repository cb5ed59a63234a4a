/*
 * Holds one doctor's queue entry: organisation, department and doctor details, plus the session,
 * queue position, queue status and number waiting. All fields are private and reached only through
 * plain getters and setters that store values unchanged, so an unset int reads 0 and an unset
 * String reads null.
 */
package com.melmebex.huiyi.inquiry.entity;

public class WaitingQueue {

    //	Number	公司id
    private int corpId;
    //	String	公司名称
    private String corpName;
    //	String	部门编号
    private String deptCode;
    //	String	科室名称
    private String deptName;
    //	String	医生编码
    private String doctCode;
    //	String	头像url
    private String doctLogo;
    //	String	医生姓名
    private String doctName;

    //	String	医生职称
    private String doctTech;
    //	number	上午或下午
    private int medAmPm;
    //	应用日期
    private int medDate;
    //	number	顺序号
    private int orderNo;
    //	number	排队状态
    private int queueStatus;
    //	number	等待患者数
    private int waitNum;

    public int getCorpId() {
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

    public String getDoctLogo() {
        return doctLogo;
    }

    public String getDoctName() {
        return doctName;
    }

    public String getDoctTech() {
        return doctTech;
    }

    public int getMedAmPm() {
        return medAmPm;
    }

    /**
     * medDate is returned as the stored int. Unlike ConversationData, where it is a String, no
     * parsing happens here.
     */
    public int getMedDate() {
        return medDate;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public int getQueueStatus() {
        return queueStatus;
    }

    public int getWaitNum() {
        return waitNum;
    }

    public void setCorpId(int corpId) {
        this.corpId = corpId;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDoctCode(String doctCode) {
        this.doctCode = doctCode;
    }

    public void setDoctLogo(String doctLogo) {
        this.doctLogo = doctLogo;
    }

    public void setDoctName(String doctName) {
        this.doctName = doctName;
    }

    public void setDoctTech(String doctTech) {
        this.doctTech = doctTech;
    }

    /**
     * Any int is accepted, and the class does not limit medAmPm to two values.
     */
    public void setMedAmPm(int medAmPm) {
        this.medAmPm = medAmPm;
    }

    public void setMedDate(int medDate) {
        this.medDate = medDate;
    }

    /**
     * orderNo and waitNum are set independently, so nothing here keeps waitNum consistent with
     * orderNo or queueStatus.
     */
    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public void setQueueStatus(int queueStatus) {
        this.queueStatus = queueStatus;
    }

    public void setWaitNum(int waitNum) {
        this.waitNum = waitNum;
    }
}
