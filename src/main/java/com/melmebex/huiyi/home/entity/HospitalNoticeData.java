/*
 * Holds one notice record as plain fields: ids, classification, status, titles, summary, image,
 * and creation and modification data. Getters return what the setters stored, with no conversion.
 * Unset numbers read 0 and unset strings read null.
 */
package com.melmebex.huiyi.home.entity;

/**
 * 医院公告
 */
public class HospitalNoticeData {

    private int classifyId;
    private int corpId;
    private String createDate;
    private String createUserName;
    /**
     * These longs are kept apart from the createDate and modifyDate strings. Nothing here derives
     * one from the other, so both forms must be set together to stay in agreement.
     */
    private long gmtCreate;
    private long gmtModify;
    /**
     * There is no equals or hashCode, so two notices with the same id are still different objects.
     */
    private int id;
    private String modifyDate;
    private int newsType;
    private String organization;
    private int product;
    /**
     * status and newsType are ints with no allowed set checked here, so any value passes through.
     */
    private int status;
    private String summary;
    private String title;
    private String titleImg;
    private String typeName;

    public int getClassifyId() {
        return classifyId;
    }

    public int getCorpId() {
        return corpId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateUserName() {
        return createUserName;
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

    public String getModifyDate() {
        return modifyDate;
    }

    public int getNewsType() {
        return newsType;
    }

    public String getOrganization() {
        return organization;
    }

    public int getProduct() {
        return product;
    }

    public int getStatus() {
        return status;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setClassifyId(int classifyId) {
        this.classifyId = classifyId;
    }

    public void setCorpId(int corpId) {
        this.corpId = corpId;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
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

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public void setProduct(int product) {
        this.product = product;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
