package com.melmebex.huiyi.carddetect.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Rotating and cropping the captured card picture.
 */
public class BitmapUtil {

    /** Returns the bitmap turned clockwise by the given degrees. */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Returns the part of the bitmap at (left, top) of the given size in pixels. */
    public static Bitmap crop(Bitmap bitmap, int left, int top, int width, int height) {
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }
}
