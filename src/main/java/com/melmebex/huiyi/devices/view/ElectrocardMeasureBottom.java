/*
 * The lower part of a measuring screen, with three CirclePanel dials for emotion, alcohol risk and
 * mental pressure, plus an mm:ss countdown. startCountDown runs a java.util.Timer on a background
 * thread, and that thread only posts tick or finish messages to a Handler. The Handler runs on the
 * thread that built the view. It forwards each message to the MeasureListener, redraws the
 * remaining time and advances elapsedSeconds. reset cancels the timer and blanks the panels, and
 * detaching also drops queued messages and clears the listener.
 */
package com.melmebex.huiyi.devices.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melmebex.huiyi.R;

import java.util.Timer;
import java.util.TimerTask;

public class ElectrocardMeasureBottom extends FrameLayout {
    private CirclePanel emotionPanel;
    private CirclePanel alcoholRiskPanel;
    private CirclePanel mentalPressPanel;


    private TextView countDownText;

    private Timer timer;

    private int totalSeconds;
    /**
     * This field is volatile because the Timer thread reads it while the Handler thread increments
     * it. After startCountDown sets it to zero, only the Handler writes it.
     */
    private volatile int elapsedSeconds;

    /**
     * These message codes are compile-time constants, which lets the Handler use them as case
     * labels.
     */
    final int tickMessage = 1;
    final int finishMessage = 2;

    private MeasureListener listener;

    public ElectrocardMeasureBottom(Context context) {
        this(context, null);
    }

    public ElectrocardMeasureBottom(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ElectrocardMeasureBottom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_electrocard_measure_bottom, this, true);

        emotionPanel = findViewById(R.id.panel_emotion);
        alcoholRiskPanel = findViewById(R.id.panel_alcohol_risk);
        mentalPressPanel = findViewById(R.id.panel_mental_press);

        countDownText = findViewById(R.id.tv_count_down);

        // Each panel gets one label per level, one more threshold than it has labels, and one
        // colour resource per label. The counts are 5/6/5 for emotion, 5/6/5 for alcohol risk and
        // 4/5/4 for mental pressure.
        String[] emotionLabels = new String[]{"压抑", "低落", "正常", "紧张", "焦虑"};
        emotionPanel.setLabels(emotionLabels);
        emotionPanel.setThresholds(new int[]{-100, -50, -20, 20, 50, 100});
        emotionPanel.setLevelColors(new int[]{R.color.orange_ffb77d, R.color.orange_ffb77d, R.color.green_99dc5e, R.color.red_ff7a7a, R.color.red_ff7a7a});

        String[] alcoholRiskLabels = new String[]{"低", "中低", "中", "中高", "高"};
        alcoholRiskPanel.setLabels(alcoholRiskLabels);
        alcoholRiskPanel.setThresholds(new int[]{0, 20, 40, 55, 70, 100});
        alcoholRiskPanel.setLevelColors(new int[]{R.color.green_99dc5e, R.color.green_99dc5e, R.color.orange_ffb77d, R.color.red_ff7a7a, R.color.red_ff7a7a});

        String[] mentalPressLabels = new String[]{"正常", "轻度", "中度", "重度"};
        mentalPressPanel.setLabels(mentalPressLabels);
        mentalPressPanel.setThresholds(new int[]{0, 25, 50, 75, 100});
        mentalPressPanel.setLevelColors(new int[]{R.color.green_99dc5e, R.color.green_99dc5e, R.color.orange_ffb77d, R.color.red_ff7a7a});

        reset();
    }

    public void reset() {
        if (timer != null) {
            timer.cancel();
        }
        emotionPanel.showEmpty();
        alcoholRiskPanel.showEmpty();
        mentalPressPanel.showEmpty();

        // This fixed text matches a 180-second countdown. The first tick after startCountDown
        // replaces it with the real total.
        countDownText.setText("03:00");
    }

    public void setAlcoholRiskValue(int value, int cost) {
        alcoholRiskPanel.setScore(value, cost);
    }

    public void setEmotionValue(int value, int cost) {
        emotionPanel.setScore(value, cost);
    }

    public void setMentalPressValue(int value, int cost) {
        mentalPressPanel.setScore(value, cost);
    }


    /**
     * To restart a countdown, call reset first, because reset is what cancels the running timer.
     */
    public void startCountDown(final int seconds) {
        totalSeconds = seconds;
        elapsedSeconds = 0;


        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // This check runs on the Timer thread and uses the count the Handler last
                // advanced. Once elapsedSeconds reaches seconds, the finish message is sent
                // instead of a tick.
                if (elapsedSeconds >= seconds) {

                    handler.sendEmptyMessage(finishMessage);
                } else {

                    handler.sendEmptyMessage(tickMessage);
                }
            }
        };
        // The first message comes after 500 ms, then one follows every 1000 ms.
        timer.schedule(task, 500, 1000);
    }

    /**
     * The Handler is created during field initialisation, before init runs, and takes the looper
     * of the thread that constructs the view. Listener calls and text updates therefore run on
     * that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case tickMessage: {
                    if (listener != null) {
                        listener.onTick(elapsedSeconds);
                    }
                    break;
                }
                case finishMessage: {
                    if (timer != null) {
                        timer.cancel();
                    }
                    if (listener != null) {
                        listener.onFinish();
                    }
                    break;

                }

            }
            // Worked example with seconds = 180. The first tick has elapsed 0 and shows 03:00, and
            // the 180th tick has elapsed 179 and shows 00:01. The next timer run sees 180, sends
            // finish, and 00:00 is shown. onTick receives the count before the increment below.
            int left = totalSeconds - elapsedSeconds;

            int minutes = left / 60;
            int seconds = left % 60;
            String timeText = String.format("%02d:%02d", minutes, seconds);
            countDownText.setText(timeText);
            elapsedSeconds++;
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer is cancelled, pending messages are dropped and the listener cleared, so no
        // callback reaches the owner after detach.
        if (timer != null) {
            timer.cancel();
        }
        if (handler != null) {
            handler.removeMessages(tickMessage);
            handler.removeMessages(finishMessage);
        }
        if (listener != null) {
            listener = null;
        }

    }

    /**
     * Detaching clears the listener, so a view that is attached again needs it set again.
     */
    public void setListener(MeasureListener listener) {
        this.listener = listener;
    }

    public interface MeasureListener {
        void onTick(int elapsedSeconds);

        void onFinish();
    }
}
