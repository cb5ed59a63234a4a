/*
 * Wraps an AudioPlayer2 in an inflated control bar made of a play/pause button, a seek bar and
 * current and total time labels. setAudioPath loads the audio, sizes the seek bar to the player's
 * duration and registers a completion listener. Button clicks then toggle between startPlayback
 * and pausePlayback through the shared state field. While playing, a Timer polls the player
 * position every 500 ms on its own thread and posts the UI update through the handler. Every seek
 * bar change is forwarded to the optional PlayCallback, and detaching from the window releases the
 * player.
 */
package com.melmebex.huiyi.devices.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melmebex.huiyi.R;

import java.util.Timer;
import java.util.TimerTask;

import com.yauntu.libdevice.view.AudioPlayer2;

/**
 * 胎心音回顾 播放器控制界面
 */
public class FetalHeartVoicePlayView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener{

    private Button playButton;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;

    /**
     * Set from the player in setAudioPath and used as both the seek bar maximum and the total-time
     * label, so player positions, seek bar progress and duration all share one unit.
     */
    int duration; //音频的总时长

    static final int STATE_PLAYING = 1;
    static final int STATE_PAUSED = 2;

    /**
     * Holds STATE_PLAYING or STATE_PAUSED and starts paused. The timer thread reads it to skip
     * updates; the click path, the completion listener, setAudioPath and detach write it.
     */
    int state;

    private AudioPlayer2 player; //播放器

    /**
     * Bound to the thread that constructs the view, so the runnables the timer posts run there;
     * handleMessage adds nothing.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Replaced on every startPlayback, because a cancelled java.util.Timer cannot schedule new
     * tasks.
     */
    private Timer timer;
    private PlayCallback callback;

    public FetalHeartVoicePlayView(Context context) {
        this(context, null);
    }

    public FetalHeartVoicePlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FetalHeartVoicePlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.view_fetal_heart_voice_play, this, true);
        playButton = (Button) view.findViewById(R.id.btn_play_and_pause);
        seekBar = (SeekBar) view.findViewById(R.id.seek_bar);
        currentTimeText = (TextView) view.findViewById(R.id.tv_time_current);
        totalTimeText = (TextView) view.findViewById(R.id.tv_time_total);

        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        state = STATE_PAUSED;

        player = new AudioPlayer2();
    }

    private void pausePlayback() {
        state = STATE_PAUSED;
        // The paused state shows icon_stop, and startPlayback switches the button to icon_play.
        playButton.setBackgroundResource(R.mipmap.icon_stop);
        player.pause();
        timer.cancel();
        if(callback != null) callback.pause();
    }

    private void startPlayback() {
        state = STATE_PLAYING;
        playButton.setBackgroundResource(R.mipmap.icon_play);
        player.play();
        if(callback != null) callback.play();
        //定时更新播放进度
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Skips a tick that fires after the state has turned paused but before the cancel
                // takes effect.
                if(state == STATE_PAUSED) return;
                final int position = player.getPosition();
                // The position is read on the timer thread, but views may only be changed on the
                // handler's thread, so the update is posted there.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        seekBar.setProgress(position);
                        currentTimeText.setText(formatTime(position));
                    }
                });
            }
        };
        // The first tick runs at once and later ones every 500 ms, so the label lags the player by
        // at most half a second.
        timer.scheduleAtFixedRate(task,0,500);
    }

    public int getDuration(){
        return duration;
    }

    /**
     * 传入的音频是否处于播放状态
     * @return boolean
     */
    public boolean isPlaying(){
        return state == STATE_PLAYING;
    }


    /**
     * Splits the value into minutes and seconds without capping minutes; for example, 125 gives
     * "02:05" and 3600 gives "60:00".
     */
    private String formatTime(int time){
        int m = time / 60;
        int s = time % 60;
        String text = String.format("%02d:%02d", m ,s);
        return text;
    }

    @Override
    public void onClick(View v) {
        if(state == STATE_PAUSED){
            startPlayback();
        }else{
            pausePlayback();
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek the player. Programmatic changes from the poller, the
        // completion listener or setProgress already match the position, yet they still reach the
        // callback below.
        if(fromUser){
            currentTimeText.setText(formatTime(progress));
            player.seekTo(progress);
        }
        if(callback != null) callback.updateProgress(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //取消状态
        state = STATE_PAUSED;
        //停止时间回顾 定时器
        if(timer != null) timer.cancel();
        //释放播放器
        if(player != null) player.release();
    }

    /**
     * 设置音频播放路径,加载音频,准备开始播放音频
     * @param url
     */
    public void setAudioPath(String url){
        // The audio is loaded before getDuration is called, so the duration and seek bar maximum
        // come from the new file.
        player.load(url);
        this.duration = player.getDuration();
        seekBar.setMax(duration);
        //更新时间显示
        totalTimeText.setText(formatTime(duration));
        // Stops any poller from earlier playback and resets the state, so the next click starts
        // playback afresh.
        if(timer != null) timer.cancel();
        state = STATE_PAUSED;

        // On completion, stopping the timer first keeps a late tick from overwriting the full bar.
        // setProgress(duration) also reaches onProgressChanged with fromUser false, so the
        // callback gets updateProgress(duration) before onComplete.
        player.setCompletionListener(new AudioPlayer2.CompletionListener() {
            @Override
            public void onComplete() {
                state = STATE_PAUSED;
                if(timer != null) timer.cancel();
                playButton.setBackgroundResource(R.mipmap.icon_stop);
                seekBar.setProgress(duration);
                if(callback != null) callback.onComplete();
            }
        });
    }

    public void setCallback(PlayCallback callback){
        this.callback = callback;
    }

    /**
     * 播放器进度回调
     */
    public interface PlayCallback{

        /**
         * Receives every seek bar change, whether it comes from user drags or from programmatic
         * updates.
         */
        void updateProgress(int progress);
        void pause();
        void play();
        void onComplete();
    }

    /**
     * Seeks programmatically. Because the seek bar change is not fromUser, onProgressChanged only
     * notifies the callback and does not seek the player a second time.
     */
    public void setProgress(int progress) {
        seekBar.setProgress(progress);
        currentTimeText.setText(formatTime(progress));
        player.seekTo(progress);
    }
}
