/*
 * Wraps one page of bill records: the page number, the page size, the total item count across all
 * pages, and this page's BillData entries. Paging arithmetic is left to callers; for example, 45
 * items at 20 per page gives 3 pages.
 */
package com.melmebex.huiyi.mine.entity;

import java.util.List;

public class BillList {

    private int currentPage;
    private int pageSize;
    private int totalItem;
    private List<BillData> data;

    public int getCurrentPage() {
        return currentPage;
    }

    public List<BillData> getData() {
        return data;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalItem() {
        return totalItem;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setData(List<BillData> data) {
        this.data = data;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalItem(int totalItem) {
        this.totalItem = totalItem;
    }
}
