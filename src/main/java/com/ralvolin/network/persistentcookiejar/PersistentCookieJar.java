/*
 * OkHttp calls saveFromResponse with each response's cookies and loadForRequest before each
 * request; both go through the memory cache, and the persistor follows every change. The
 * constructor fills the given cache from the persistor, so cookies saved in an earlier run are
 * sent again.
 */
package com.ralvolin.network.persistentcookiejar;

import com.ralvolin.network.persistentcookiejar.cache.SetCookieCache;
import com.ralvolin.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * A cookie jar that keeps cookies in memory and their persistent ones on disk, so a session
 * survives a restart.
 */
public class PersistentCookieJar implements CookieJar {
    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        cache.addAll(persistor.loadAll());
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        persistor.saveAll(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> matching = cache.match(url, expired);
        // match has already dropped expired cookies from the cache; this removes them from disk
        // too, so they are not loaded again after a restart.
        persistor.removeAll(expired);
        return matching;
    }

    /**
     * Empties both memory and disk, so no cookie is sent afterwards, even after a restart.
     */
    public void clear() {
        cache.clear();
        persistor.clear();
    }
}
