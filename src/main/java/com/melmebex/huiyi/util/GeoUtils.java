/*
 * Converts between coordinates and ground distance on a sphere, using an equatorial radius and a
 * truncated PI constant. getBoundingBox widens a point into a latitude/longitude box. The two
 * distance methods apply the haversine formula and differ only in rounding and units.
 */
package com.melmebex.huiyi.util;

public class GeoUtils {
    private static final String TAG = "GetDistanceUtils";
    private static final double EARTH_RADIUS_KM = 6378.137; // 赤道半径(单位km)
    private static final double PI = 3.14159265;

    /**
     * 计算某个经纬度的周围某段距离的正方形的四个点
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public static double[] getBoundingBox(double latitude, double longitude, int distance) {
        // distance expressed in degrees of latitude
        double veDistance = 8.985239722077549e-06 * distance;

        // The result is {minLat, minLng, maxLat, maxLng}, symmetric around the point.
        double minLat = latitude - veDistance;
        double maxLat = veDistance + latitude;

        // distance expressed in degrees of longitude at this latitude
        double lngDistance = 1.0 / (Math.cos(latitude * 0.017453292500000002) * 111293.63611111112) * distance;
        // The longitude half-width is divided by the cosine of the latitude, so the box widens in
        // degrees away from the equator and grows without bound near the poles.
        double minLng = longitude - lngDistance;
        double maxLng = longitude + lngDistance;
        return new double[]{minLat, minLng, maxLat, maxLng};
    }

    /**
     * 把经纬度换算成距离
     */
    public static double getDistance(double lng1, double lat1, double lng2, double lat2) {
        // Haversine central angle times the radius gives kilometres; note that longitude comes
        // before latitude in the arguments.
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double subLat = radLat1 - radLat2;
        double subLng = toRadians(lng1) - toRadians(lng2);
        double distance = Math.round(2 * Math.asin(Math.sqrt(Math.pow(Math.sin(subLat / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(subLng / 2), 2))) * EARTH_RADIUS_KM * 10000d);
        // Rounds to 0.1 km. For example, 1.23456 km first becomes 12346, then 12.346 rounds to 12,
        // which is returned as 1.2.
        distance = Math.round(distance / 10000d * 1000 / 100d);
        return distance / 10d;
    }

    public static double getDistanceRaw(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double subLat = radLat1 - radLat2;
        double subLng = toRadians(lng1) - toRadians(lng2);
        double distance = Math.round(2 * Math.asin(Math.sqrt(Math.pow(Math.sin(subLat / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(subLng / 2), 2))) * EARTH_RADIUS_KM * 10000d);
        // Returns metres to 0.1 m: 1.23456 km becomes 12346, then 1234.6.
        distance = (distance / 10000d) * 1000;
        return distance;
    }

    /**
     * Uses the class PI constant, so results differ slightly from Math.toRadians.
     */
    private static double toRadians(double degrees) {
        return (degrees * PI) / 180.0;
    }
}
