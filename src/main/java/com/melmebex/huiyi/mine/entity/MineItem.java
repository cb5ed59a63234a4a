/*
 * Describes one entry of a sectioned list built from server data: display fields (image, title,
 * summary, tag), a minimum version, a login flag, a list of union ids and a target link. getUrl is
 * the only method with logic. It turns the stored link into the string a caller should open,
 * routing web links through the app's own webview route.
 */
package com.melmebex.huiyi.mine.entity;

import android.text.TextUtils;

import com.melmebex.huiyi.common.jsbrige.ServiceNames;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.util.UrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class MineItem {
    private String       imageUrl;
    private String       minVersion;
    private boolean      needLogin;
    private String       summary;
    private String       tag;
    private String       title;

    private List<Integer> unionIds;
    private String url;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMinVersion() {
        return minVersion;
    }

    public String getSummary() {
        return summary;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public List<Integer> getUnionIds() {
        return unionIds;
    }

    public String getUrl() {
        realUrl = UrlUtils.appendUnionIdIfMissing(url);

        if (!TextUtils.isEmpty(realUrl) && !realUrl.startsWith("yuantuhuiyi")) {
            // Not starting with http means a path under the H5 base. For example, a/b becomes
            // url=<H5 base>/melmebex/h5-cli/<version>/a%2Fb; only the path is encoded.
            if (!TextUtils.isEmpty(realUrl) && !realUrl.startsWith("http")) {
                try {
                    realUrl = URLEncoder.encode(realUrl,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                return String.format("%s%s?%s=%s&%s=%s/yuantu/h5-cli/%s/%s", ServiceNames.baseUrl, "webview", "animationType", "right-in", "url", ApiEndpoints.getH5BaseUrl(), AppConfig.getInstance().getH5VersionOrDefault(), realUrl);
            } else {
                try {
                    realUrl = URLEncoder.encode(realUrl,"UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return String.format("%s%s?%s=%s&%s=%s", ServiceNames.baseUrl, "webview", "animationType", "right-in", "url", realUrl);
            }
        }
        return realUrl;
    }

    /**
     * Scratch state of getUrl, overwritten on each call; no other method reads it.
     */
    private String realUrl;
    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnionIds(List<Integer> unionIds) {
        this.unionIds = unionIds;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
