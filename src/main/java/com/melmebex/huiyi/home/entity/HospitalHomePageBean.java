/*
 * Describes a hospital home page with the same top-level field names as HospitalDataNew. Its
 * function groups carry a level alongside the style value and hold ListBean entries built for a
 * multi-type list adapter. Every member is plain storage: getters return what setters stored, list
 * setters keep the caller's reference, and unset fields read as null, 0 or false. Entry links are
 * returned as given, with no URL resolution, and the need for login is an int rather than a
 * boolean.
 */
package com.melmebex.huiyi.home.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HospitalHomePageBean {

    private String corpInfo;
    private int type;
    private String tipContent;
    private String address;
    private String name;
    private String corpPhone;
    private String logo;
    private String noticeId;
    private String noticeTitle;
    private List<Banner> banners;
    /**
     * Elements are this file's own FunctionsBean, not the one nested in HospitalDataNew. The two
     * types are not interchangeable even though they share a name.
     */
    private List<FunctionsBean> functions;
    private List<LeafHospitalData> leafList;
    private List<String> tags;

    public String getCorpInfo() {
        return corpInfo;
    }


    public List<Banner> getBanners() {
        return banners;
    }

    public List<FunctionsBean> getFunctions() {
        return functions;
    }

    public List<LeafHospitalData> getLeafList() {
        return leafList;
    }

    public String getAddress() {
        return address;
    }

    public String getCorpPhone() {
        return corpPhone;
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
     * A group of ListBean entries with a name, a style value and a level, all stored without
     * checks.
     */
    public static class FunctionsBean {

        /**
         * This field is read and written only through getWindowsType and setWindowsType. No
         * accessors are named after the field itself.
         */
        private int windowsTypeStyle;
        /**
         * Has its own accessor pair and defaults to 0 when never set.
         */
        private int windowsTypeLevel;
        private String typeName;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public String getTypeName() {
            return typeName;
        }

        public int getWindowsType() {
            return windowsTypeStyle;
        }

        public int getWindowsTypeLevel() {
            return windowsTypeLevel;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setWindowsType(int windowsTypeStyle) {
            this.windowsTypeStyle = windowsTypeStyle;
        }

        public void setWindowsTypeLevel(int windowsTypeLevel) {
            this.windowsTypeLevel = windowsTypeLevel;
        }

        /**
         * Implements MultiItemEntity so that a multi-item adapter from the same library can ask
         * each entry for its view type through getItemType.
         */
        public static class ListBean implements MultiItemEntity{

            private String icon;
            private String title;
            private String subTitle;
            /**
             * Typed Object, so any value can be stored. Readers must check the runtime type before
             * casting.
             */
            private Object nativeScheme;
            private String type;
            private String href;
            private String functionType;
            private String appId;
            private boolean newLand;
            /**
             * Returned by getItemType. An entry whose type is never set reports 0, and the adapter
             * treats it as view type 0.
             */
            private int itemType;
            private int jumpType;
            /**
             * An int, unlike the boolean in HospitalDataNew's ListBean, so callers compare it with
             * a number. Both getIsNeedLogin and isIsNeedLogin return this same value.
             */
            private int isNeedLogin;
            private int label;

            public String getAppId() {
                return appId;
            }

            public String getFunctionType() {
                return functionType;
            }

            public String getHref() {
                return href;
            }

            public String getIcon() {
                return icon;
            }

            public int getIsNeedLogin() {
                return isNeedLogin;
            }

            @Override
            public int getItemType() {
                return itemType;
            }

            public int getJumpType() {
                return jumpType;
            }

            public int getLabel() {
                return label;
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

            public int isIsNeedLogin() {
                return isNeedLogin;
            }

            public boolean isNewLand() {
                return newLand;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setFunctionType(String functionType) {
                this.functionType = functionType;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setIsNeedLogin(int isNeedLogin) {
                this.isNeedLogin = isNeedLogin;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public void setJumpType(int jumpType) {
                this.jumpType = jumpType;
            }

            public void setLabel(int label) {
                this.label = label;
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
