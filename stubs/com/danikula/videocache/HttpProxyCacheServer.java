/*
 * Stand-in for AndroidVideoCache (com.danikula:videocache), which Maven Central does not serve.
 * Instead of a local proxy it keeps a downloaded copy of each media URL in the cache folder and
 * hands out that copy once it is complete.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File folder;
    private final Set<String> loading = new HashSet<>();

    public HttpProxyCacheServer(Context context) {
        folder = new File(context.getCacheDir(), "video-cache");
        folder.mkdirs();
    }

    /** The cached copy when complete, otherwise the URL itself while the copy is made. */
    public String getProxyUrl(final String url) {
        final File file = new File(folder, Integer.toHexString(url.hashCode()));
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        synchronized (loading) {
            if (!loading.add(url)) {
                return url;
            }
        }
        new Thread(() -> {
            File part = new File(file.getPath() + ".download");
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                part.delete();
            }
            part.renameTo(file);
            synchronized (loading) {
                loading.remove(url);
            }
        }).start();
        return url;
    }
}
