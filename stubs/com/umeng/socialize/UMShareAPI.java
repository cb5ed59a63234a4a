// Stands in for Umeng share (com.umeng.umsdk:share-core/share-wx, not served on Maven Central; share host not rebuilt).
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Entry point the share screens hand their activity results to. No platform app is started by
 * this stand-in (see ShareAction), so no result belongs to it and nothing is held to release.
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
