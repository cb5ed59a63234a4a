/*
 * Holds one news address, and getNews turns a non-empty value not starting with "http" into base +
 * "/melmebex/h5-cli/" + H5 version + "/" + value.
 */
package com.melmebex.huiyi.common.api.entity;

import android.text.TextUtils;

import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.ApiEndpoints;

public class NewsBean {
    private String news;

    public String getNews() {
        if (!TextUtils.isEmpty(news) && !news.startsWith("http")) {

            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + news;

        }

        return news;
    }

    /**
     * Stores the raw value, and prefixing happens only on read.
     */
    public void setNews(String news) {
        this.news = news;
    }
}
