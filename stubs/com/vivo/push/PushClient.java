// Stands in for vivo push (com.vivo.push, not served on Maven Central; push host not rebuilt).
package com.vivo.push;

import android.content.Context;

/** The vivo push service is absent here: turning push on answers "not supported" and no regId exists. */
public class PushClient {
    public static final int STATE_NOT_SUPPORTED = 101;
    private static PushClient instance;

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) instance = new PushClient();
        return instance;
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NOT_SUPPORTED);
    }

    public String getRegId() {
        return null;
    }
}
