/*
 * Lifecycle contract for a measuring device: prepare, start, stop and release, plus rebinding its
 * handler and callback and reporting whether it is running.
 */
package com.dalravik.communicate;

import android.os.Handler;

public interface MeasureDevice {

    public void prepare();

    public void start();

    public void stop();

    public void release();

    /**
     * Update handler and data analyze callback
     */
    public void updateCallback(Handler handler, CommunicateManager.DataAnalyzeCallback callback);

    public boolean isRunning();
}
