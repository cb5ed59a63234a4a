/*
 * Stores downloaded resources as InputStreams in a DiskLruCache under the H5 cache directory,
 * keyed by URL. One lazily created instance is shared. After a successful close or clear, that
 * instance is dropped, so the next getInstance builds a new one over the same directory. If
 * opening the disk cache throws, every operation becomes a no-op that returns null or false.
 */
package com.melmebex.huiyi.download;

import com.melmebex.huiyi.download.store.disk.DiskLruCache;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.download.source.CacheConfig;
import com.melmebex.huiyi.download.source.KeyValueStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源缓存  用来存储文件(硬盘) KV为URL --> stream
 */
class ResourceCache implements KeyValueStore<String, InputStream> {
    private static ResourceCache instance;
    private DiskLruCache diskCache;

    /**
     * 禁止别的类 new Resource
     */
    private ResourceCache() {
        File file = CacheConfig.H5_CONFIG.getDirectory();
        if (!file.exists())
            file.mkdirs();
        try {
            diskCache = new DiskLruCache(HuiyiApplication.getInstance(), file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static ResourceCache getInstance() {
        if (instance == null) {
            synchronized (ResourceCache.class) {
                if (instance == null) {
                    instance = new ResourceCache();
                }
            }
        }
        return instance;
    }

    /**
     * 关闭
     */
    public void close() {
        if (diskCache == null)
            return;
        try {
            diskCache.close();
            // Reset only when close succeeds; callers that still hold the old object keep a
            // reference to the closed cache.
            instance = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除所有缓存
     */
    public void clear() {
        if (diskCache == null)
            return;
        try {
            diskCache.delete();
            // Resetting after delete makes the next getInstance construct a fresh ResourceCache,
            // recreating the directory if it is gone.
            instance = null;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public InputStream get(String key) {
        if (diskCache == null)
            return null;
        return diskCache.getInputStream(key);
    }

    @Override
    public boolean contains(String key) {
        if (diskCache == null)
            return false;
        return diskCache.containsKey(key);
    }

    @Override
    public void put(String key, InputStream value) {
        if (diskCache == null)
            return;
        // Downloader closes the passed stream after this returns.
        diskCache.putInputStream(key, value);
    }
}
