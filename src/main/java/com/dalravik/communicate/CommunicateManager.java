/*
 * Runs one measurement session. It prepares a Machine chosen by the configured measure type and
 * sends the current command state through a Sender on a post thread; after restart it also reads
 * reply packets from dataQueue on a manage thread to advance that state. restart and
 * restartWithMode each stop the previous session first. The last constructed instance stays the
 * static singleton until destroy clears it.
 */
package com.dalravik.communicate;

import android.os.Handler;

import app.util.AppUtils;
import app.util.LibConfig;
import app.util.Packet;
import app.util.ProtocolConstants;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class CommunicateManager {

  private static final String TAG = "CommunicateManager";

  private static CommunicateManager instance;
  private LooperThread manageThread, postThread;
  private BlockingQueue<Packet> dataQueue;

  private Machine machine;
  private Sender sender;
  private int state;
  private boolean running;
  private int retryCount = 0;
  private Handler handler;
  private DataAnalyzeCallback callback;
  private short lastCode;

  public static CommunicateManager getInstance() {
    return instance;
  }

  public CommunicateManager(Handler handler, DataAnalyzeCallback callback) {
    dataQueue = new ArrayBlockingQueue<Packet>(100);
    this.handler = handler;
    this.callback = callback;
    instance = this;
  }

  /**
   * Occupies the manage thread for the whole session. stopThreads clears running and then
   * interrupts this thread, so a blocked take throws InterruptedException, the loop condition is
   * checked again and the task ends.
   */
  Runnable analyzeTask = new Runnable() {
    @Override public void run() {
      while (running) {
        try {
          Packet packet = dataQueue.take();
          int index = packet.index;
          short function = packet.function;
          short errCode = packet.status;
          AppUtils.logError(TAG + "::", index + "," + function + "," + errCode);
          retryCount = 0;
          // Only the low four bits of function are tested, so both 0x11 and 0x21 set state 2.
          if ((function & 0x0f) == 0x01) {
            state = 2;
          }
          // Needs two packets in a row: status 0x20 followed by 0x10 sets state 5, while 0x10
          // after any other status leaves the state as it was.
          if (lastCode == (short) 0x20 && errCode == (short) 0x10) {
            state = 5;
          }
          lastCode = errCode;
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
    }
  };

  private void startManageThreads() {
    sender = new Sender(handler);
    manageThread = new LooperThread("CommunicateManageThread");
    postThread = new LooperThread("CommunicatePostThread");
    running = true;
    state = 1;
    retryCount = 0;
    manageThread.post(analyzeTask);
    postThread.post(retryTask);
    machine.start();
  }

  private void startPostThread(int mode) {
    sender = new Sender(handler);
    postThread = new LooperThread("CommunicatePostThread");
    running = true;
    state = mode;
    postThread.post(new Runnable() {
      @Override public void run() {
        if (running) {
          sendCommand();
        }
      }
    });
    machine.start();
  }

  private void initMachine() {
    if (machine != null) {
      machine.release();
      machine = null;
      AppUtils.sleepQuietly(100);
    }

    // Only the blood-type machine receives dataQueue; the ear-type machine gets null.
    if (LibConfig.getMeasureType().equals(ProtocolConstants.EAR_MACHINE_KEY)) {
      machine = new Machine(handler, callback, null);
    } else if (LibConfig.getMeasureType().equals(ProtocolConstants.BLOOD_MACHINE_KEY)) {
      machine = new Machine(handler, callback, dataQueue);
    }

    machine.prepare();
    AppUtils.sleepQuietly(100);
  }

  Runnable retryTask = new Runnable() {

    @Override public void run() {
      // The field is copied once, so the null check and postDelayed both use the same thread.
      LooperThread thread = postThread;
      if (running && thread != null) {
        // Every packet resets retryCount, so only sends that get no reply use up this budget.
        // Counts 0 to 7 each send and reschedule, which gives eight sends two seconds apart. The
        // ninth run, about 16 seconds after the first unanswered send, posts the no-response
        // message and schedules nothing more.
        if (retryCount < 8) {
          sendCommand();
          thread.postDelayed(retryTask, 2000);
          retryCount++;
        } else {
          AppUtils.sendStringMessage(TAG, handler, 73,
              255, 255, "终端无响应，结束本次检测");
        }
      }
    }
  };

  private void sendCommand() {
    sender.send(state);
  }

  public void destroy() {
    stopThreads();
    instance = null;
  }

  public void updateHandler(Handler handler, DataAnalyzeCallback callback) {
    this.handler = handler;
    this.callback = callback;
    if (machine != null) {
      machine.updateCallback(handler, callback);
    }
    if (sender != null) {
      sender.updateHandler(handler);
    }
  }

  public void restart() {
    stopThreads();
    initMachine();
    startManageThreads();
  }

  public void restartWithMode(int mode) {
    stopThreads();
    initMachine();
    startPostThread(mode);
  }

  /**
   * Stop all threads.
   */
  public void stopThreads() {
    // Cleared first so that tasks that are running or queued see the stop before their threads are
    // quit.
    running = false;
    if (postThread != null) {
      postThread.quit2();
      postThread = null;
    }
    if (machine != null) {
      machine.release();
      machine = null;
    }
    if (manageThread != null) {
      manageThread.quit2();
      manageThread = null;
    }
  }

  public interface DataAnalyzeCallback {
    void dataAnalyze(Packet packet);
  }
}
