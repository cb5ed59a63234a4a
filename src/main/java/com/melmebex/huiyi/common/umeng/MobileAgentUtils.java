/*
 * Static helpers that report analytics events through MobclickAgent. Each event method fills a
 * string map with its own keys and passes it to onEvent, which adds common fields for the H5
 * version, user id, union id and a fixed channel before sending. The user id falls back to a fixed
 * placeholder when none is set. startStatistics and endStatistics mark page start and end by class
 * name, so they should be called in matching pairs.
 */
package com.melmebex.huiyi.common.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

public class MobileAgentUtils {


    /**
     * Records the verification-code request under event get_verify_code; success is sent as the
     * string true or false.
     */
    public static void onGetVertifyCodeEvent(Context context, boolean success, String msg, String scence) {
        Map<String, String> map = new HashMap<>();
        map.put("success", String.valueOf(success));
        map.put("msg", msg);
        map.put("scence", scence);
        onEvent(context, "get_verify_code", map);
    }


    /**
     * Sent under register_success even when success is false, so the success key is what tells
     * outcomes apart.
     */
    public static void onRegisterEvent(Context context, String registerType, boolean success, String msg, boolean isBindPhone) {
        Map<String, String> map = new HashMap<>();
        map.put("registerType", registerType);
        map.put("success", String.valueOf(success));
        map.put("msg", msg);
        map.put("isBindPhone", String.valueOf(isBindPhone));
        onEvent(context, "register_success", map);
    }

    public static void onLoginSuccessEvent(Context context, String loginType){
        Map<String, String> map = new HashMap<>();
        map.put("loginType", loginType);
        onEvent(context, "login_success", map);
    }

    public static void onLoginFailEvent(Context context, String loginType, String msg){
        Map<String, String> map = new HashMap<>();
        map.put("loginType", loginType);
        map.put("msg", msg);
        onEvent(context, "login_fail", map);
    }

    public static void onPushNotificationEnableEvent(Context context, boolean pushEnable){
        Map<String, String> map = new HashMap<>();
        map.put("pushStatus", String.valueOf(pushEnable));
        onEvent(context, "push_notification_enable", map);

    }

    /**
     * Adds the formatted current time as registerTime.
     */
    public static void onRegisterStartEvent(Context context, String registerType) {
        Map<String, String> map = new HashMap<>();
        map.put("registerType", registerType);
        map.put("registerTime", DateUtils.formatDateTime(System.currentTimeMillis()));
        onEvent(context, "register_start", map);
    }

    public static void onClickOldVersionMenu(Context context, String actionName) {
        Map<String, String> map = new HashMap<>();
        map.put("functionType", actionName);
        onEvent(context, "versionOldService", map);
    }


    /**
     * A null map is replaced by an empty one; a caller's map is changed in place, and the common
     * keys overwrite any same-named keys the caller set.
     */
    public static void onEvent(Context context, String eventId, Map map) {
        if(map == null){
            map = new HashMap();
        }
        map.put("h5Version", AppConfig.getInstance().getH5VersionOrDefault());
        map.put("userId", TextUtils.isEmpty(UserManager.getInstance().getId())?"未登录":UserManager.getInstance().getId());
        map.put("unionId", AppConfig.getInstance().getUnionIdOrDefault());
        map.put("chanel", "app");
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * The page name is the fully qualified class name, so endStatistics must receive the same
     * class to close the page.
     */
    public static void startStatistics(Class pageClass) {
        MobclickAgent.onPageStart(pageClass.getName());
    }

    public static void endStatistics(Class pageClass) {
        MobclickAgent.onPageEnd(pageClass.getName());
    }
}
