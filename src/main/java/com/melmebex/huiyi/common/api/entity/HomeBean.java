/*
 * Returns the H5 page addresses for home-screen entries, turning relative values into full URLs at
 * read time. Each getter checks its field: a non-empty value not starting with "http" is joined to
 * ApiEndpoints.getH5BaseUrl() and, for all but remindQuenuing, "/melmebex/h5-cli/" plus
 * AppConfig's current H5 version, and anything else is returned unchanged. Base and version are
 * read on every call, so the same bean yields new URLs after either changes. Only banner has a
 * setter here.
 */
package com.melmebex.huiyi.common.api.entity;

import android.text.TextUtils;

import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.ApiEndpoints;

/**
 * 类说明 首页bean
 */
public class HomeBean {

    private String babyTransfer;
    private String banner;
    private String homeUnionItem;
    private String recordDetail;
    private String remindPay;
    private String remindQuenuing;
    private String remindRegisterDetails;

    /**
     * A non-empty value not starting with "http" (which also covers "https") gets a prefix. For
     * example, "a/b.html" becomes base + "/melmebex/h5-cli/" + version + "/a/b.html". Null and empty
     * come back unchanged.
     */
    public String getBabyTransfer() {
        if (!TextUtils.isEmpty(babyTransfer) && !babyTransfer.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + babyTransfer;
        }
        return babyTransfer;
    }

    /**
     * Same rule as getBabyTransfer: "img/b.png" becomes base + "/melmebex/h5-cli/" + version +
     * "/img/b.png", while a value starting with "https" is returned as is.
     */
    public String getBanner() {
        if (!TextUtils.isEmpty(banner) && !banner.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + banner;
        }
        return banner;
    }

    public String getHomeUnionItem() {
        if (!TextUtils.isEmpty(homeUnionItem) && !homeUnionItem.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + homeUnionItem;
        }
        return homeUnionItem;
    }

    public String getRecordDetail() {
        if (!TextUtils.isEmpty(recordDetail) && !recordDetail.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + recordDetail;
        }
        return recordDetail;
    }

    public String getRemindPay() {
        if (!TextUtils.isEmpty(remindPay) && !remindPay.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + remindPay;
        }
        return remindPay;
    }

    /**
     * Uses a different path with no version, so "q.html" becomes base + "/tms/h5/q.html".
     */
    public String getRemindQuenuing() {
        if (!TextUtils.isEmpty(remindQuenuing) && !remindQuenuing.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/" + "tms/h5/" + remindQuenuing;
        }
        return remindQuenuing;
    }

    /**
     * Uses the versioned h5-cli path like the other getters, not the tms path above.
     */
    public String getRemindRegisterDetails() {
        if (!TextUtils.isEmpty(remindRegisterDetails) && !remindRegisterDetails.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + remindRegisterDetails;
        }
        return remindRegisterDetails;
    }

    /**
     * Stores the raw value, and prefixing happens only in getBanner.
     */
    public void setBanner(String banner) {
        this.banner = banner;
    }
}
