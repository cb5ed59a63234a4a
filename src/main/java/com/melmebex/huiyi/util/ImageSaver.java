package com.melmebex.huiyi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads images from the web and saves bitmaps as JPEG files in the "huiyi" picture album.
 */
public class ImageSaver {

    public interface SaveCallback {
        void onSaved();
    }

    /** Downloads and decodes an image; blocking, so callers run it off the main thread. */
    public static Bitmap loadBitmap(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** A "data:image/...;base64," URL is decoded in place; any other URL is downloaded. */
    public static Bitmap decodeImage(String url) throws IOException {
        if (url.startsWith("data:")) {
            byte[] bytes = Base64.decode(url.substring(url.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        return loadBitmap(url);
    }

    /**
     * Writes the bitmap to Pictures/huiyi, lets the media scanner add it to the gallery and then
     * calls back. A failed write is only logged and the callback is not called.
     */
    public static void saveToAlbum(Context context, Bitmap bitmap, SaveCallback callback) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "huiyi");
        File file = new File(dir, "huiyi_" + System.currentTimeMillis() + ".jpg");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, new String[]{"image/jpeg"}, null);
        callback.onSaved();
    }
}
