/*
 * Hands out one DiskCacheStore per cache directory, creating it on first request and then reusing
 * it from a map held by a lazily created shared instance.
 */
package com.melmebex.huiyi.cache.disk;

import com.melmebex.huiyi.download.source.CacheConfig;

import java.util.HashMap;

/**
 * Disk Cache 管理器
 */
public class CacheManager {
    private static CacheManager instance;
    private final HashMap<String, DiskCacheStore> caches;

    CacheManager() {
        caches = new HashMap<>();
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (DiskCacheStore.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }


    /**
     * 获得Cache对象
     *
     * @return DiskCacheStore
     */
    public DiskCacheStore getCache(CacheConfig config) {
        // The map is keyed by the directory's last name only, so two configs ending in
        // ".../a/h5Cache" and ".../b/h5Cache" would share one store.
        DiskCacheStore diskCacheStore = caches.get(config.getDirectory().getName());
        if (diskCacheStore == null) {
            diskCacheStore = new DiskCacheStore(config);
            caches.put(config.getDirectory().getName(), diskCacheStore);
        }
        return diskCacheStore;
    }
}
