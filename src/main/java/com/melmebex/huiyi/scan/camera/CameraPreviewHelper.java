/*
 * Drives a repeating focus cycle. The constructor requests one focus, and each completion or
 * failed request schedules the next focus on the main thread. A pending request is dropped once
 * release() runs. The released flag is read and written under the instance lock in focus,
 * onAutoFocus and release, so a late callback cannot restart the cycle.
 */
package com.melmebex.huiyi.scan.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps a previewing camera in focus: when its focus mode is auto or macro it asks for a focus
 * again two seconds after each one ends, until release().
 */
public final class CameraPreviewHelper implements Camera.AutoFocusCallback {

    private static final long INTERVAL_MS = 2000L;

    private final Camera camera;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean useAutoFocus;
    private boolean released;
    private final Runnable focusTask = this::focus;

    public CameraPreviewHelper(Context context, Camera camera) {
        this.camera = camera;
        String mode = camera.getParameters().getFocusMode();
        // Any other mode leaves this false, so no autoFocus request is ever made and release()
        // does not cancel one.
        useAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(mode) || Camera.Parameters.FOCUS_MODE_MACRO.equals(mode);
        focus();
    }

    private synchronized void focus() {
        if (useAutoFocus && !released) {
            try {
                camera.autoFocus(this);
            } catch (RuntimeException e) {
                // A refused request counts as a finished focus, so the cycle retries after
                // INTERVAL_MS instead of stopping.
                onAutoFocus(false, camera);
            }
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        if (!released) {
            handler.postDelayed(focusTask, INTERVAL_MS);
        }
    }

    public synchronized void release() {
        released = true;
        // Removes a focus that is already scheduled; the flag set just before blocks any later
        // one.
        handler.removeCallbacks(focusTask);
        if (useAutoFocus) {
            camera.cancelAutoFocus();
        }
    }
}
