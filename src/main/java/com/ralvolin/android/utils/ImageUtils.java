package com.ralvolin.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    /** JPEG quality used when an image is written again. */
    public static final int DEFAULT_QUALITY = 80;

    /**
     * Copies the image from one file to another and returns the target's path. With compress the
     * image is decoded and written as JPEG of the given quality, else the bytes are copied.
     */
    public static String copyImage(Context context, File from, File to, boolean compress, int quality) throws IOException {
        try (OutputStream out = new FileOutputStream(to)) {
            if (compress) {
                Bitmap bitmap = BitmapFactory.decodeFile(from.getAbsolutePath());
                if (bitmap == null) {
                    to.delete();
                    throw new IOException("Cannot decode image: " + from.getAbsolutePath());
                }
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
                bitmap.recycle();
            } else {
                try (InputStream in = new FileInputStream(from)) {
                    FileUtils.copy(in, out);
                }
            }
        }
        return to.getAbsolutePath();
    }
}
