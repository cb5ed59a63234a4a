/*
 * Mutable holder that groups a version string with two resource beans from the home package, with
 * plain accessors.
 */
package com.melmebex.huiyi.common.api.response;

import com.melmebex.huiyi.home.entity.OtherResourceBean;
import com.melmebex.huiyi.home.entity.VersionResourceBean;

public class CacheDate {
    /**
     * Field names start with a capital letter. The setters assign them without this. because the
     * lowercase parameter names already differ.
     */
    private OtherResourceBean OtherResource;
    private String Version;
    private VersionResourceBean VersionResource;

    public OtherResourceBean getOtherResource() {
        return OtherResource;
    }

    public String getVersion() {
        return Version;
    }

    public VersionResourceBean getVersionResource() {
        return VersionResource;
    }

    public void setOtherResource(OtherResourceBean otherResource) {
        OtherResource = otherResource;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public void setVersionResource(VersionResourceBean versionResource) {
        VersionResource = versionResource;
    }
}
