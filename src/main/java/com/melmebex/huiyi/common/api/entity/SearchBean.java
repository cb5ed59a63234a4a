/*
 * Resolves search-result H5 page addresses with the check reversed from the other beans. A getter
 * returns its field as is only when it is non-empty and starts with "http". Otherwise it appends
 * the field to ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + current H5 version + "/", so
 * empty and unset fields take this path too. The getter and setter for corpDetail are named
 * getCorpDrtail and setCorpDrtail.
 */
package com.melmebex.huiyi.common.api.entity;

import android.text.TextUtils;

import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.ApiEndpoints;

public class SearchBean {

    private String corpDetail;
    private String deptDetail;
    private String docListDetail;
    private String doctorDetail;
    private String newsListDetail;

    public String getCorpDrtail() {
        if (!TextUtils.isEmpty(corpDetail) && corpDetail.startsWith("http")) {
            return corpDetail;
        }
        // For example, "c.html" becomes base + "/melmebex/h5-cli/" + version + "/c.html", with the
        // version read at call time.
        return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + corpDetail;
    }

    /**
     * For example, "d.html" becomes base + "/melmebex/h5-cli/" + version + "/d.html", whereas a
     * value beginning with "http" is returned untouched.
     */
    public String getDeptDetail() {
        if (!TextUtils.isEmpty(deptDetail) && deptDetail.startsWith("http")) {
            return deptDetail;
        }
        return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + deptDetail;
    }

    /**
     * An empty docListDetail still takes the prefix path, since the early return needs non-empty
     * text.
     */
    public String getDocListDetail() {
        if (!TextUtils.isEmpty(docListDetail) && docListDetail.startsWith("http")) {
            return docListDetail;
        }
        return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + docListDetail;
    }

    public String getDoctorDetail() {
        if (!TextUtils.isEmpty(doctorDetail) && doctorDetail.startsWith("http")) {
            return doctorDetail;
        }
        return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + doctorDetail;
    }

    /**
     * Same reversed check as getDeptDetail.
     */
    public String getNewsListDetail() {
        if (!TextUtils.isEmpty(newsListDetail) && newsListDetail.startsWith("http")) {
            return newsListDetail;
        }
        return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + newsListDetail;
    }

    /**
     * Writes corpDetail, the field read by getCorpDrtail.
     */
    public void setCorpDrtail(String corpDrtail) {
        this.corpDetail = corpDrtail;
    }

    public void setDeptDetail(String deptDetail) {
        this.deptDetail = deptDetail;
    }

    public void setDocListDetail(String docListDetail) {
        this.docListDetail = docListDetail;
    }

    public void setDoctorDetail(String doctorDetail) {
        this.doctorDetail = doctorDetail;
    }

    public void setNewsListDetail(String newsListDetail) {
        this.newsListDetail = newsListDetail;
    }
}
