package com.melmebex.huiyi.download.store.disk;

import android.content.Context;

import com.bumptech.glide.disklrucache.DiskLruCache.Editor;
import com.bumptech.glide.disklrucache.DiskLruCache.Value;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Strings and streams kept as files in one folder, over Glide's DiskLruCache: past 50 MB the
 * least recently used entries go. Any string can be a key (URLs, request paths); each entry is
 * stored under the MD5 of its key. Reads of a missing key return null; I/O errors are logged.
 */
public class DiskLruCache {
    private static final long MAX_SIZE = 50L * 1024 * 1024;
    private final File directory;
    private com.bumptech.glide.disklrucache.DiskLruCache cache;

    public DiskLruCache(Context context, File directory) throws IOException {
        this.directory = directory;
        cache = com.bumptech.glide.disklrucache.DiskLruCache.open(directory, 1, 1, MAX_SIZE);
    }

    public String getString(String key) {
        try {
            Value value = cache.get(hash(key));
            return value == null ? null : value.getString(0);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void putString(String key, String value) {
        Editor editor = null;
        try {
            editor = cache.edit(hash(key));
            editor.set(0, value);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (editor != null) editor.abortUnlessCommitted();
        }
    }

    public InputStream getInputStream(String key) {
        try {
            Value value = cache.get(hash(key));
            return value == null ? null : new FileInputStream(value.getFile(0));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Copies the stream to the entry's file; the caller closes the stream. */
    public void putInputStream(String key, InputStream in) {
        Editor editor = null;
        try {
            editor = cache.edit(hash(key));
            try (OutputStream out = new FileOutputStream(editor.getFile(0))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (editor != null) editor.abortUnlessCommitted();
        }
    }

    public boolean containsKey(String key) {
        try {
            return cache.get(hash(key)) != null;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Deletes every entry; the cache stays open for new ones. */
    public void delete() throws IOException {
        cache.delete();
        cache = com.bumptech.glide.disklrucache.DiskLruCache.open(directory, 1, 1, MAX_SIZE);
    }

    public void close() throws IOException {
        cache.close();
    }

    private static String hash(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
