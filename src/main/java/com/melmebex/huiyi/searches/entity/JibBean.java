/*
 * Holds one page of disease search results, with the same outer fields as the other search beans
 * and a list of ItemsBean. Each item has a code, name, id, index_name, hits, search_summary, keshi
 * and parent_keshi, all as strings. getSearch_summary is the only getter that substitutes a value,
 * and it does so only for null.
 */
package com.melmebex.huiyi.searches.entity;

import java.util.List;

/**
 * 疾病
 */
public class JibBean {

    private int total;
    private int viewtotal;
    private double searchtime;
    private int num;
    /**
     * An int flag; this class gives no meaning to any particular value.
     */
    private int haveMore;
    private List<?> facet;
    /**
     * Null until setItems is called, and getItems hands back this same list reference.
     */
    private List<ItemsBean> items;

    public List<?> getFacet() {
        return facet;
    }

    public int getHaveMore() {
        return haveMore;
    }

    public List<ItemsBean> getItems() {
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

    public void setItems(List<ItemsBean> items) {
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

    public static class ItemsBean {
        private String keshi;
        private String index_name;
        private String id;
        private String code;
        private String name;
        private String hits;
        private String search_summary;
        /**
         * Stored separately from keshi, and nothing in this class links or checks the two against
         * each other.
         */
        private String parent_keshi;

        public String getCode() {
            return code;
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


        public String getKeshi() {
            return keshi;
        }

        public String getName() {
            return name;
        }

        public String getParent_keshi() {
            return parent_keshi;
        }

        public String getSearch_summary() {
            // Checks only for null: null gives "", "" stays "", and any other text is returned
            // unchanged. So a summary can be shown directly, but a blank string still has to be
            // handled by the caller.
            return search_summary == null ? "" : search_summary;
        }

        public void setCode(String code) {
            this.code = code;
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

        public void setKeshi(String keshi) {
            this.keshi = keshi;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParent_keshi(String parent_keshi) {
            this.parent_keshi = parent_keshi;
        }

        public void setSearch_summary(String search_summary) {
            this.search_summary = search_summary;
        }
    }
}
