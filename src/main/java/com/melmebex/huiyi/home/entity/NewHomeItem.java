/*
 * Holds one hospital entry for the home screen and the hospital list, with its identity, tags,
 * location, online flag, registration settings and grouping flags, filled through setters or by
 * data mapping. It is a multi-type adapter entity: it has no header (header id -1), view type 3,
 * and an id that getId derives lazily from the name. CorplistActivity filters these items by area
 * and name and uses hasLeaf to choose where a tap leads.
 */
package com.melmebex.huiyi.home.entity;

import android.text.TextUtils;

import com.crazysunj.multitypeadapter.entity.MultiHeaderEntity;

import java.util.List;
import java.util.UUID;

public class NewHomeItem implements MultiHeaderEntity {

    private int corpId;
    private String name;
    private String corpTags;
    private String area;
    private String address;
    private String corpLogo;
    private List<String> funcTagList;

    private String lng;
    private String lat;

    /**
     * Kept as the raw integer; isOnline treats only the value 1 as online.
     */
    private int online;
    private String distance;
    private int alipayVersion;
    private int type;
    private int needPassword;
    private int scheduleRule;

    private int parentCorpId;
    private List registerList;

    private int appointMode;
    private int appointDays;
    private String registerAMBegin;
    private String registerPMBegin;
    private String registerAMEnd;
    private String registerPMEnd;
    private int groupId;
    private boolean isStar;
    private boolean hasGroup;

    /**
     * Cached list id; 0 means not yet computed, and getId fills it on first use when a name is
     * present.
     */
    private long homeHospitalId;

    /**
     * When true, CorplistActivity opens the leaf selection screen for this entry instead of the
     * department page.
     */
    private boolean hasLeaf;


    @Override
    public String toString() {
        // Labels the text "HomeItem" and leaves out address, groupId, isStar, hasGroup,
        // homeHospitalId and hasLeaf.
        return "HomeItem{" +
                "corpId=" + corpId +
                ", name='" + name + '\'' +
                ", corpTags='" + corpTags + '\'' +
                ", area='" + area + '\'' +
                ", corpLogo='" + corpLogo + '\'' +
                ", funcTagList=" + funcTagList +
                ", lng='" + lng + '\'' +
                ", lat='" + lat + '\'' +
                ", online=" + online +
                ", distance='" + distance + '\'' +
                ", alipayVersion=" + alipayVersion +
                ", type=" + type +
                ", needPassword=" + needPassword +
                ", scheduleRule=" + scheduleRule +
                ", parentCorpId=" + parentCorpId +
                ", registerList=" + registerList +
                ", appointMode=" + appointMode +
                ", registerAMBegin='" + registerAMBegin + '\'' +
                ", registerAMEnd='" + registerAMEnd + '\'' +
                ", registerPMBegin='" + registerPMBegin + '\'' +
                ", appointDays=" + appointDays +
                ", registerPMEnd='" + registerPMEnd + '\'' +
                '}';
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLat() {
        return lat;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public boolean isStar() {
        return isStar;
    }

    public boolean isHasGroup() {
        return hasGroup;
    }

    public void setHasGroup(boolean hasGroup) {
        this.hasGroup = hasGroup;
    }

    public void setHasLeaf(boolean hasLeaf) {
        this.hasLeaf = hasLeaf;
    }

    public boolean getHasLeaf(){
        return hasLeaf;
    }

    public int getCorpId() {
        return corpId;
    }

    public String getCorpTags() {
        return corpTags;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCorpLogo(String corpLogo) {
        this.corpLogo = corpLogo;
    }

    public void setCorpTags(String corpTags) {
        this.corpTags = corpTags;
    }

    public void setCorpId(int corpId) {
        this.corpId = corpId;
    }

    public void setFuncTagList(List<String> funcTagList) {
        this.funcTagList = funcTagList;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getCorpLogo() {
        return corpLogo;
    }

    public List<String> getFuncTagList() {
        return funcTagList;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Any value other than 1 (0, 2, -1) reads as offline.
     */
    public boolean isOnline() {
        return online == 1;

    }

    public String getDistance() {
        return distance;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public long getId() {
        // Computed once from the bytes of isStar's text plus the name, as a name-based UUID whose
        // int hashCode is widened to long. For example, isStar false and name "A" hash the string
        // "falseA", so equal names and star flags always give equal ids across instances. An empty
        // or null name leaves the id at 0, and it is computed again on later calls.
        if (homeHospitalId == 0 && !TextUtils.isEmpty(name)) {
            homeHospitalId = UUID.nameUUIDFromBytes((String.valueOf(isStar) + name).getBytes()).hashCode();
        }
        return homeHospitalId;
    }

    @Override
    public long getHeaderId() {
        // -1 marks the entry as having no section header.
        return -1;
    }

    @Override
    public int getItemType() {
        // View type 3 for the multi-type adapter; RemindData and NewRemindData use 0 and SpaceData
        // uses 5.
        return 3;
    }

}
