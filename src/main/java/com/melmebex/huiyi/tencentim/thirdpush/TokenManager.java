/*
 * Keeps one vendor push token in a process-wide singleton and reports it to the Tencent IM SDK as
 * the offline push token. A receiver stores the token first through setToken. Then
 * pushOfflineToken picks a channel ID by phone brand, wraps the token and calls
 * setOfflinePushToken. If the token is empty, or the brand is not one of the five checked, nothing
 * is sent. Call order matters: calling pushOfflineToken before setToken returns early.
 */
package com.melmebex.huiyi.tencentim.thirdpush;

import android.text.TextUtils;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushToken;
import com.tencent.imsdk.utils.IMFunc;

/**
 * 保存厂商推送的 token，并按机型上报给 IM 作为离线推送 token
 */
public class TokenManager {

    public static final boolean DEBUG_ENABLED = false;

    private final static String LOG_TAG = "b";

    /**
     * Null until setToken runs. XiaomiMsgReceiver stores its registration id here.
     */
    private String token;

    /**
     * The nested holder class is initialized on the first call, so the one instance is created
     * lazily, and JVM class initialization runs only once.
     */
    public static TokenManager getInstance () {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final TokenManager INSTANCE = new TokenManager();
    }

    public String getToken () {
        return token;
    }

    /**
     * 推送离线 Token
     */
    public void pushOfflineToken () {
        // token 回调结果
        String token = getInstance().getToken();
        String tokenLog = "token........." + token;
        // TextUtils.isEmpty covers both null and "". For example, a Xiaomi registration that never
        // succeeded leaves the token null and returns here.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // 根据机型选择合适的设备　token　回调
        TIMOfflinePushToken pushToken = null;
        // The brands are checked in a fixed order and the first match wins. Each matching branch
        // pairs the same token with that brand's PushConfig channel ID.
        if (IMFunc.isBrandXiaoMi()) {
            // 小米
            pushToken = new TIMOfflinePushToken(PushConfig.XIAOMI_CHANNEL_ID, token);
            String pushTokenLog = "XiaoMiTIMOfflinePushToken" + pushToken;
        } else if (IMFunc.isBrandHuawei()) {
            // 华为
            pushToken = new TIMOfflinePushToken(PushConfig.HUAWEI_CHANNEL_ID, token);
            String pushTokenLog = "HuaweiTIMOfflinePushToken" + pushToken;
        } else if (IMFunc.isBrandMeizu()) {
            // 魅族
            pushToken = new TIMOfflinePushToken(PushConfig.MEIZU_CHANNEL_ID, token);
        }else if (IMFunc.isBrandOppo()) {
            // Oppo：不创建 token，以 null 上报
        } else if (IMFunc.isBrandVivo()) {
            // Vivo
            pushToken = new TIMOfflinePushToken(PushConfig.VIVO_CHANNEL_ID, token);
            String pushTokenLog = "VivoTIMOfflinePushToken" + pushToken;
        } else {
            // For any other brand, setOfflinePushToken is never called.
            return;
        }
        // The result arrives asynchronously through the callback. Both handlers only build local
        // strings, so a failure code is not passed back to the caller.
        TIMManager.getInstance().setOfflinePushToken(pushToken, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                String tag = LOG_TAG;
                String errorLog = "setOfflinePushToken err code = " + code;
            }

            @Override
            public void onSuccess() {
                String tag = LOG_TAG;
            }
        });
    }

    public void setToken(String token) {
        this.token = token;
    }
}
