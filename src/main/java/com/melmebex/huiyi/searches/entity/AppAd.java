/*
 * Holds advertisement data in three nested levels. An AppAd carries a last-update time and a list
 * of AdListBean entries, and each entry has its own id, a type and a list of ContentListBean
 * items. Each item carries an id, a url, a redirect url and a redirect target, plus its own adId
 * and type fields.
 */
package com.melmebex.huiyi.searches.entity;

import java.util.List;

public class AppAd {

    /**
     * Stored as a long; whoever calls the setter decides its unit.
     */
    private long lastUpdateTime;
    /**
     * Null until setAdList is called, and getAdList returns the stored reference itself rather
     * than a copy.
     */
    private List<AdListBean> adList;

    public List<AdListBean> getAdList() {
        return adList;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setAdList(List<AdListBean> adList) {
        this.adList = adList;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public static class AdListBean {
        private int adId;
        private int type;
        /**
         * Null unless setContentList has been called, so code that iterates it has to check first.
         */
        private List<ContentListBean> contentList;

        public int getAdId() {
            return adId;
        }

        public List<ContentListBean> getContentList() {
            return contentList;
        }

        public int getType() {
            return type;
        }

        public void setAdId(int adId) {
            this.adId = adId;
        }

        public void setContentList(List<ContentListBean> contentList) {
            this.contentList = contentList;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Items keep their own adId and type, separate from the enclosing AdListBean's fields.
         * Nothing here keeps the two in step, so they can differ.
         */
        public static class ContentListBean {
            private int id;
            private String url;
            private int adId;
            private int type;
            private String redirectUrl;
            private String redirectTarget;

            public int getAdId() {
                return adId;
            }

            public int getId() {
                return id;
            }

            public String getRedirectTarget() {
                return redirectTarget;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setAdId(int adId) {
                this.adId = adId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setRedirectTarget(String redirectTarget) {
                this.redirectTarget = redirectTarget;
            }

            public void setRedirectUrl(String redirectUrl) {
                this.redirectUrl = redirectUrl;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
