/*
 * Location helpers. One computes the great-circle distance between two coordinate pairs given as
 * strings. Others split a longitude and latitude out of a single string, or search UnionsBean
 * entries whose keyword contains a city name. findIndexesByKeyword collects matching positions,
 * and isNotInPositions checks an id against the entries at those positions, so the two can be
 * combined to avoid picking the same entry twice.
 */
package com.melmebex.huiyi.util;

import android.text.TextUtils;

import com.melmebex.huiyi.location.entity.UnionsBean;

import java.util.ArrayList;
import java.util.List;

public class LocationUtils {

    /**
     * Earth's equatorial radius in kilometres, which makes the distance come out in kilometres.
     */
    private static double EARTH_RADIUS = 6378.137;

    private static double toRadians(double d) {
        return (d * Math.PI) / 180.0;
    }

    /**
     * 通过经纬度获取距离(单位：千米)
     *
     * @param lat1 纬度1
     * @param lng1 经度1
     * @param lat2 纬度2
     * @param lng2 经度2
     * @return 距离：单位为千米，四舍五入，保留一位小数；解析失败时为null
     */
    public static String getDistance(String lat1, String lng1, String lat2, String lng2) {
        try {
            Double latitude1 = Double.parseDouble(lat1);
            Double longitude1 = Double.parseDouble(lng1);
            Double latitude2 = Double.parseDouble(lat2);
            Double longitude2 = Double.parseDouble(lng2);
            double radLat1 = toRadians(latitude1);
            double radLat2 = toRadians(latitude2);
            double latDifference = radLat1 - radLat2;
            double lngDifference = toRadians(longitude1) - toRadians(longitude2);
            // Haversine formula: this gives the central angle in radians between the two points,
            // which is then scaled by the radius.
            double distance = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(latDifference / 2), 2)
                    + Math.cos(radLat1) * Math.cos(radLat2)
                    * Math.pow(Math.sin(lngDifference / 2), 2)));
            distance = distance * EARTH_RADIUS;    //弧长乘地球半径, 返回单位: 千米

            // The one-decimal format uses the default locale, so 12.345 km becomes "12.3", or
            // "12,3" where the comma is the decimal separator.
            return String.format("%.1f", distance);
        } catch (Exception e) {
            // Any parse failure returns null instead of a number. This includes a null argument,
            // which makes parseDouble throw.
            return null;
        }
    }

    /**
     * 检索关键词匹配引索
     */
    public static ArrayList<Integer> findIndexesByKeyword(String locationCity, List<UnionsBean> list) {
        ArrayList<Integer> index = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // contains is a substring test, so a keyword holding the city name anywhere matches. A
            // null locationCity throws.
            if (list.get(i).getKeyword() != null && list.get(i).getKeyword().contains(locationCity)) {
                index.add(i);
            }
        }
        return index;
    }

    /**
     * 检索关键词匹配引索
     */
    public static int findFirstIndexByKeyword(String locationCity, List<UnionsBean> list) {
        // A null list gives -1, the same as no match.
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getKeyword() != null && list.get(i).getKeyword().contains(locationCity)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 分割纬度
     */
    public static String parseLatitude(String location) {
        // Semicolons are treated as commas, so both "lng,lat" and "lng;lat" put the longitude at
        // index 0 and the latitude at index 1. The Double round trip normalises the number text,
        // so "30.50" becomes "30.5".
        String[] parts = location.replace(";", ",").split(",");
        return String.valueOf(Double.valueOf(parts[1]));
    }

    /**
     * 分割经度
     */
    public static String parseLongitude(String location) {
        String[] parts = location.replace(";", ",").split(",");
        return String.valueOf(Double.valueOf(parts[0]));
    }

    /**
     * 保证联盟唯一性
     */
    public static boolean isNotInPositions(String id, List<UnionsBean> allList, ArrayList<Integer> positionArr) {
        // Checks every position without stopping early. The result is true only when none of the
        // referenced entries has this id; TextUtils.equals treats two nulls as equal.
        boolean notInPositions = true;
        for (Integer integer : positionArr) {
            if (TextUtils.equals(allList.get(integer).getId(), id)) {
                notInPositions = false;
            }
        }
        return notInPositions;
    }
}
