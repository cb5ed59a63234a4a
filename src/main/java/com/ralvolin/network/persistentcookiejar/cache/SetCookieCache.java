package com.ralvolin.network.persistentcookiejar.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * The cookies in memory, one per name, domain and path; a newer cookie replaces an older one.
 */
public class SetCookieCache {
    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    public static String keyOf(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(keyOf(cookie), cookie);
        }
    }

    /**
     * The live cookies that match url; expired ones are dropped from the cache and returned in
     * expired.
     */
    public synchronized List<Cookie> match(HttpUrl url, List<Cookie> expired) {
        List<Cookie> matching = new ArrayList<>();
        for (Iterator<Cookie> it = cookies.values().iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                it.remove();
                expired.add(cookie);
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    public synchronized void clear() {
        cookies.clear();
    }
}
