/*
 * Callback through which the camera controller delivers each cropped card capture.
 */
package com.melmebex.huiyi.carddetect.camera;

import android.graphics.Bitmap;

public interface PictureListener {
    void takePicture(Bitmap bitmap);
}
