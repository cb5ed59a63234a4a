package com.melmebex.huiyi.common.api.entity;

import android.text.TextUtils;

import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.ApiEndpoints;

public class OtherBean {

    private String indexArea;
    private String windvaneTest;

    /**
     * A relative value gets the H5 base, "/melmebex/h5-cli/" and the current version prepended.
     * Null, empty and values starting with "http" are returned unchanged.
     */
    public String getIndexArea() {
        if (!TextUtils.isEmpty(indexArea) && !indexArea.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + indexArea;

        }

        return indexArea;
    }

    public String getWindvaneTest() {
        if (!TextUtils.isEmpty(windvaneTest) && !windvaneTest.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + windvaneTest;

        }

        return windvaneTest;
    }
}
