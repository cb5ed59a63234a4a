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
    private static Downloader instance;
    private final OkHttpClient client;
    private ResourceCache cache;


    private Downloader() {
        client = new OkHttpClient();
        // This keeps the ResourceCache that existed when the singleton was built, even after
        // ResourceCache resets its own singleton.
        cache = ResourceCache.getInstance();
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
        Request request = new Request.Builder().url(url).build();
        InputStream inputStream = null;
        try {
            // Blocking network call. On Android it must run off the main thread, for example in
            // the prefetch pool.
            Response response = client.newCall(request).execute();
            inputStream = response.body().byteStream();
            // execute only throws on transport errors, so any HTTP status reaches this write.
            cache.put(url, inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The response stream is closed after the cache write has used it.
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
        Request request = new Request.Builder().url(url).build();
        InputStream inputStream = null;
        try {
            Response response = client.newCall(request).execute();
            inputStream = response.body().byteStream();
            // The caller gets the copy read back from disk instead of the network stream.
            cache.put(url, inputStream);
            inputStream = cache.get(url);
            Logger.e("dev --> 再次 从硬盘中读取: " + url );
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the request throws an IOException.
        return inputStream;
    }

}
