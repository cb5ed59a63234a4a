/*
 * Network helpers: a blocking HTTP lookup of the current city name, and checks for whether an
 * active connection is available. The city lookup reads the whole response body as GB2312 text and
 * cuts out the first quoted value after the first colon. Because it does network I/O, it must run
 * off Android's main thread.
 */
package com.melmebex.huiyi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.common.app.HuiyiApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkUtils {

    /**
     * 从网络获取当前城市
     */
    public static String getCityFromNetwork() {
        URL url;
        try {
            url = new URL(ApiEndpoints.server("http://pv.sohu.com/cityjson") + "?ie=utf-8");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream input = null;
            try {
            // Any status other than 200 skips parsing and falls through to return null after the
            // finally block.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                input = conn.getInputStream();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(input, "gb2312"));
                StringBuilder result = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                input.close();
                // Takes the text after the first colon, then the text between the next pair of
                // double quotes, so a body like {"x": "Abc"} yields Abc. A body with no closing
                // quote makes indexOf return -1, and substring then throws.
                String string = result.substring(result.indexOf(":") + 1);
                String city = string.substring(string.indexOf("\"") + 1);
                city = city.substring(0, city.indexOf("\""));
                return city;
            }
            } finally {
                if (input != null) {
                    input.close();
                }
                // Disconnecting in finally releases the connection on success, on a non-200 status
                // and on I/O failure.
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 计算当前网络是否可用
     */
    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(HuiyiApplication.getInstance());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // No active network gives null info, which counts as unavailable.
        return info != null && info.isAvailable();
    }

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = null;
        try {
            // Any exception from the connectivity service is swallowed and reported as no network.
            info = cm.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        return info;
    }

}
