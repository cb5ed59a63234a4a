/*
 * Wraps an Android HandlerThread that starts in the constructor and runs posted tasks on its
 * looper. After quit2, every post is ignored.
 */
package com.dalravik.communicate;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * 辅助线程操作类
 */
public class LooperThread {

    private HandlerThread thread;
    private Handler handler;

    public LooperThread(String name) {
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void post(Runnable task) {
        if (handler != null)
            handler.post(task);
    }

    public void postDelayed(Runnable task, long delay) {
        if (handler != null)
            handler.postDelayed(task, delay);
    }

    public boolean quit2() {
        if (thread != null) {
            // Pending tasks are dropped before the interrupt and the quit. Repeated calls do
            // nothing, and the method returns true in every case.
            handler.removeCallbacksAndMessages(null);
            thread.interrupt();
            thread.getLooper().quit();
            thread = null;
            handler = null;
        }
        return true;
    }
}
