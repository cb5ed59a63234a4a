package com.melmebex.huiyi.news.entity;

/**
 * A news classify: one tab of the news page, its id selects the articles of that tab.
 */
public class ClassifysData {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
