/*
 * Reads the stored current location from AppConfig and, when both latitude and longitude are
 * present, fills a map with origin and destination fields and the biz value. The origin name and
 * address come from the patient card number and last patient name getters.
 */
package com.melmebex.huiyi.util;

import android.content.Context;
import android.text.TextUtils;

import com.melmebex.huiyi.core.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class RouteParams {

    public static void buildRouteParams(Context context, String tolat, String tolng, String toaddr, String toname, String biz) {

        AppConfig config = AppConfig.getInstance();
        String fromlat = config.getLatitude();
        String fromlng = config.getLongitude();
        String fromname = config.getPatientCardNo();
        String fromaddr = config.getLastPatientName();

        Map<String, String> params = new HashMap<String, String>();

        // An empty latitude or longitude ends the method before any entry is put.
        if (TextUtils.isEmpty(fromlat) || TextUtils.isEmpty(fromlng)) {
            return;
        }

        params.put("fromlat", fromlat);
        params.put("fromlng", fromlng);
        params.put("fromaddr", fromaddr);
        params.put("fromname", fromname);
        params.put("tolat", tolat);
        params.put("tolng", tolng);
        params.put("toaddr", toaddr);
        params.put("toname", toname);
        params.put("biz", biz);


    }
}
