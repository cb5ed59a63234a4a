/*
 * Runs the persistent cookie jar under Robolectric with a plain Application, so the app's own
 * startup code is not involved. One jar saves a cookie with Max-Age and a session cookie. A second
 * jar over the same SharedPreferences stands in for a restarted app and must load only the
 * persistent cookie, and only for a matching host. clear() must empty the stored cookies too, so a
 * third jar starts with none.
 */
package com.ralvolin.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralvolin.network.persistentcookiejar.PersistentCookieJar;
import com.ralvolin.network.persistentcookiejar.cache.SetCookieCache;
import com.ralvolin.network.persistentcookiejar.persistence.SharedPrefsCookiePersistor;

import java.util.Arrays;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PersistentCookieJarTest {

    private static final HttpUrl URL = HttpUrl.get("https://route.medapp.example/user-web/restapi/common/ytUsers/login");

    private PersistentCookieJar newJar() {
        return new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void persistentCookiesOutliveTheJarAndSessionCookiesDoNot() {
        newJar().saveFromResponse(URL, Arrays.asList(
                Cookie.parse(URL, "token=abc; Max-Age=3600; Path=/"),
                Cookie.parse(URL, "session=xyz; Path=/")));
        PersistentCookieJar restarted = newJar();
        assertEquals(1, restarted.loadForRequest(URL).size());
        assertEquals("token", restarted.loadForRequest(URL).get(0).name());
        // Cookies are matched against the request's host, so another domain gets nothing.
        assertTrue(restarted.loadForRequest(HttpUrl.get("https://other.example/")).isEmpty());
        restarted.clear();
        assertTrue(newJar().loadForRequest(URL).isEmpty());
    }
}
