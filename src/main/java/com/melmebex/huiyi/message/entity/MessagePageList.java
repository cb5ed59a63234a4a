/*
 * Holds one page of a catalog's message list: which page it is, how many pages there are in all,
 * and that page's records.
 */
package com.melmebex.huiyi.message.entity;

import java.util.List;

/**
 * A page of messages of one catalog.
 */
public class MessagePageList {
    private int currentPage;
    private int totalPageNum;
    private List<MessagePage> records;

    public int getCurrentPage() {
        return currentPage;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public List<MessagePage> getRecords() {
        return records;
    }
}
