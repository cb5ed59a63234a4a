/*
 * Read-only holder for one hospital in the search results: identity, display fields, tags and
 * area, plus a nested position, all exposed only through getters.
 */
package com.melmebex.huiyi.search.entity;

import java.util.List;

/**
 * A hospital found by the search.
 */
public class CorpListBean {
    private String corpId;
    private String corpName;
    private String logo;
    private String label;
    private List<String> tags;
    private String area;
    private LocationBean location;

    public String getCorpId() {
        return corpId;
    }

    public String getCorpName() {
        return corpName;
    }

    public String getLogo() {
        return logo;
    }

    public String getLabel() {
        return label;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getArea() {
        return area;
    }

    public LocationBean getLocation() {
        return location;
    }

    /**
     * Latitude and longitude are kept as text, so callers parse them before using them as numbers.
     */
    public static class LocationBean {
        private String latitude;
        private String longitude;

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }
    }
}
