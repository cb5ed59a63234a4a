/*
 * One page of an article list plus the totals across all pages; with no setters here, records
 * stays null until it is filled from outside.
 */
package com.melmebex.huiyi.news.entity;

import java.util.List;

/**
 * A page of articles.
 */
public class MyNewsClassifyData {
    private int totalPageNum;
    private int totalRecordNum;
    private List<MyNewsData> records;

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getTotalRecordNum() {
        return totalRecordNum;
    }

    public List<MyNewsData> getRecords() {
        return records;
    }
}
