/*
 * Entry point for the download package. prefetch queues a DownloadTask on a fixed thread pool,
 * open serves from ResourceCache and otherwise falls back to a blocking download, and fetch always
 * downloads. The clear methods wipe either the H5 cache directory or the ResourceCache. Downloader
 * writes each fetched body into ResourceCache, so later open calls can read it from disk.
 */
package com.melmebex.huiyi.download;

import com.melmebex.huiyi.download.source.CacheConfig;
import com.melmebex.huiyi.util.FileUtils;
import com.melmebex.huiyi.util.Logger;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager2 {
    private static DownloadManager2 instance;

    /**
     * Pool size grows with cores, e.g. 4 cores gives 4 * 2 + 1 = 9 threads; tasks beyond that wait
     * in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2 + 1);

    private DownloadManager2() {
    }

    private DownloadTask createTask(String url) {
        return new DownloadTask(url);
    }

    public static DownloadManager2 getInstance() {
        if (instance == null) {
            synchronized (DownloadManager2.class) {
                if (instance == null) {
                    instance = new DownloadManager2();
                }
            }
        }
        return instance;
    }


    /**
     * Deletes the files directly without going through ResourceCache, so its open DiskLruCache is
     * neither closed nor reset here.
     */
    public void clearDiskCache() {
        //1. clear file
        FileUtils.deleteRecursively(CacheConfig.H5_CONFIG.getDirectory());
    }


    public void clearMemoryCache(){
        ResourceCache.getInstance().clear();
    }


    /**
     * 预加载资源
     *
     * @param url
     */
    public void prefetch(String url) {
        String message = "创建task：" + url;
        DownloadTask task = createTask(url);
        executor.execute(task);
    }



    /**
     * 无论资源在缓存或数据库 都会去下载一遍一个资源
     *
     * @param url 资源Url
     */
    public InputStream fetch(String url) {
        return Downloader.getInstance().downloadSync(url);
    }


    /**
     * 如果资源在缓存或数据库 则直接读取 如果没有再去下载读取
     *
     * @param url
     * @return 资源流
     */
    public InputStream open(String url) {
        InputStream resource = ResourceCache.getInstance().get(url);
        if (resource != null) {
            Logger.e("dev --> get:" + url + " 在缓存里");
            return resource;
        } else {
            // On a miss this blocks the calling thread until the download and cache write finish,
            // and returns null when the request fails.
            return Downloader.getInstance().downloadSync(url);
        }
    }


}
