/*
 * Holds one row of a mixed-type search result list. getItemType fulfils the adapter library's
 * MultiItemEntity contract, so each row picks its layout from the int codes below. Header rows are
 * built with the three-int constructor and carry a tab index and a more flag. Content rows carry
 * an item type plus an untyped payload and an optional exact-match flag.
 */
package com.melmebex.huiyi.searches.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SearchMainBean implements MultiItemEntity {

    /**
     * Row type codes returned by getItemType; the eight values 0 through 7 are distinct, so each
     * can key its own layout.
     */
    public final static int JIB = 0;
    public final static int BANNER = 1;
    public final static int DOCT = 2;
    public final static int CORP = 3;
    public final static int DEPT = 4;
    public final static int NEWS = 5;
    public final static int HEAD = 6;
    public final static int Zzk = 7;

    private int itemType;
    private int haveMore;
    /**
     * Untyped payload for content rows; callers must cast it back to the bean that matches
     * itemType, and it stays null for rows built with the header constructor.
     */
    private Object object;
    private int type; //搜索更多时，需要去到的页签，有些不在同一个tab下
    private boolean isExactType; //是否是精准匹配的

    /**
     * 标头
     */
    public SearchMainBean(int itemType, int type, int haveMore) {
        // Header rows leave object null and isExactType at its default of false.
        this.itemType = itemType;
        this.type = type;
        this.haveMore = haveMore;
    }

    public int getHaveMore() {
        return haveMore;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getObject() {
        return object;
    }

    public int getType() {
        return type;
    }

    public boolean isExactType() {
        return isExactType;
    }

    public void setExactType(boolean exactType) {
        isExactType = exactType;
    }


    public void setHaveMore(int haveMore) {
        this.haveMore = haveMore;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 所有子项
     */
    public SearchMainBean(int itemType, Object object) {
        this.itemType = itemType;
        this.object = object;
        // Set explicitly to false, the same as the field default, so rows from this constructor
        // are never marked as exact matches.
        isExactType=false;
    }
    public SearchMainBean(int itemType, Object object,boolean isExactType) {
        this.itemType = itemType;
        this.object = object;
        this.isExactType=isExactType;
    }

}
