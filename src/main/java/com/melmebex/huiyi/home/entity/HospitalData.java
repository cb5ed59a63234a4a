/*
 * Data holder for one hospital: name, corpInfo text, address, phone, logo, tags, a banner list, a
 * list of LeafHospitalData, notice id and title, parent corp id, type and a list of function
 * entries. Only the function list and the two notice fields have setters; every other field is
 * read-only in this class.
 */
package com.melmebex.huiyi.home.entity;

import java.util.List;

public class HospitalData {

    private String name;
    private String corpInfo;
    private String address;
    private List<Banner> banners;
    private List<String> tags;
    private String logo;
    private String corpPhone;
    private List<LeafHospitalData> leafList;
    private String noticeId;
    private String noticeTitle;
    private int parentCorpId;
    private int type;

    private List<HospitalFunctionData> funcions;

    public String getAddress() {
        return address;
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public String getCorpInfo() {
        return corpInfo;
    }

    public String getCorpPhone() {
        return corpPhone;
    }

    public List<HospitalFunctionData> getFuncions() {
        return funcions;
    }

    public List<LeafHospitalData> getLeafList() {
        return leafList;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public int getParentCorpId() {
        return parentCorpId;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show through
     * getFuncions.
     */
    public void setFuncions(List<HospitalFunctionData> funcions) {
        this.funcions = funcions;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }
}
