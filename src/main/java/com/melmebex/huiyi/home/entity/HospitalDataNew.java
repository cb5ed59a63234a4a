/*
 * Holds a hospital home page as plain fields: name, logo, contact details, notice, tip text, a
 * numeric type, tags, banners, function groups and a list of lower-level hospitals. Nothing is
 * computed here. Each getter returns what its setter last stored, and fields that were never set
 * read as null, 0 or false. List setters keep the caller's list reference, so later changes to
 * that list show through the getter. The entries inside function groups are HospitalFunctionData,
 * which resolves relative hrefs when they are read.
 */
package com.melmebex.huiyi.home.entity;

import java.util.List;

public class HospitalDataNew {

    private String address;
    private String corpInfo;
    private String corpPhone;
    private String logo;
    private String name;
    private String noticeId;
    private String noticeTitle;
    private String tipContent;
    /**
     * The top-level type is an int, while the nested ListBean keeps its own type as a String. The
     * two are set separately and never compared.
     */
    private int type;
    private List<Banner> banners;
    /**
     * Element order stays as stored, and this class does no sorting or deduplication of groups.
     */
    private List<FunctionsBean> functions;
    /**
     * Elements are LeafHospitalData, the same element type HospitalHomePageBean uses for its
     * leafList.
     */
    private List<LeafHospitalData> leafList;
    private List<String> tags;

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

    public List<FunctionsBean> getFunctions() {
        return functions;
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

    public List<String> getTags() {
        return tags;
    }

    public String getTipContent() {
        return tipContent;
    }

    public int getType() {
        return type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public void setCorpInfo(String corpInfo) {
        this.corpInfo = corpInfo;
    }

    public void setCorpPhone(String corpPhone) {
        this.corpPhone = corpPhone;
    }

    public void setFunctions(List<FunctionsBean> functions) {
        this.functions = functions;
    }

    public void setLeafList(List<LeafHospitalData> leafList) {
        this.leafList = leafList;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Groups function entries under a name and a windowsType int. No range check is applied, so
     * any value set is returned unchanged.
     */
    public static class FunctionsBean {

        private int windowsType;
        private String typeName;
        /**
         * Items are HospitalFunctionData, whose getHref builds a full H5 URL from a relative href
         * on every read. The stored href stays relative.
         */
        private List<HospitalFunctionData> list;

        public List<HospitalFunctionData> getList() {
            return list;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getWindowsType() {
            return windowsType;
        }

        public void setList(List<HospitalFunctionData> list) {
            this.list = list;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setWindowsType(int windowsType) {
            this.windowsType = windowsType;
        }

        /**
         * Entry with its own icon, titles, link and flags. Unlike HospitalFunctionData, its
         * getHref returns the stored href unchanged and adds no base URL.
         */
        public static class ListBean {

            private String icon;
            private String title;
            private String subTitle;
            /**
             * Typed Object, so it can hold any value. Code that reads it must check the runtime
             * type before casting.
             */
            private Object nativeScheme;
            private String type;
            private String href;
            /**
             * Read through isIsNeedLogin and written through setIsNeedLogin. This flag and newLand
             * both default to false when never set.
             */
            private boolean isNeedLogin;
            private boolean newLand;

            public String getHref() {
                return href;
            }

            public String getIcon() {
                return icon;
            }

            public Object getNativeScheme() {
                return nativeScheme;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public boolean isIsNeedLogin() {
                return isNeedLogin;
            }

            public boolean isNewLand() {
                return newLand;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setIsNeedLogin(boolean isNeedLogin) {
                this.isNeedLogin = isNeedLogin;
            }

            public void setNativeScheme(Object nativeScheme) {
                this.nativeScheme = nativeScheme;
            }

            public void setNewLand(boolean newLand) {
                this.newLand = newLand;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
