/*
 * Data holder for one top service window that is also a multi-item adapter row, with its item type
 * set from outside. Its href and windowImage getters expand relative values into full H5 addresses
 * from the base address and H5 version read on each call; the other accessors pass fields through.
 */
package com.melmebex.huiyi.home.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.core.AppConfig;

public class HomeTopService implements MultiItemEntity {

    private String code;
    private String windowDes;
    private String windowName;
    private String windowImage;
    private String href;
    private String nativeHref;
    private int status;
    private int type;

    /**
     * Kept by reference: getJson returns this same StringBuffer, so appending through it changes
     * this object's content.
     */
    private StringBuffer json;

    private int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Returns this so the item type can be set in a chained call while building a row; until then
     * it is 0.
     */
    public HomeTopService setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public String getCode() {
        return code;
    }

    public String getHref() {
        // A relative href (non-empty, not starting with "http") becomes
        // base/melmebex/h5-cli/<version>/href. Empty, null and absolute values are returned
        // unchanged.
        if (!TextUtils.isEmpty(href) && !href.startsWith("http")) {
            return String.format("%s/melmebex/h5-cli/%s/%s", ApiEndpoints.getH5BaseUrl(),
                    AppConfig.getInstance().getH5VersionOrDefault(), href);
        }
        return href;
    }

    public StringBuffer getJson() {
        return json;
    }

    public String getNativeHref() {
        return nativeHref;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getWindowDes() {
        return windowDes;
    }

    public String getWindowImage() {
        // The segment actually formatted is yuantu/h5-cli, with no slash after the base: x.png
        // with base b and version v gives byuantu/h5-cli/v/x.png.
        if (!TextUtils.isEmpty(windowImage) && !windowImage.startsWith("http")) {
            // A relative image becomes base + "melmebex/h5-cli/<version>/" + windowImage, with no
            // separator added after the base. Empty, null and absolute values are returned
            // unchanged.
            return String.format("%syuantu/h5-cli/%s/%s", ApiEndpoints.getH5BaseUrl(),
                    AppConfig.getInstance().getH5VersionOrDefault(), windowImage);
        }
        return windowImage;
    }

    public String getWindowName() {
        return windowName;
    }

    /**
     * Setters store raw values, and getHref and getWindowImage expand relative values on read, so
     * a get can differ from what was set.
     */
    public void setHref(String href) {
        this.href = href;
    }

    public void setJson(StringBuffer json) {
        this.json = json;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWindowDes(String windowDes) {
        this.windowDes = windowDes;
    }

    public void setWindowImage(String windowImage) {
        this.windowImage = windowImage;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }
}
