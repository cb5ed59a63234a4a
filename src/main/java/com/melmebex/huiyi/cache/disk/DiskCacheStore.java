/*
 * Persists string key/value pairs through a DiskLruCache rooted at the configured directory,
 * creating the directory first if needed. If opening the cache throws, the store stays null and
 * every later call does nothing: get returns null, contains returns false, and put, clear and
 * close skip their work.
 */
package com.melmebex.huiyi.cache.disk;

import com.melmebex.huiyi.download.store.disk.DiskLruCache;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.download.source.CacheConfig;
import com.melmebex.huiyi.download.source.KeyValueStore;

import java.io.File;
import java.io.IOException;

/**
 * 持久化KV存储。
 */
public class DiskCacheStore implements KeyValueStore<String, String> {

    private DiskLruCache store = null;

    public DiskCacheStore(CacheConfig cacheConfig) {
        File directory = cacheConfig.getDirectory();
        if (!directory.exists()) {
            directory.mkdirs();
        }
        try {
            store = new DiskLruCache(HuiyiApplication.getInstance(), directory);
        } catch (IOException e) {
            // Swallowing the exception leaves store null, which the null checks in every method
            // rely on.
            e.printStackTrace();
        }
    }

    /**
     * 关闭
     */
    public void close() {
        try {
            if (store != null) {
                store.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有缓存
     */
    public void clear() {
        try {
            if (store != null) {
                // The field is not reset after delete, so later get, contains and put calls still
                // go to the same DiskLruCache object.
                store.delete();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public String get(String key) {
        return store != null ? store.getString(key) : null;
    }

    @Override
    public boolean contains(String key) {
        return store != null && store.containsKey(key);
    }

    @Override
    public void put(String key, String value) {
        if (store != null) {
            store.putString(key, value);
        }
    }

}
