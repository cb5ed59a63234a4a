/*
 * Data holder for one bottom service window: texts, status, type, link targets, an image address,
 * an int image and a useLocalImage flag. The href and windowImage getters turn relative values
 * into full H5 addresses from the base address and H5 version, both read on every call, so results
 * follow later changes to either; the other accessors pass fields through.
 */
package com.melmebex.huiyi.home.entity;

import android.text.TextUtils;

import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.core.AppConfig;

public class HomeBottomService {

    private String code;
    private String windowDes;
    private String windowName;
    private String windowImage;
    private String href;
    private String nativeHref;
    private int status;
    private int type;
    private int windowResImage;
    private boolean useLocalImage;

    public String getCode() {
        return code;
    }

    public String getHref() {
        // A relative href (non-empty, not starting with "http") becomes
        // base/melmebex/h5-cli/<version>/href. For example, "a.html" with version v gives
        // "<base>/melmebex/h5-cli/v/a.html". Empty, null and absolute values are returned unchanged.
        if (!TextUtils.isEmpty(href) && !href.startsWith("http")) {
            return String.format("%s/melmebex/h5-cli/%s/%s", ApiEndpoints.getH5BaseUrl(),
                    AppConfig.getInstance().getH5VersionOrDefault(), href);
        }
        return href;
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
        // A relative image becomes base + "melmebex/h5-cli/<version>/" + windowImage, with no
        // separator added after the base. Empty, null and absolute values are returned unchanged.
        if (!TextUtils.isEmpty(windowImage) && !windowImage.startsWith("http")) {
            // The segment actually formatted is yuantu/h5-cli: x.png with base b and version v
            // gives byuantu/h5-cli/v/x.png.
            return String.format("%syuantu/h5-cli/%s/%s", ApiEndpoints.getH5BaseUrl(),
                    AppConfig.getInstance().getH5VersionOrDefault(), windowImage);
        }
        return windowImage;
    }

    public String getWindowName() {
        return windowName;
    }

    public int getWindowResImage() {
        return windowResImage;
    }

    public boolean isUseLocalImage() {
        return useLocalImage;
    }

    /**
     * Setters store the raw value, and getHref and getWindowImage expand relative values on read,
     * so a get can differ from what was set.
     */
    public void setHref(String href) {
        this.href = href;
    }

    public void setNativeHref(String nativeHref) {
        this.nativeHref = nativeHref;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUseLocalImage(boolean useLocalImage) {
        this.useLocalImage = useLocalImage;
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

    public void setWindowResImage(int windowResImage) {
        this.windowResImage = windowResImage;
    }
}
