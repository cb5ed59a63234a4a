/*
 * Drives one camera session for scanning: openCamera sizes and orients the camera for the current
 * screen, startPreview begins the preview, and each requestPreviewFrame delivers one frame to a
 * Handler. The decoder then passes that frame to buildLuminanceSource, which turns it and crops it
 * to the rect from getFramingRect. stopPreview and closeCamera undo these steps. screenSize,
 * displayOrientation and previewSize are set by openCamera and read by the later steps, so
 * openCamera must come first.
 */
package com.melmebex.huiyi.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Opens the back camera for scanning, shows its preview and hands single preview frames to the
 * decoder. Frames are given upright (turned like the screen), with the framing rect cut out.
 */
public final class CameraManager {

    private final Context context;
    private Camera camera;
    private CameraPreviewHelper focusHelper;
    /**
     * Guards startPreview and stopPreview against repeated calls.
     */
    private boolean previewing;
    /**
     * Stays 0 until setFrameSize is called, which gives an empty framing rect.
     */
    private int frameSize;
    /**
     * Degrees the camera image must turn to look upright on the screen.
     */
    private int displayOrientation;
    private Point screenSize;
    private Camera.Size previewSize;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** Side in pixels of the square framing rect in the middle of the screen. */
    public void setFrameSize(int frameSize) {
        this.frameSize = frameSize;
    }

    public synchronized void openCamera(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No back camera");
            }
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenSize = new Point();
        windowManager.getDefaultDisplay().getSize(screenSize);
        // getRotation gives 0 to 3, so this is 0, 90, 180 or 270.
        int degrees = windowManager.getDefaultDisplay().getRotation() * 90;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(0, info);
        // Adding 360 keeps the value positive before the modulo; a sensor at 90 with the screen
        // turned 270 gives (90 - 270 + 360) % 360 = 180.
        displayOrientation = (info.orientation - degrees + 360) % 360;

        Camera.Parameters parameters = camera.getParameters();
        // Needs displayOrientation and screenSize from the steps above.
        previewSize = bestPreviewSize(parameters.getSupportedPreviewSizes(), parameters.getPreviewSize());
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
        // This turns only the on-screen preview; frame bytes stay in sensor order, which is why
        // buildLuminanceSource turns them itself.
        camera.setDisplayOrientation(displayOrientation);
        camera.setPreviewDisplay(holder);
    }

    /** The supported size whose shape is nearest the screen's, the largest on a tie. */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes, Camera.Size current) {
        if (sizes == null || sizes.isEmpty()) {
            return current;
        }
        boolean turned = displayOrientation % 180 != 0;
        // With the sensor turned a quarter, preview width lines up with screen height; on a
        // 1080x1920 portrait screen the target is 1920/1080, about 1.78, so 1920x1080 beats
        // 1280x960 (1.33).
        double ratio = turned ? screenSize.y / (double) screenSize.x : screenSize.x / (double) screenSize.y;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null) {
                best = size;
                continue;
            }
            double diff = Math.abs(size.width / (double) size.height - ratio);
            double bestDiff = Math.abs(best.width / (double) best.height - ratio);
            if (diff < bestDiff || (diff == bestDiff && size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeCamera() {
        if (camera != null) {
            // Stopping first releases the focus helper and clears any pending frame request before
            // the camera is released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
            // A new helper for each preview run, released in stopPreview.
            focusHelper = new CameraPreviewHelper(context, camera);
        }
    }

    public synchronized void stopPreview() {
        if (focusHelper != null) {
            focusHelper.release();
            focusHelper = null;
        }
        if (camera != null && previewing) {
            // Clears a pending one-shot request so no frame arrives after the stop.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> flashModes = parameters.getSupportedFlashModes();
        // An unsupported mode leaves the flash as it was.
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public synchronized void zoomIn() {
        zoomBy(1);
    }

    public synchronized void zoomOut() {
        zoomBy(-1);
    }

    private void zoomBy(int step) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        if (parameters.isZoomSupported()) {
            // Clamped to 0..getMaxZoom, so zoomOut at 0 stays at 0.
            int zoom = Math.max(0, Math.min(parameters.getMaxZoom(), parameters.getZoom() + step));
            parameters.setZoom(zoom);
            camera.setParameters(parameters);
        }
    }

    /**
     * The next preview frame is sent to handler as message what, with the frame's bytes in obj
     * and its width and height in arg1 and arg2.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            // One-shot: each call yields at most one frame, so the decoder must ask again for the
            // next one; nothing is sent while the preview is stopped.
            camera.setOneShotPreviewCallback((data, theCamera) ->
                    handler.obtainMessage(what, previewSize.width, previewSize.height, data).sendToTarget());
        }
    }

    /** The framing rect on screen, or null before the camera is opened. */
    public synchronized Rect getFramingRect() {
        if (screenSize == null) {
            return null;
        }
        // On a 1080x1920 screen with frameSize 700 the rect is (190, 610, 890, 1310); a frameSize
        // larger than the short side is cut down to it.
        int size = Math.min(frameSize, Math.min(screenSize.x, screenSize.y));
        int left = (screenSize.x - size) / 2;
        int top = (screenSize.y - size) / 2;
        return new Rect(left, top, left + size, top + size);
    }

    /**
     * Turns a preview frame upright like the screen and cuts out the framing rect, scaled from
     * screen to frame pixels. Returns null while the camera is closed.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRect();
        if (rect == null) {
            return null;
        }
        if (displayOrientation % 180 != 0) {
            byte[] turned = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // A quarter turn clockwise of the first width*height bytes, the luminance
                    // plane: pixel (x, y) goes to row x, column height - 1 - y, so in a 4x2 frame
                    // pixel (0, 0) lands at index 1, the top right.
                    turned[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            data = turned;
            int swap = width;
            width = height;
            height = swap;
        }
        // Scales screen coordinates to frame pixels: a 1280x720 preview turned to 720x1280, with
        // the rect above, gives left 126, top 406 and a 466x466 crop; the min keeps the crop
        // inside the frame.
        int left = rect.left * width / screenSize.x;
        int top = rect.top * height / screenSize.y;
        int cropWidth = Math.min(rect.width() * width / screenSize.x, width - left);
        int cropHeight = Math.min(rect.height() * height / screenSize.y, height - top);
        return new PlanarYUVLuminanceSource(data, width, height, left, top, cropWidth, cropHeight, false);
    }
}
