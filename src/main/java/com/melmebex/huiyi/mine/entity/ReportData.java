/*
 * Pairs a section title with a list of items of any type T; the constructor sets both once, and no
 * setter exists.
 */
package com.melmebex.huiyi.mine.entity;

import java.util.List;

/**
 * 报告单数据实体
 */

public class ReportData<T> {
    private String title;
    private List<T> list;

    public ReportData ( String title , List<T> listData ) {
        this.title = title;
        list = listData;
    }

    public List<T> getList () {
        return list;
    }

    public String getTitle () {
        return title;
    }
}
