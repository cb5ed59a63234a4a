/*
 * Drives a timed fetal heart recording screen. A record button moves through idle, ready,
 * recording and finished states, while the screen shows incoming heart rates and wave data and
 * runs a stopwatch. Opening the fragment schedules a fixed sequence on the main handler. A click
 * on the ready button starts a one-second Timer whose ticks are posted back to that handler, and
 * heart rates are kept only while recording; a later click stops the recording. Start and stop are
 * announced to the rest of the app as EventBus TypeEvents with numeric codes, and onDestroy
 * cancels the timer and the stored pending callbacks.
 */
package com.melmebex.huiyi.devices.ui.fetalheart.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.devices.ui.fetalheart.FetalHeartMeasureActivity;
import com.melmebex.huiyi.devices.view.ChartView;
import com.melmebex.huiyi.devices.view.FetalHeartWave;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class FetalHeartMeasureFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created fresh on each start; cancelled by stopTimer, by the 15-minute limit inside its own
     * task, or in onDestroy.
     */
    private Timer recordTimer;
    private boolean recording;
    /**
     * Grows by one entry per non-null rate received while recording, is never cleared here, and is
     * handed out as the live list by getHeartRates.
     */
    private ArrayList<Integer> heartRates = new ArrayList<>();

    @BindView(R.id.tv_notice)
    TextView tvNotice;

    @BindView(R.id.tv_fetalheart)
    TextView tvFetalHeart;

    @BindView(R.id.view_chart)
    ChartView viewChart;

    @BindView(R.id.tv_start_record)
    TextView tvRecordTips;

    @BindView(R.id.measure_result)
    FetalHeartWave fetalHeartWave;
    /**
     * Null until the first showWaveData call; the no-data check reads it to tell whether any wave
     * has arrived.
     */
    private float[] waveData = null;

    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Advanced only on the handler thread by timeUpdater, but read on the Timer thread for the
     * 15-minute cutoff.
     */
    int elapsedSeconds;
    private Runnable timeUpdater;
    private Runnable readyRunnable;
    private Runnable enableButtonRunnable;
    private Runnable finishRunnable;
    private Runnable noDataRunnable;
    /**
     * Held in recordState by setRecordState; onClick acts only in READY and FINISHED.
     */
    static final int STATE_IDLE = 1;
    static final int STATE_READY = 2;
    static final int STATE_RECORDING = 3;
    static final int STATE_FINISHED = 4;
    int recordState;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fetalheart_messure;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
    }

    @BindView(R.id.btn_record)
    TextView tvRecord;

    @Override
    public void initData() {
        super.initData();
        tvRecord.setOnClickListener(this);
        tvRecordTips.setVisibility(View.GONE);
        loadPatientData();
    }

    /**
     * Bound to the looper of the thread that creates the fragment; every delayed step and timer
     * tick is posted here so views are touched on that thread.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Timeline from open: the button is disabled at 0 ms, TypeEvent 4 is posted at 500 ms,
     * TypeEvent 5 at 1500 ms only when the activity's isRestart is set and no wave data has come
     * yet, and the button is enabled at 3000 ms.
     */
    private void loadPatientData()
    {
        setRecordState(STATE_IDLE);
        handler.postDelayed(enableButtonRunnable = new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventMessages.TypeEvent(4));
            }
        }, 500);
        if (((FetalHeartMeasureActivity)getActivity()).isRestart) {
            handler.postDelayed(noDataRunnable = new Runnable() {
                @Override
                public void run() {
                    if (waveData == null) {
                        EventBus.getDefault().post(new EventMessages.TypeEvent(5));
                    }
                }
            }, 1500);
        }
        handler.postDelayed(readyRunnable = new Runnable() {
            @Override
            public void run() {
                // Skips the view update if the fragment was detached during the 3 s wait.
                if (!isAdded())
                    return;
                setRecordState(STATE_READY);
            }
        }, 3000);
    }

    /**
     * Example: 75 gives 75/60 = 1 and 75%60 = 15, so "01:15"; 900 gives "15:00".
     */
    private String formatTime(int currentSecond)
    {
        int min = currentSecond / 60;
        int sec = currentSecond % 60;
        return String.format("%02d:%02d", min, sec);
    }

    /**
     * RECORDING shares the grey disabled look with IDLE, and FINISHED shares the blue enabled look
     * with READY; only the label tells each pair apart.
     */
    private void setRecordState(int state)
    {
        if (state == STATE_IDLE) {
            tvRecord.setEnabled(false);
            tvRecord.setText("开始录音");
            tvRecord.setTextColor(getResources().getColor(R.color.white));
            tvRecord.setBackgroundResource(R.drawable.bg_rectangle_cccccc);
        }
        else if (state == STATE_READY) {
            tvRecord.setEnabled(true);
            tvRecord.setText("开始录音");
            tvRecord.setTextColor(getResources().getColor(R.color.white));
            tvRecord.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_429fff));
        }
        else if (state == STATE_RECORDING) {
            tvRecord.setEnabled(false);
            tvRecord.setText("结束录音");
            tvRecord.setTextColor(getResources().getColor(R.color.white));
            tvRecord.setBackgroundResource(R.drawable.bg_rectangle_cccccc);
        }
        else if (state == STATE_FINISHED) {
            tvRecord.setEnabled(true);
            tvRecord.setText("结束录音");
            tvRecord.setTextColor(getResources().getColor(R.color.white));
            tvRecord.setBackground(getResources().getDrawable(R.drawable.bg_rectangle_429fff));
        }
        recordState = state;
    }

    private void postStartRecordEvent() {
        EventBus.getDefault().post(new EventMessages.TypeEvent(3));
    }

    private void startTimer() {
        elapsedSeconds = 0;
        timeUpdater = new Runnable() {
            @Override
            public void run() {
                // Post-increment shows the old value, so the first tick reads 00:00 and the
                // counter runs one ahead of the display.
                tvTime.setText(formatTime(elapsedSeconds++));
            }
        };

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread: once 900 seconds are counted it stops ticking and
                // clicks the button on the handler thread to end the recording.
                if (elapsedSeconds >= 15*60) {
                    recordTimer.cancel();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvRecord.performClick();
                        }
                    });
                }
                handler.post(timeUpdater);
            }
        };
        // Daemon thread, so a leftover timer does not keep the process alive; the period is 1000
        // ms with no initial delay.
        recordTimer = new Timer(true);
        recordTimer.scheduleAtFixedRate(timerTask, 0, 1000);
    }

    private void postStopRecordEvent() {
        EventBus.getDefault().post(new EventMessages.TypeEvent(2));
    }

    private void stopTimer() {
        recordTimer.cancel();
    }

    public void showWaveData(float[] waveData) {
        this.waveData = waveData;
        // Arriving data cancels the pending no-data event.
        if (noDataRunnable != null)
            handler.removeCallbacks(noDataRunnable);
        // The array is passed to the wave view through its own handler as msg.obj rather than
        // drawn here.
        Message msg = fetalHeartWave.handler.obtainMessage();
        if (msg != null) {
            msg.obj = waveData;
            msg.sendToTarget();
        }
    }

    public ArrayList<Integer> getHeartRates() {
        return heartRates;
    }

    public boolean isRecording() {
        return recording;
    }

    public void showHeartRate(String heartRate) {
        if (heartRate != null) {
            // Parsed as a float, then truncated, so "142.7" becomes 142; a non-numeric string
            // throws NumberFormatException.
            int nHeartRate = (int) Float.parseFloat(heartRate);
            // Zero counts as no reading: the notice shows and the display reads "--", but a zero
            // is still stored while recording.
            tvNotice.setVisibility(nHeartRate == 0 ? View.VISIBLE : View.GONE);
            tvFetalHeart.setText(nHeartRate == 0 ? "--" : ""+nHeartRate);
            if (recording) {
                heartRates.add(nHeartRate);
                viewChart.addValue(nHeartRate);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_record) {
            // The button stays disabled for the first 15 s of a recording; FINISHED then
            // re-enables it so the next click stops.
            if (recordState == STATE_READY) {
                setRecordState(STATE_RECORDING);
                tvRecordTips.setVisibility(View.VISIBLE);
                startTimer();
                postStartRecordEvent();
                recording = true;
                handler.postDelayed(finishRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded())
                            return;
                        setRecordState(STATE_FINISHED);
                    }
                },15*1000);
            }
            else if (recordState == STATE_FINISHED) {
                // Clears the flag first so no further rates are added to heartRates.
                recording = false;
                stopTimer();
                postStopRecordEvent();
            }
        }
    }

    /**
     * Cancels the timer and removes the stored callbacks so none runs against released views after
     * destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordTimer != null)
            recordTimer.cancel();
        if (timeUpdater != null)
            handler.removeCallbacks(timeUpdater);
        if (enableButtonRunnable != null)
            handler.removeCallbacks(enableButtonRunnable);
        if (readyRunnable != null)
            handler.removeCallbacks(readyRunnable);
        if (finishRunnable != null)
            handler.removeCallbacks(finishRunnable);
        if (noDataRunnable != null)
            handler.removeCallbacks(noDataRunnable);
    }
}
