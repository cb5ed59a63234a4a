/*
 * Registers a headset-plug receiver and queues every measurement start and stop on one worker
 * looper, so they run one at a time in call order. On the worker, a start either builds and
 * launches the shared CommunicateManager or, if one already exists, only rebinds it to this
 * object's handler and callback; a stop destroys it. resume moves the receiver and the manager to
 * a new context and handler, and release stops, unregisters and then quits the worker.
 */
package com.dalravik.communicate;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

/** 通信管理基础类 */
public abstract class BaseCommunicator {

  private LocalAudioManager mLocalAudioManager;
  /**
   * Allows unregisterReceiver to run at most once per registration, because Android throws
   * IllegalArgumentException when a receiver that is not registered is unregistered.
   */
  private boolean isHeadstRegistered = false;
  private Context mContext;
  private Handler mHandler;
  private CommunicateManager.DataAnalyzeCallback mDataAnalyzeCallback;
  /**
   * Set to null by release, so start and stop may only be called before release.
   */
  private MeasureThread mNativeHandlerThread;
  private CommunicateManager mCommunicateManager;

  public BaseCommunicator(Context context, Handler handler,
      CommunicateManager.DataAnalyzeCallback dataAnalyzeCallback, String measureName) {
    this.mContext = context;
    this.mHandler = handler;
    this.mDataAnalyzeCallback = dataAnalyzeCallback;
    registerHeadsetPlugReceiver();
    mNativeHandlerThread = new MeasureThread("NativeHandlerThread@" + measureName);
  }

  /** 配置参数 */
  public abstract void configure();

  private void registerHeadsetPlugReceiver() {
    if (mContext != null) {
      mLocalAudioManager = new LocalAudioManager(mContext, mHandler);
      mLocalAudioManager.setMicrophoneOn2();
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
      mContext.registerReceiver(mLocalAudioManager, intentFilter);
      isHeadstRegistered = true;
    }
  }

  /**
   * 启动测量
   * @param measureType 测量类型
   */
  private synchronized void startMeasure(int measureType) {
    // A null singleton means no manager is active, so a new one is built and started in the given
    // mode. Otherwise the existing one keeps running and only gets this object's handler and
    // callback. Since start(int) queues a stop first and destroy clears the singleton, the
    // new-manager branch is the usual path.
    mCommunicateManager = CommunicateManager.getInstance();
    if (mCommunicateManager == null) {
      mCommunicateManager = new CommunicateManager(mHandler, mDataAnalyzeCallback);
      mCommunicateManager.restartWithMode(measureType);
    } else {
      mCommunicateManager.updateHandler(mHandler, mDataAnalyzeCallback);
    }

  }

  private synchronized void stopMeasure() {
    mCommunicateManager = CommunicateManager.getInstance();
    if (mCommunicateManager != null) {
      mCommunicateManager.destroy();
    }
  }

  private void unregisterReceiver() {
    if (mLocalAudioManager != null && mContext != null) {
      if (isHeadstRegistered) {
        mContext.unregisterReceiver(mLocalAudioManager);
        isHeadstRegistered = false;
      }
    }
  }

  public boolean getHeadsetPlugState() {
    return LocalAudioManager.getHeadsetPlugged();
  }

  public void release() {
    stop();
    unregisterReceiver();
    if (mNativeHandlerThread != null) {
      // The thread quits after the stop queued above has run; quit2 drops what is still queued.
      mNativeHandlerThread.post(mNativeHandlerThread::quit2);
      mNativeHandlerThread = null;
    }
  }

  /**
   * The receiver is unregistered before the fields change because it was registered with the old
   * context. The manager is rebound directly here rather than through the worker.
   */
  public void resume(Context context, Handler handler) {
    unregisterReceiver();
    mContext = context;
    mHandler = handler;
    registerHeadsetPlugReceiver();
    configure();
    if (mCommunicateManager != null) {
      mCommunicateManager.updateHandler(handler, mDataAnalyzeCallback);
    }

  }

  /** 启动测量 */
  public void start() {
    // Queuing the stop first makes any running manager be destroyed before startMeasure checks the
    // singleton.
    mNativeHandlerThread.stopMeasureAsync();
    mNativeHandlerThread.startMeasureAsync();
  }

  public void stop() {
    mNativeHandlerThread.stopMeasureAsync();
  }

  public void start(int mode) {
    mNativeHandlerThread.stopMeasureAsync();
    mNativeHandlerThread.startMeasureWithMode(mode);
  }

  private final class MeasureThread extends LooperThread {

    public MeasureThread(String name) {
      super(name);
    }

    public void startMeasureAsync() {
      super.post(new Runnable() {
        @Override public void run() {
          startMeasure();
        }
      });
    }

    public void startMeasureWithMode(final int mode) {
      super.post(new Runnable() {
        @Override public void run() {
          startMeasure(mode);
        }
      });
    }

    public void stopMeasureAsync() {
      super.post(new Runnable() {
        @Override public void run() {
          stopMeasure();
        }
      });
    }
  }

  /**
   * Works like startMeasure(int), except that a new manager is started with restart, which runs
   * the reply-reading and retry loops.
   */
  private synchronized void startMeasure() {
    mCommunicateManager = CommunicateManager.getInstance();
    if (mCommunicateManager == null) {
      mCommunicateManager = new CommunicateManager(mHandler, mDataAnalyzeCallback);
      mCommunicateManager.restart();
    } else {
      mCommunicateManager.updateHandler(mHandler, mDataAnalyzeCallback);
    }
  }
}
