/*
 * Holds one page of hospital search results. The outer object carries int fields total, viewtotal
 * and num, a double searchtime, an int haveMore, an untyped facet list and the items list. Each
 * ItemsBean carries one hospital's identifiers, name, address, coordinates and other fields,
 * mostly as strings. The class only stores and returns values, and getAddress is its one getter
 * with logic: it turns a null or empty address into an empty string.
 */
package com.melmebex.huiyi.searches.entity;

import android.text.TextUtils;

import java.util.List;

/**
 * 医院结构
 */
public class CorpBean {

    private int total;
    private int viewtotal;
    /**
     * A double, unlike the int fields around it.
     */
    private double searchtime;
    private int num;
    /**
     * An int, not a boolean, and this class gives no meaning to any particular value.
     */
    private int haveMore;
    /**
     * The element type is unspecified (List<?>), so each element read from it needs a cast.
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

    /**
     * Each field has a plain getter and setter, except address, whose getter substitutes a
     * default.
     */
    public static class ItemsBean {

        private String index_name;
        private String id;
        private String corp_id;
        private String tags;
        private String name;
        private String address;
        private String corp_function;
        private String area;
        private String corp_union_id;
        /**
         * lat and lng are Strings, so callers that need numbers must parse them and handle null or
         * malformed text.
         */
        private String lat;
        private String lng;
        private String corp_tags;
        private String corp_phone;
        /**
         * Declared as a double even though corp_id is a String, so the two values cannot be
         * compared directly without converting one of them.
         */
        private double parent_corp_id;
        private String hits;
        private String corp_logo;
        /**
         * hasLeaf and has_leaf are two independent fields with their own accessors. Setting one
         * never updates the other, so a reader must know which one its data fills.
         */
        private boolean hasLeaf;
        private int has_leaf;

        public String getAddress() {
            // TextUtils.isEmpty is true for both null and a zero-length string. So null and ""
            // both return "", and "abc" comes back unchanged. The other getters in ItemsBean
            // return null when unset.
            if (TextUtils.isEmpty(address)) {
                return "";
            }
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getCorp_function() {
            return corp_function;
        }

        public String getCorp_id() {
            return corp_id;
        }

        public String getCorp_logo() {
            return corp_logo;
        }

        public String getCorp_phone() {
            return corp_phone;
        }

        public String getCorp_tags() {
            return corp_tags;
        }

        public String getCorp_union_id() {
            return corp_union_id;
        }

        public boolean getHasLeaf() {
            return hasLeaf;
        }

        public int getHas_leaf() {
            return has_leaf;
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

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }

        public double getParent_corp_id() {
            return parent_corp_id;
        }

        public String getTags() {
            return tags;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setCorp_function(String corp_function) {
            this.corp_function = corp_function;
        }

        public void setCorp_id(String corp_id) {
            this.corp_id = corp_id;
        }

        public void setCorp_logo(String corp_logo) {
            this.corp_logo = corp_logo;
        }

        public void setCorp_phone(String corp_phone) {
            this.corp_phone = corp_phone;
        }

        public void setCorp_tags(String corp_tags) {
            this.corp_tags = corp_tags;
        }

        public void setCorp_union_id(String corp_union_id) {
            this.corp_union_id = corp_union_id;
        }

        public void setHasLeaf(boolean hasLeaf) {
            this.hasLeaf = hasLeaf;
        }

        public void setHas_leaf(int has_leaf) {
            this.has_leaf = has_leaf;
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

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParent_corp_id(double parent_corp_id) {
            this.parent_corp_id = parent_corp_id;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }
    }
}
