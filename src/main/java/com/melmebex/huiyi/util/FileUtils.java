/*
 * Static helpers with no shared state for files, storage, network state and web resources. They
 * cover size formatting, recursive deletion, reading a file into memory or reading its first line,
 * extension and MIME lookup with fallbacks, version-dependent file URIs, cache decisions and URL
 * prefix stripping. The read helpers report failure with a toast and return null, while the write
 * helpers only print the stack trace.
 */
package com.melmebex.huiyi.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileUtils {
    /**
     * Picks the first unit whose limit the size is below, dividing by 1024 per step and printing
     * two decimals in the default locale. For example, 1536 gives 1.50KB and 3221225472 gives
     * 3.00G. A negative size returns a message text instead of a number.
     */
    public static String formatFileSize(long size) {
        if (size < 0) return "shouldn't be less than zero!";
        if (size < 1024) {
            return String.format(Locale.getDefault(), "%.2fB", (double) size);
        } else if (size < (1 << 20)) {
            return String.format(Locale.getDefault(), "%.2fKB", (double) size / (1 << 10));
        } else if (size < (1 << 30)) {
            return String.format(Locale.getDefault(), "%.2fM", (double) size / (1 << 20));
        } else {
            return String.format(Locale.getDefault(), "%.2fG", (double) size / (1 << 30));
        }
    }

    /**
     * Depth-first: a directory's entries are deleted before the directory itself, because a
     * non-empty directory cannot be deleted. The first entry that fails stops the walk and returns
     * false, leaving the remaining entries in place.
     */
    public static boolean deleteRecursively(File f) {
        boolean sucess = true;
        if (f.isDirectory()) {
            String files[] = f.list();
            for (int i = 0; i < files.length; i++) {
                File entry = new File(f, files[i]);
                if (!deleteRecursively(entry))
                    return false;
            }
        }
        sucess = f.delete();
        return sucess;
    }


    /**
     * get file extension
     *
     * @param url 不能获取网址后制定访问某个文件名的扩展名
     */
    public static String getFileExtension(String url) {
        // When MimeTypeMap finds no extension, the substring checks below cover css and js; for
        // anything else, what MimeTypeMap gave is returned unchanged.
        String extension = MimeTypeMap.getSingleton().getFileExtensionFromUrl(url);
        if (TextUtils.isEmpty(extension)) {
            //handle case of when no extension was found
            if (url.contains(".css") || url.endsWith(".css")) {
                return "css";
            } else if (url.contains(".js") || url.endsWith(".js")) {
                return "js";

            } else {
                return extension;
            }
        }
        return extension;
    }

    /**
     * Reads the whole file into memory and returns a ByteArrayInputStream, so the file is already
     * closed when the caller reads. Any failure shows a toast and yields null.
     */
    public static InputStream readFileAsStream(File file, Context context) {
        BufferedInputStream is = null;
        InputStream input = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            try {
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                input = new ByteArrayInputStream(buffer);
                return input;
            } catch (Exception e) {
                ToastUtils.showLongToast(context, "文件不存在");
            }

        } catch (Exception e1) {
            ToastUtils.showLongToast(context, "文件不存在");

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Falls back for js and ttf when MimeTypeMap has no entry; any other unknown extension returns
     * MimeTypeMap's result as is.
     */
    public static String getMimeType(String extension) {
        String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        //special case for js and ttf, which may not be recognized by MimeTypeMap.getMimeTypeFromExtension
        if (TextUtils.isEmpty(mimetype)) {
            if (extension.equals("js")) {
                mimetype = "application/javascript";
            } else if (extension.equals("ttf")) {
                mimetype = "application/octet-stream";
            }
        }
        return mimetype;
    }

    /**
     * Returns the first line without its line terminator. An empty file makes readLine give null,
     * which is the same result as a failure, except that a failure also shows a toast.
     */
    public static String readFirstLine(File file, Context context) {
        BufferedReader is = null;
        String input = "";
        try {
            is = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            try {

                input = is.readLine();
                return input;
            } catch (Exception e) {
                ToastUtils.showLongToast(context, "文件不存在");
            }
        } catch (Exception e1) {
            ToastUtils.showLongToast(context, "文件不存在");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static Uri getFileUri(Context context, String authority, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), authority, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Decides from substrings only: both values must be non-empty, and the URL must contain the
     * fixed host string to be cached.
     */
    public static boolean shouldCacheResource(String url, String mimeType) {
        // determines which type of file should be cached.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(mimeType)) {
            return false;
        }

        // Image types from the host are rejected before the cache test below.
        if ((mimeType.contains("png") || mimeType.contains("jpg") || mimeType.contains("gif")) && url.contains("medsite.example")) {
            return false;
        }
        // only cache css and non-json "joooo" files from our own server
        if ((mimeType.contains("css") || mimeType.contains("joooo") && !mimeType.contains("json")) && url.contains("medsite.example")) {
            // Reached for css, or for joooo without json, because && binds tighter than ||. For
            // example, "text/css" on the host returns true.
            return true;
        }
        return false;
    }

    /**
     * Returns true if any network listed by ConnectivityManager is CONNECTED, not only the active
     * one.
     */
    public static boolean isNetworkConnected(Activity context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo aNetworkInfo[] = cm.getAllNetworkInfo();
        if (aNetworkInfo == null || aNetworkInfo.length <= 0) {
            return false;
        }
        for (int i = 0; i < aNetworkInfo.length; i++) {
            if (aNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Buffers the whole stream in memory, writes it to cachePath, then returns a fresh stream over
     * the same bytes because the input has been consumed. Write errors are only logged, and
     * cachePath is not created here. A read error returns null, not the part read so far.
     */
    public static InputStream cacheStream(String cachePath, String cacheFileName, InputStream inputStream) {
        ByteArrayOutputStream baos = null;
        boolean readComplete = false;
        try {
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            baos = new ByteArrayOutputStream();
            byte buffer[] = new byte[1024];
            while (true) {
                int length = bis.read(buffer);
                if (length != -1) {
                    baos.write(buffer, 0, length);
                } else {
                    break;
                }
            }
            // Set before the file is opened, so a failed write still returns the buffered bytes.
            readComplete = true;
            FileOutputStream fos = new FileOutputStream(new File(cachePath, cacheFileName));
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return readComplete ? new ByteArrayInputStream(baos.toByteArray()) : null;
    }

    /**
     * Creates the directory tree if needed and overwrites any existing file, encoding the content
     * with the platform default charset.
     */
    public static void writeTextFile(String filePath, String fileName, String content) {
        if (!(new File(filePath)).isDirectory()) (new File(filePath)).mkdirs();
        try {
            FileOutputStream fos = new FileOutputStream(new File(filePath, fileName));
            try {
                fos.write(content.getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String stripHttpPrefix(String url) {
        List<String> httpPrefix = new ArrayList<>();
        httpPrefix.add("http://");
        httpPrefix.add("https://");
        httpPrefix.add("http:\\/\\/");
        httpPrefix.add("https:\\/\\/");

        // Returns early when the text has no "http" at all.
        if (!url.contains("http")) {
            return url;
        }
        for (int i = 0; i < httpPrefix.size(); i++) {
            if (url.contains(httpPrefix.get(i))) {
                url = url.replace(httpPrefix.get(i), "");
            }
        }
        return url;
    }
}
