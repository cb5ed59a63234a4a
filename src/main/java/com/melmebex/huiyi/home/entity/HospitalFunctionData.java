package com.melmebex.huiyi.home.entity;

import android.text.TextUtils;

import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.ApiEndpoints;

public class HospitalFunctionData {

    private String icon;
    private String subTitle;
    private String title;
    private int type;
    private String href;
    private boolean isNeedLogin;
    private boolean newLand;
    private String tipContent;
    private String nativeScheme;

    /**
     * A relative href is rebuilt on every call and the stored field stays relative, so later
     * changes to the base URL or H5 version apply at once. For example, "a/b.html" becomes base +
     * "melmebex/h5-cli/" + version + "/a/b.html".
     */
    public String getHref() {
        // Relative paths are resolved against the H5 base URL and version
        if (!TextUtils.isEmpty(href)) {
            // This prefix test also matches "https", so any absolute URL passes through untouched.
            if (!href.startsWith("http")) {
                return String.format("%syuantu/h5-cli/%s/%s",
                        ApiEndpoints.getH5BaseUrl(),
                        AppConfig.getInstance().getH5VersionOrDefault(),
                        href);
            }
        }
        return href;
    }

    public String getIcon() {
        return icon;
    }

    public String getNativeScheme() {
        return nativeScheme;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTipContent() {
        return tipContent;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public boolean isNewLand() {
        return newLand;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNativeScheme(String nativeScheme) {
        this.nativeScheme = nativeScheme;
    }

    /**
     * Writes the isNeedLogin field that isNeedLogin() reads.
     */
    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    public void setNewLand(boolean newLand) {
        this.newLand = newLand;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
