/*
 * Performs HTTP GETs with one shared OkHttpClient and stores each successful response body in
 * ResourceCache, keyed by URL. downloadAsync runs the request on the caller's thread and only
 * fills the cache; it runs in the background only because DownloadTask executes it on the pool.
 * downloadSync also reads the entry back from disk and returns that stream.
 */
package com.melmebex.huiyi.download;

import com.melmebex.huiyi.util.Logger;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载器
 */
class Downloader {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile Downloader instance;
    private final OkHttpClient client;


    private Downloader() {
        client = new OkHttpClient();
    }

    public static Downloader getInstance() {
        if (instance == null) {
            synchronized (Downloader.class) {
                if (instance == null) {
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }


    public void downloadAsync(String url) {
        Logger.e("dev --> downloadAsync:" + url);
        // Each download fetches the current ResourceCache, since ResourceCache may reset its own
        // singleton.
        ResourceCache cache = ResourceCache.getInstance();
        Request request = new Request.Builder().url(url).build();
        InputStream inputStream = null;
        try {
            Response response = client.newCall(request).execute();
            // Error statuses such as 404 are not cached; the response is closed so its connection
            // is released.
            if (!response.isSuccessful()) {
                response.close();
                return;
            }
            inputStream = response.body().byteStream();
            // execute only throws on transport errors, so the status is checked before this write.
            cache.put(url, inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the body stream after the write releases the response; when the request
            // fails before the body is reached, there is nothing to close.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 同步下载
     */
    public InputStream downloadSync(String url) {
        Logger.e("dev --> downloadSync: " + url + " 从网络下载");
        ResourceCache cache = ResourceCache.getInstance();
        Request request = new Request.Builder().url(url).build();
        InputStream inputStream = null;
        try {
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            try {
                // The body is closed right after the write, so the caller never receives the
                // network stream itself.
                cache.put(url, response.body().byteStream());
            } finally {
                response.close();
            }
            // Returns a fresh stream read from disk; if ResourceCache has no open disk cache, get
            // gives null here.
            inputStream = cache.get(url);
            Logger.e("dev --> 再次 从硬盘中读取: " + url );
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the request throws an IOException or the server answers with an error status.
        return inputStream;
    }

}
