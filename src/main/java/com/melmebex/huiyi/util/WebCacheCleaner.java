/*
 * Clears web data in two stages. clearCache works on the calling thread, clearing a WebView's
 * cache and history and deleting the huiyi folder on external storage. It then starts a new
 * instance of this thread, whose run deletes all WebStorage data and reports success through the
 * callback.
 */
package com.melmebex.huiyi.util;

import android.content.Context;

import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;
import com.ralvolin.android.utils.FileUtils;

import java.io.File;

public class WebCacheCleaner extends Thread {

    private CleanCallback callback;
    private Context context;

    public interface CleanCallback {
        void onSuccess();

        void onFailure(String reason);
    }

    public static void clearCache(Context context,
                                  CleanCallback callback) throws Exception {
        if (callback == null) {
            new NullPointerException("操作监听器不能为null");
        }

        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.clearHistory();

        File webCacheFile = new File(
                FileUtils.getExternalStoragePath() + "/huiyi/");
        com.melmebex.huiyi.util.FileUtils.deleteRecursively(webCacheFile);
        // 在子线程里面清除web localstorage
        WebCacheCleaner cleaner = new WebCacheCleaner();
        // Both fields are set before start(), so run reads them after they are assigned.
        cleaner.context = context;
        cleaner.callback = callback;

        cleaner.start();
    }

    public void run() {
        WebStorage webStorage = WebStorage.getInstance();
        webStorage.deleteAllData();
        // onSuccess runs on this worker thread, so any UI work in the callback must be posted to
        // the main thread.
        callback.onSuccess();
    }
}
