/*
 * Resolves addresses for the user's own H5 pages. Each of the five getters turns a non-empty value
 * not starting with "http" into ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + current H5
 * version + "/" + value, and returns other values unchanged. There are no setters, and the version
 * is fetched from AppConfig on each call rather than stored.
 */
package com.melmebex.huiyi.common.api.entity;

import android.text.TextUtils;

import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.ApiEndpoints;

/**
 * @Description: 我的bean
 */
public class MyBean {
    private String recordDetail;
    private String feedback;
    private String feedbackDetail;
    private String evaluate;
    private String blackListComplainRule;


    /**
     * A non-empty value not starting with "http" gets the base, "/melmebex/h5-cli/" and the H5
     * version read at call time prepended. Null, empty and absolute values are returned unchanged.
     */
    public String getBlackListComplainRule() {
        if (!TextUtils.isEmpty(blackListComplainRule) && !blackListComplainRule.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + blackListComplainRule;

        }

        return blackListComplainRule;
    }

    /**
     * For example, "evaluate/index.html" becomes base + "/melmebex/h5-cli/" + version +
     * "/evaluate/index.html".
     */
    public String getEvaluate() {
        if (!TextUtils.isEmpty(evaluate) && !evaluate.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + evaluate;

        }

        return evaluate;
    }

    /**
     * Same rule as getEvaluate, and feedback and feedbackDetail are separate fields, each resolved
     * on its own.
     */
    public String getFeedback() {
        if (!TextUtils.isEmpty(feedback) && !feedback.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + feedback;

        }
        return feedback;
    }

    public String getFeedbackDetail() {
        if (!TextUtils.isEmpty(feedbackDetail) && !feedbackDetail.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + feedbackDetail;
        }

        return feedbackDetail;
    }

    /**
     * Same rule, and a value already starting with "https" passes through because it also starts
     * with "http".
     */
    public String getRecordDetail() {
        if (!TextUtils.isEmpty(recordDetail) && !recordDetail.startsWith("http")) {
            return ApiEndpoints.getH5BaseUrl() + "/melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/" + recordDetail;
        }
        return recordDetail;
    }
}
