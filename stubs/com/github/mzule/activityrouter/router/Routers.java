// Stands in for ActivityRouter (not served by Maven Central).
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the activity whose @Router value equals the uri's path (or host, when the path is empty).
 * The routes are read from the @Router annotations of the activities in the app's manifest. Query
 * parameters become extras: int, long and boolean ones as the annotation declares, others as
 * strings. An open without a callback uses the Application's, when it is a RouterCallbackProvider.
 */
public class Routers {
    private static Map<String, Class<? extends Activity>> routes;

    public static boolean open(Context context, String url) {
        return open(context, Uri.parse(url));
    }

    public static boolean open(Context context, String url, RouterCallback callback) {
        return open(context, Uri.parse(url), callback);
    }

    public static boolean open(Context context, Uri uri) {
        Context app = context.getApplicationContext();
        return open(context, uri, app instanceof RouterCallbackProvider ? ((RouterCallbackProvider) app).provideRouterCallback() : null);
    }

    public static boolean open(Context context, Uri uri, RouterCallback callback) {
        if (callback != null && callback.beforeOpen(context, uri)) {
            return true;
        }
        String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/", "");
        // Only an exact match of the whole value is found, so a value such as user/:id never
        // matches. ActivityRouter fills path parameters from such patterns.
        Class<? extends Activity> target = routes(context).get(TextUtils.isEmpty(path) ? uri.getHost() : path);
        if (target == null) {
            if (callback != null) {
                callback.notFound(context, uri);
            }
            return false;
        }
        try {
            Intent intent = new Intent(context, target);
            putExtras(intent, uri, target.getAnnotation(Router.class));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.error(context, uri, e);
            }
            return false;
        }
        if (callback != null) {
            callback.afterOpen(context, uri);
        }
        return true;
    }

    private static void putExtras(Intent intent, Uri uri, Router router) {
        for (String name : uri.getQueryParameterNames()) {
            String value = uri.getQueryParameter(name);
            if (Arrays.asList(router.intParams()).contains(name)) {
                intent.putExtra(name, Integer.parseInt(value));
            } else if (Arrays.asList(router.longParams()).contains(name)) {
                intent.putExtra(name, Long.parseLong(value));
            } else if (Arrays.asList(router.booleanParams()).contains(name)) {
                intent.putExtra(name, Boolean.parseBoolean(value));
            } else {
                intent.putExtra(name, value);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static synchronized Map<String, Class<? extends Activity>> routes(Context context) {
        if (routes != null) {
            return routes;
        }
        Map<String, Class<? extends Activity>> found = new HashMap<>();
        try {
            // On first use the routes are read by reflection over the manifest's activities.
            // ActivityRouter builds its table from code that its annotation processor generates.
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                Class<?> cls = Class.forName(info.name, false, context.getClassLoader());
                Router router = cls.getAnnotation(Router.class);
                for (String value : router == null ? new String[0] : router.value()) {
                    found.put(value, (Class<? extends Activity>) cls);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException("cannot read the app's activities", e);
        }
        routes = found;
        return routes;
    }
}
