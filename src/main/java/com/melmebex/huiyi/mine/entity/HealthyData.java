/*
 * Wraps one page of health records: the page number, the page size, the total count across pages,
 * and the HealthyRecord entries. Because the class is Serializable, the records list and each
 * HealthyRecord must also be serializable when the page is passed that way.
 */
package com.melmebex.huiyi.mine.entity;

import java.io.Serializable;
import java.util.List;

public class HealthyData implements Serializable{

    private int currentPage;
    private int totalItem;
    private int pageSize;
    private List<HealthyRecord> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<HealthyRecord> getRecords() {
        return records;
    }

    public int getTotalItem() {
        return totalItem;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecords(List<HealthyRecord> records) {
        this.records = records;
    }

    public void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }
}
