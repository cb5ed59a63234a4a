/*
 * Holds one page of news search results, with the same outer fields as the other search beans, but
 * its item type is named ItemsBeanX. Each item carries id, corp_id, title, summary, title_img,
 * is_top, hits and index_name, all as strings. getSummary is the only getter that substitutes a
 * value, turning null into an empty string.
 */
package com.melmebex.huiyi.searches.entity;

import java.util.List;

/**
 * 新闻资讯
 */
public class NewsBean {

    private int total;
    private int viewtotal;
    private double searchtime;
    private int num;
    private int haveMore;
    private List<?> facet;
    /**
     * Typed as ItemsBeanX rather than ItemsBean, so code written against the item type of the
     * other beans does not compile against this one.
     */
    private List<ItemsBeanX> items;

    public List<?> getFacet() {
        return facet;
    }

    public int getHaveMore() {
        return haveMore;
    }

    public List<ItemsBeanX> getItems() {
        return items;
    }

    public int getNum() {
        return num;
    }

    public double getSearchtime() {
        return searchtime;
    }

    public int getTotal() {
        return total;
    }

    public int getViewtotal() {
        return viewtotal;
    }

    public void setFacet(List<?> facet) {
        this.facet = facet;
    }

    public void setHaveMore(int haveMore) {
        this.haveMore = haveMore;
    }

    public void setItems(List<ItemsBeanX> items) {
        this.items = items;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSearchtime(double searchtime) {
        this.searchtime = searchtime;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setViewtotal(int viewtotal) {
        this.viewtotal = viewtotal;
    }

    public static class ItemsBeanX {
        private String index_name;
        /**
         * A String rather than a boolean, so any check on it has to be a string comparison.
         */
        private String is_top;
        private String id;
        private String corp_id;
        private String summary;
        private String title;
        private String hits;
        private String title_img;

        public String getCorp_id() {
            return corp_id;
        }

        public String getHits() {
            return hits;
        }

        public String getId() {
            return id;
        }

        public String getIndex_name() {
            return index_name;
        }

        public String getIs_top() {
            return is_top;
        }

        public String getSummary() {
            // Null becomes "" so the summary can be displayed without a null check; empty and
            // non-empty strings pass through unchanged.
            return summary == null ? "" : summary;
        }

        public String getTitle() {
            return title;
        }

        public String getTitle_img() {
            return title_img;
        }

        public void setCorp_id(String corp_id) {
            this.corp_id = corp_id;
        }

        public void setHits(String hits) {
            this.hits = hits;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIndex_name(String index_name) {
            this.index_name = index_name;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_img(String title_img) {
            this.title_img = title_img;
        }
    }
}
