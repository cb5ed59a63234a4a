/*
 * Groups push settings by phone vendor. Each vendor has a long channel ID, and TokenManager passes
 * that ID with the device token to TIMOfflinePushToken to label which vendor issued the token. The
 * app IDs, keys and secrets sit next to each channel ID.
 */
package com.melmebex.huiyi.tencentim.thirdpush;

public class PushConfig {
    public static final String FALLBACK_APP_KEY = "";

    public static final long HUAWEI_CHANNEL_ID = 8509;
    public static final String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";

    public static final long XIAOMI_CHANNEL_ID = 8507;
    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    public static final long MEIZU_CHANNEL_ID   = 0;
    public static final String MEIZU_APP_ID = "";
    public static final String MEIZU_APP_KEY = "";

    public static final long VIVO_CHANNEL_ID   = 8510;
    public static final String VIVO_APP_ID = "YOUR_VIVO_APP_ID";
    public static final String VIVO_APP_KEY = "YOUR_VIVO_APP_KEY";

    /**
     * OPPO has a key and secret here instead of an app ID. TokenManager builds no token object for
     * OPPO.
     */
    public static final long OPPO_CHANNEL_ID     = 0;
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";
}
