/*
 * Downloads a URL to a file through one shared OkHttpClient and reports back through a
 * DownloadListener. download only enqueues the call; the response is then streamed to disk on
 * OkHttp's worker thread. That thread calls onProgress as chunks arrive and finishes with
 * onComplete, or with onError on a network failure, a bad status or an exception while writing.
 * getCachePath separately picks a cache directory that callers can use as savePath.
 */
package com.melmebex.huiyi.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    /**
     * One client is reused for every download, so all calls share its connection pool and
     * dispatcher.
     */
    private final OkHttpClient client;
    private static FileDownloader instance;

    private FileDownloader() {
        client = new OkHttpClient();
    }

    /**
     * Lazily creates the single instance on the first call.
     */
    public static FileDownloader getInstance() {
        if (null == instance) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * All listener methods run on OkHttp's background thread, not the caller's, so UI work inside
     * them must be posted to the main thread.
     */
    public void download(String url, final String savePath,
                         final String fileName, final DownloadListener listener) {
        Request downloadReq = new Request.Builder().url(url).build();
        client.newCall(downloadReq).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                InputStream inputStream = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                // savePath, including missing parents, is created before the status is checked, so
                // the directory can exist even when the download fails.
                File dir = new File(savePath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                try {
                    inputStream = response.body().byteStream();
                    // A non-2xx status becomes an IOException so it reaches onError through the
                    // catch below, before any file is opened.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected response code " + response.code());
                    }
                    long total = response.body().contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = inputStream.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // 计算下载的百分比
                        if (total > 0) {
                            // Only reached when the length is known, because contentLength is -1
                            // otherwise. For example, 512 of 2048 bytes gives 25, and the int cast
                            // truncates, so 2047 of 2048 reports 99.
                            int progress = (int) (sum * 1.0f / total * 100);
                            // 通知目前下载的进度
                            listener.onProgress(progress);
                        }
                    }
                    fos.flush();
                    // 通知最终下载的文件
                    listener.onComplete(file);
                } catch (Exception e) {
                    // 下载过程异常，通知异常
                    listener.onError(e);
                } finally {
                    // Close errors are swallowed so they cannot trigger a second callback after
                    // onComplete or onError.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    public interface DownloadListener {
        public void onProgress(int progress);

        public void onError(Exception e);

        public void onComplete(File file);
    }

    /**
     * Uses the app's external cache when external storage is mounted or built in, otherwise the
     * internal cache directory.
     */
    public String getCachePath(Context context) {
        // Check if media is mounted or storage is built-in, if so, try and use
        // external cache dir
        // otherwise use internal cache dir
        final String cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir().getPath() : context
                .getCacheDir().getPath();
        return cachePath;
    }
}
