package com.melmebex.huiyi.searches.entity;

/**
 * A hot search word; type 2 words open their url.
 */
public class HotWordBean {
    private String wordName;
    private int type;
    private String url;

    public String getWordName() {
        return wordName;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}
