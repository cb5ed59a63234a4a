/*
 * Drives the legacy android.hardware.Camera API for card capture. open takes the default camera,
 * fixes preview and picture size to 1280 by 720, matches the display orientation to the screen
 * rotation, and starts the preview. capture stores the mask rectangle and takes a JPEG. The
 * picture callback restarts the preview, decodes the image and rotates it 90 degrees, scales the
 * mask from screen pixels to image pixels, crops, and hands the result to the PictureListener.
 * open must come before capture and release; after release a new open is needed.
 */
package com.melmebex.huiyi.carddetect.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.melmebex.huiyi.carddetect.util.BitmapUtil;
import com.melmebex.huiyi.carddetect.util.CameraSizeLogger;
import com.melmebex.huiyi.carddetect.util.WindowHelper;

import java.io.IOException;

public class CameraController implements Camera.FaceDetectionListener,Camera.PreviewCallback {
    Camera camera;
    PictureListener listener;
    Context context;
    /**
     * The same 1280 by 720 is used for both preview and picture size.
     */
    int previewWidth = 1280;
    int previewHeight = 720;

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] bytes, Camera camera) {
            camera.startPreview();
            Bitmap origenBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // The sensor image is landscape; turning it 90 degrees makes it match the portrait
            // screen that the mask was measured on.
            Bitmap rotatedBitmap = BitmapUtil.rotate(origenBitmap, 90);

            WindowHelper.ScreenSize screenSize = WindowHelper.createScreenSize(context);

            // For example, a rotated 720 by 1280 image on a 1080 by 1920 screen gives ratios of
            // about 0.667, so a mask left edge of 60 px becomes 40 px in the image. This treats
            // the preview as filling the whole display.
            float widthR = rotatedBitmap.getWidth() * 1.0f / screenSize.width ;
            float heightR = rotatedBitmap.getHeight() * 1.0f / screenSize.height;

            Bitmap cropedPic = BitmapUtil.crop(rotatedBitmap,
                    (int) ((maskRect.left * widthR)),
                    (int) ((maskRect.top * heightR)),
                    (int) ((maskRect.width() * widthR)),
                    (int) ((maskRect.height() * heightR)));
            listener.takePicture(cropedPic);
        }
    };

    public CameraController(PictureListener takePictureListener){
        this.listener = takePictureListener;
    }

    private void setCameraOrientation() {
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }

        int result;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0,info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            // For example, a back sensor with orientation 90 on a screen at ROTATION_0 gives (90 -
            // 0 + 360) % 360 = 90.
            result = (info.orientation - degrees + 360) % 360;
        } else {  // front-facing
            result = (info.orientation + degrees) % 360;
            // For example, a front sensor with orientation 270 at rotation 0 gives 270, and then
            // (360 - 270) % 360 = 90.
            result = (360 - result) % 360;  // compensate the mirror
        }
        camera.setDisplayOrientation(result);
    }

    private void configureParameters(SurfaceHolder surfaceHolder) {
        Camera.Parameters parameters = camera.getParameters();

        // One particular device model gets auto focus; every other model uses continuous-picture
        // focus.
        if (! Build.MODEL.equals("KORIDY H30")) {

            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        parameters.setPreviewSize(previewWidth,previewHeight);
        parameters.setPictureFormat(PixelFormat.JPEG);
        parameters.setPictureSize(previewWidth,previewHeight);
        CameraSizeLogger.logPreviewSizes(parameters.getSupportedPreviewSizes());
        CameraSizeLogger.logPictureSizes(parameters.getSupportedPictureSizes());
        String previewSizeLog = "preview size:" + CameraSizeLogger.describeSize(parameters.getPreviewSize());
        String pictureSizeLog = "picture size:" + CameraSizeLogger.describeSize(parameters.getPictureSize());
        // Camera.setParameters throws a RuntimeException if the device rejects a value, such as an
        // unsupported preview or picture size.
        camera.setParameters(parameters);
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void attachPreviewCallback() {
        camera.setPreviewCallback(this);
    }

    private void startPreview() {
        camera.startPreview();
    }

    public void release(){
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    public void open(Context context,SurfaceHolder surfaceHolder) {
        this.context = context;
        int capacity = Camera.getNumberOfCameras();
        // The no-argument Camera.open opens the first back-facing camera and returns null when
        // there is none.
        camera = Camera.open();
        configureParameters(surfaceHolder);
        setCameraOrientation();
        attachPreviewCallback();
        startPreview();
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {

    }

    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {

    }

    /**
     * Set by capture and read by the picture callback; it holds screen-pixel coordinates from
     * MaskView.
     */
    RectF maskRect;

    public void capture(RectF maskRect) {
        this.maskRect = maskRect;
        // Only the JPEG callback is set. After the shot the preview stays stopped until
        // the JPEG callback starts it again.
        camera.takePicture(null,null,pictureCallback);
    }
}
