/*
 * Stores cookies in a private SharedPreferences file named CookiePersistence, one entry per
 * cookie, keyed by SetCookieCache.keyOf with the cookie's Set-Cookie text as the value. saveAll
 * and removeAll each batch their changes in a single editor and apply it once. loadAll rebuilds
 * the cookies by parsing the URL part of each key and the stored text.
 */
package com.ralvolin.network.persistentcookiejar.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvolin.network.persistentcookiejar.cache.SetCookieCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps the persistent cookies in SharedPreferences, each as its Set-Cookie text.
 */
public class SharedPrefsCookiePersistor {
    private final SharedPreferences preferences;

    public SharedPrefsCookiePersistor(Context context) {
        preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            String key = entry.getKey();
            // The text before the last '|' of the key is parsed as the cookie's URL. Entries whose
            // URL or Set-Cookie text does not parse are skipped rather than failing the whole
            // load.
            HttpUrl url = HttpUrl.parse(key.substring(0, key.lastIndexOf('|')));
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // Session cookies are never written, so they do not survive a restart. A saved cookie
            // with the same key as an existing entry replaces it.
            if (cookie.persistent()) {
                editor.putString(SetCookieCache.keyOf(cookie), cookie.toString());
            }
        }
        // apply changes the in-memory map at once and writes to disk in the background.
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            editor.remove(SetCookieCache.keyOf(cookie));
        }
        editor.apply();
    }

    public void clear() {
        preferences.edit().clear().apply();
    }
}
