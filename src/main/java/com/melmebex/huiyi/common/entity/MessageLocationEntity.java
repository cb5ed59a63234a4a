/*
 * Holds where an IP lookup placed the user: the coordinates as latitude and longitude, and the
 * city from the administrative details.
 */
package com.melmebex.huiyi.common.entity;

/**
 * The result of a Tencent map IP location: where the address is.
 */
public class MessageLocationEntity {
    private Location location;
    private AdInfo ad_info;

    public Location getLocation() {
        return location;
    }

    public AdInfo getAd_info() {
        return ad_info;
    }

    public static class Location {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    public static class AdInfo {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
