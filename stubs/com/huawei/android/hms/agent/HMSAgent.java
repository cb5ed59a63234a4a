// Stands in for Huawei HMSAgent (source that Huawei's tool generated into apps, not served on Maven Central; push host not rebuilt).
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

/** HMS is absent here: connecting and asking for a push token both answer "service missing". */
public final class HMSAgent {
    public static final int SERVICE_MISSING = 1;

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(SERVICE_MISSING);
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            handler.onResult(SERVICE_MISSING);
        }
    }
}
