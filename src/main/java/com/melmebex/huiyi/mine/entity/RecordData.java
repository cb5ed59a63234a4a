/*
 * One page of RecordItemData with paging counters. No constructor or setter here assigns the
 * fields, so they keep Java defaults (0 or null) unless set reflectively.
 */
package com.melmebex.huiyi.mine.entity;

import java.util.List;

public class RecordData {
    private int                   currentPage;
    private List<RecordItemData> data;
    private int                   pageSize;
    private int                   totalItem;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<RecordItemData> getData() {
        return data;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalItem() {
        return totalItem;
    }
}
