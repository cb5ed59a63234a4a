/*
 * Keeps cookies in a SetCookieCache and, when persistent, mirrors them in a
 * SharedPrefsCookiePersistor whose saved cookies are loaded into the cache at construction. add
 * stores one cookie in both places; get returns the cache's live matches for the url and removes
 * expired ones from disk as well. The url passed to add is not used.
 */
package com.ralvolin.network;

import android.content.Context;

import com.ralvolin.network.persistentcookiejar.cache.SetCookieCache;
import com.ralvolin.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies by cookie, for a hand-made cookie jar; kept on disk too when persistent is true.
 */
public class PersistentCookieCache {
    private final SetCookieCache cache = new SetCookieCache();
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieCache(Context context, boolean persistent) {
        // Null means memory only, and every later step checks for it.
        persistor = persistent ? new SharedPrefsCookiePersistor(context) : null;
        if (persistor != null) {
            cache.addAll(persistor.loadAll());
        }
    }

    public void add(HttpUrl url, Cookie cookie) {
        // Replaces any cached cookie with the same secure flag, domain, path and name.
        cache.addAll(Collections.singletonList(cookie));
        if (persistor != null) {
            persistor.saveAll(Collections.singletonList(cookie));
        }
    }

    public List<Cookie> get(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> matching = cache.match(url, expired);
        if (persistor != null) {
            // match has already dropped the expired cookies from memory; this keeps disk in step.
            persistor.removeAll(expired);
        }
        return matching;
    }
}
