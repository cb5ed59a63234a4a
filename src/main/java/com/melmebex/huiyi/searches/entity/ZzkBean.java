/*
 * Holds one page of Zzk results together with paging and timing figures: haveMore, num, total,
 * viewtotal and searchtime sit beside a facet list of unknown element type and the item list. Each
 * ItemsBean is a flat record of strings. Only its summary getter changes what it returns, turning
 * null into an empty string so callers can use the value without a null check.
 */
package com.melmebex.huiyi.searches.entity;

import java.util.List;

public class ZzkBean {

    /**
     * An int flag, like the haveMore on SearchMainBean rows, rather than a boolean.
     */
    private int haveMore;
    private int num;
    /**
     * A double, unlike the int counters around it.
     */
    private double searchtime;
    private int total;
    private int viewtotal;
    /**
     * Because of the wildcard, callers can read entries only as Object and cannot add non-null
     * entries through this reference.
     */
    private List<?> facet;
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

        /**
         * Every field is a String, including hits and id, so any numeric use needs parsing by the
         * caller.
         */
        private String code;
        private String hits;
        private String id;
        private String index_name;
        private String keshi;
        private String name;
        private String parent_keshi;
        private String search_summary;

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
            // An item with no summary yields an empty string here; all the other getters can still
            // return null.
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
