// Stands in for the Alipay SDK's AuthTask (com.alipay.sdk:alipaysdk-android). Alipay's app and its
// sign-in service are not rebuilt: the phone's Alipay account authorises every request (resultStatus
// 9000), answering the request's target_id as the auth code; the stand-in server knows the codes it
// issued as that account's.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public synchronized Map<String, String> authV2(String authInfo, boolean showLoading) {
        String code = "";
        for (String pair : authInfo.split("&")) {
            if (pair.startsWith("target_id=")) code = pair.substring("target_id=".length());
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        result.put("memo", "");
        result.put("result", "success=true&result_code=200&auth_code=" + code);
        return result;
    }
}
