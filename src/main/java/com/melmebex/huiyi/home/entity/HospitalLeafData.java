/*
 * Holds a parent name together with its list of LeafListBean records. Each record is a flat set of
 * values: ids, address, coordinates, appointment settings, register times and tags. Accessors are
 * plain storage with no parsing or checks, so a getter returns what its setter last stored and
 * unset fields read as null, 0 or false. Coordinates and times stay strings, and list setters keep
 * the caller's list reference.
 */
package com.melmebex.huiyi.home.entity;

import java.util.List;

public class HospitalLeafData {

    private String parentName;
    /**
     * The list is shared with whoever set it. Adding to it or clearing it afterwards changes what
     * getLeafList returns.
     */
    private List<LeafListBean> leafList;

    public List<LeafListBean> getLeafList() {
        return leafList;
    }

    public String getParentName() {
        return parentName;
    }

    public void setLeafList(List<LeafListBean> leafList) {
        this.leafList = leafList;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    /**
     * A single record with no equals or hashCode. Two records with the same corpId are still
     * distinct in lists and sets.
     */
    public static class LeafListBean {

        private String abbreviationName;
        private String address;
        /**
         * Both appointment values are ints stored without a range check, so negative values are
         * kept as set.
         */
        private int appointDays;
        private int appointMode;
        private String area;
        /**
         * corpId and parentCorpId are ints, with the same names LeafHospitalData uses. Nothing in
         * this class links one record to another by these values.
         */
        private int corpId;
        private String corpTags;
        /**
         * hasLeaf and isStar are booleans read through isHasLeaf and isIsStar, and they default to
         * false.
         */
        private boolean hasLeaf;
        private boolean isStar;
        /**
         * Coordinates are kept as strings. A caller that needs numbers must parse them and handle
         * null or empty text, which this class does not reject.
         */
        private String lat;
        private String lng;
        private String name;
        /**
         * An int, not a boolean, so callers compare it with a number. It is 0 when never set.
         */
        private int needPassword;
        private String online;
        private int parentCorpId;
        /**
         * The four register times are plain strings with no format check. Begin and end are never
         * compared, so an end earlier than its begin is stored as is.
         */
        private String registerAMBegin;
        private String registerAMEnd;
        private String registerPMBegin;
        private String registerPMEnd;
        private int scheduleRule;
        private int type;
        private String weichatPublicAccount;
        private int alipayVersion;
        private List<String> funcTagList;
        /**
         * Declared as List<?>, so callers can read elements only as Object. Through this reference
         * they cannot add anything but null.
         */
        private List<?> registerList;

        public String getAbbreviationName() {
            return abbreviationName;
        }

        public String getAddress() {
            return address;
        }

        public int getAlipayVersion() {
            return alipayVersion;
        }

        public int getAppointDays() {
            return appointDays;
        }

        public int getAppointMode() {
            return appointMode;
        }

        public String getArea() {
            return area;
        }

        public int getCorpId() {
            return corpId;
        }

        public String getCorpTags() {
            return corpTags;
        }

        public List<String> getFuncTagList() {
            return funcTagList;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }

        public int getNeedPassword() {
            return needPassword;
        }

        public String getOnline() {
            return online;
        }

        public int getParentCorpId() {
            return parentCorpId;
        }

        public String getRegisterAMBegin() {
            return registerAMBegin;
        }

        public String getRegisterAMEnd() {
            return registerAMEnd;
        }

        public List<?> getRegisterList() {
            return registerList;
        }

        public String getRegisterPMBegin() {
            return registerPMBegin;
        }

        public String getRegisterPMEnd() {
            return registerPMEnd;
        }

        public int getScheduleRule() {
            return scheduleRule;
        }

        public int getType() {
            return type;
        }

        public String getWeichatPublicAccount() {
            return weichatPublicAccount;
        }

        public boolean isHasLeaf() {
            return hasLeaf;
        }

        public boolean isIsStar() {
            return isStar;
        }

        public void setAbbreviationName(String abbreviationName) {
            this.abbreviationName = abbreviationName;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setAlipayVersion(int alipayVersion) {
            this.alipayVersion = alipayVersion;
        }

        public void setAppointDays(int appointDays) {
            this.appointDays = appointDays;
        }

        public void setAppointMode(int appointMode) {
            this.appointMode = appointMode;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCorpId(int corpId) {
            this.corpId = corpId;
        }

        public void setCorpTags(String corpTags) {
            this.corpTags = corpTags;
        }

        public void setFuncTagList(List<String> funcTagList) {
            this.funcTagList = funcTagList;
        }

        public void setHasLeaf(boolean hasLeaf) {
            this.hasLeaf = hasLeaf;
        }

        public void setIsStar(boolean isStar) {
            this.isStar = isStar;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNeedPassword(int needPassword) {
            this.needPassword = needPassword;
        }

        public void setOnline(String online) {
            this.online = online;
        }

        public void setParentCorpId(int parentCorpId) {
            this.parentCorpId = parentCorpId;
        }

        public void setRegisterAMBegin(String registerAMBegin) {
            this.registerAMBegin = registerAMBegin;
        }

        public void setRegisterAMEnd(String registerAMEnd) {
            this.registerAMEnd = registerAMEnd;
        }

        public void setRegisterList(List<?> registerList) {
            this.registerList = registerList;
        }

        public void setRegisterPMBegin(String registerPMBegin) {
            this.registerPMBegin = registerPMBegin;
        }

        public void setRegisterPMEnd(String registerPMEnd) {
            this.registerPMEnd = registerPMEnd;
        }

        public void setScheduleRule(int scheduleRule) {
            this.scheduleRule = scheduleRule;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWeichatPublicAccount(String weichatPublicAccount) {
            this.weichatPublicAccount = weichatPublicAccount;
        }
    }
}
