/*
 * Holds one URL string; the field is public, so it can also be read or written directly.
 */
package com.melmebex.huiyi.devices.entity;

public class OssUrl {
    public String ossUrl;

    public String getOssUrl() {
        return ossUrl;
    }

    public void setOssUrl(String ossUrl) {
        this.ossUrl = ossUrl;
    }
}
