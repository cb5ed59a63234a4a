/*
 * Resolves hospital-related H5 page addresses. Each of the five getters puts
 * ApiEndpoints.getH5BaseUrl(), "/melmebex/h5-cli/" and AppConfig's H5 version, read on each call,
 * in front of a non-empty value that does not start with "http". The class declares no setters or
 * constructors.
 */
package com.melmebex.huiyi.common.api.entity;

import android.text.TextUtils;

import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.ApiEndpoints;

public class HospitalBean {

    /**
     * Each field holds either a relative path or an absolute URL, and only the getters convert.
     */
    private String appointDoctor;
    private String appointmentSelect;
    private String corpDetail;
    private String corpNotice;
    private String evaluateExtras;

    /**
     * A non-empty value not starting with "http" gets the base, "/melmebex/h5-cli/" and the current
     * H5 version prepended. Null, empty and absolute values are returned as is.
     */
    public String getAppointDoctor() {
        if (!TextUtils.isEmpty(appointDoctor) && !appointDoctor.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + appointDoctor;

        }
        return appointDoctor;
    }

    public String getAppointmentSelect() {
        if (!TextUtils.isEmpty(appointmentSelect) && !appointmentSelect.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + appointmentSelect;

        }
        return appointmentSelect;
    }

    /**
     * For example, "corp/1.html" becomes base + "/melmebex/h5-cli/" + version + "/corp/1.html".
     */
    public String getCorpDetail() {
        if (!TextUtils.isEmpty(corpDetail) && !corpDetail.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + corpDetail;
        }

        return corpDetail;
    }

    public String getCorpNotice() {
        if (!TextUtils.isEmpty(corpNotice) && !corpNotice.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + corpNotice;
        }
        return corpNotice;
    }

    /**
     * Same rule, and because the version is read per call, a later version change alters the
     * returned URL without touching this bean.
     */
    public String getEvaluateExtras() {
        if (!TextUtils.isEmpty(evaluateExtras) && !evaluateExtras.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + evaluateExtras;
        }
        return evaluateExtras;
    }
}
