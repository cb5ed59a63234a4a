/*
 * Holds one page of doctor search results. The outer object has the same int totals, double
 * searchtime, int haveMore, untyped facet list and item list as the other search beans. Each
 * ItemsBean holds one doctor's identifiers, doct_ and dept_ fields, corp_id and corp_name, score,
 * evaluate_cnt, reserve_status, doct_logo and hits, all as strings. Only getReserve_status and
 * getScore replace a null or empty value with an empty string; every other getter can return null.
 */
package com.melmebex.huiyi.searches.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * 医生结构
 */
public class DoctsBean {

    private int total;
    private int viewtotal;
    private double searchtime;
    private int num;
    private int haveMore;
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
        /**
         * Stored as a String, so it must be parsed before arithmetic or numeric sorting.
         */
        private String evaluate_cnt;
        private String doct_name;
        /**
         * corp_id and dept_code share their names and String type with fields in
         * CorpBean.ItemsBean and DeptsBean.ItemsBean.
         */
        private String corp_id;
        /**
         * Also a String. Because getScore returns "" when unset, parsing code must handle an empty
         * string, not only null.
         */
        private String score;
        private String doct_profe;
        private String union_id;
        private String dept_code;
        private String corp_name;
        private String reserve_status;
        private String doct_intro;
        private String doct_logo;
        private String doct_code;
        private String doct_spec;
        private String dept_name;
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

        public String getDept_name() {
            return dept_name;
        }

        public String getDoct_code() {
            return doct_code;
        }

        public String getDoct_intro() {
            return doct_intro;
        }

        public String getDoct_logo() {
            return doct_logo;
        }

        public String getDoct_name() {
            return doct_name;
        }

        public String getDoct_profe() {
            return doct_profe;
        }

        public String getDoct_spec() {
            return doct_spec;
        }

        public String getEvaluate_cnt() {
            return evaluate_cnt;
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

        public String getReserve_status() {
            // Returns "" for null or empty input: null gives "", "" gives "", and "1" gives "1".
            // Callers can therefore compare or display it without a null check.
            if (TextUtils.isEmpty(reserve_status)) {
                return "";
            }
            return reserve_status;
        }

        public String getScore() {
            // Uses the same defaulting as getReserve_status. A missing score therefore shows up as
            // an empty string when concatenated, rather than the text "null" that Java produces
            // for a null String.
            if (TextUtils.isEmpty(score)) {
                return "";
            }
            return score;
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

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public void setDoct_code(String doct_code) {
            this.doct_code = doct_code;
        }

        public void setDoct_intro(String doct_intro) {
            this.doct_intro = doct_intro;
        }

        public void setDoct_logo(String doct_logo) {
            this.doct_logo = doct_logo;
        }

        public void setDoct_name(String doct_name) {
            this.doct_name = doct_name;
        }

        public void setDoct_profe(String doct_profe) {
            this.doct_profe = doct_profe;
        }

        public void setDoct_spec(String doct_spec) {
            this.doct_spec = doct_spec;
        }

        public void setEvaluate_cnt(String evaluate_cnt) {
            this.evaluate_cnt = evaluate_cnt;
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

        public void setReserve_status(String reserve_status) {
            this.reserve_status = reserve_status;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setUnion_id(String union_id) {
            this.union_id = union_id;
        }
    }
}
