/*
 * Holds four page values, home, message, my and news, as plain strings. Unlike NewsBean, its
 * getNews adds no base URL or version, so callers get the stored value or null.
 */
package com.melmebex.huiyi.common.api.entity;

/**
 * 类说明：主页面
 */
public class PagesBean {

    private String home;
    private String message;
    private String my;
    private String news;

    public String getHome() {
        return home;
    }

    public String getMessage() {
        return message;
    }

    public String getMy() {
        return my;
    }

    public String getNews() {
        return news;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMy(String my) {
        this.my = my;
    }

    public void setNews(String news) {
        this.news = news;
    }
}
