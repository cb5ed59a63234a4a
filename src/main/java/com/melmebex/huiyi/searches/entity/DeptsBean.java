/*
 * Holds one page of department search results. It has the same outer fields as the other
 * search-result beans here: int totals, a double searchtime, an int haveMore, an untyped facet
 * list and the items list. Each ItemsBean holds one department's id, dept_name, dept_code,
 * dept_intro, corp_id, corp_name, union_id, index_name and hits, all as strings. Every accessor is
 * a plain get or set with no defaulting, so any field that is never filled stays null.
 */
package com.melmebex.huiyi.searches.entity;

import java.util.List;

/**
 * 科室
 */
public class DeptsBean {

    private int total;
    private int viewtotal;
    private double searchtime;
    private int num;
    private int haveMore;
    /**
     * List<?> leaves the element type open, so every element needs a cast before use.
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
        private String index_name;
        private String id;
        private String dept_name;
        /**
         * A String, with the same name and type as corp_id in CorpBean.ItemsBean and
         * DoctsBean.ItemsBean, so values from these beans can be compared with equals.
         */
        private String corp_id;
        private String union_id;
        private String dept_code;
        private String corp_name;
        private String dept_intro;
        /**
         * Stored as a String, as in the other item beans, so it must be parsed before any numeric
         * use. A null or non-numeric value then has to be handled.
         */
        private String hits;

        public String getCorp_id() {
            return corp_id;
        }

        public String getCorp_name() {
            return corp_name;
        }

        public String getDept_code() {
            return dept_code;
        }

        public String getDept_intro() {
            return dept_intro;
        }

        public String getDept_name() {
            return dept_name;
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

        public String getUnion_id() {
            return union_id;
        }

        public void setCorp_id(String corp_id) {
            this.corp_id = corp_id;
        }

        public void setCorp_name(String corp_name) {
            this.corp_name = corp_name;
        }

        public void setDept_code(String dept_code) {
            this.dept_code = dept_code;
        }

        public void setDept_intro(String dept_intro) {
            this.dept_intro = dept_intro;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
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

        public void setUnion_id(String union_id) {
            this.union_id = union_id;
        }
    }
}
