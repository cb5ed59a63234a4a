package com.sellarel.mcloud.background.bloodsugar;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.dalravik.communicate.BaseCommunicator;
import com.dalravik.communicate.CommunicateManager;
import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.DeviceWorker;

import app.util.AppUtils;
import app.util.LibConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Audio-jack glucose meter worker. The constructor sets the static instance last and release()
 * clears it; BloodSugarAnalyzer drops every packet while it is null.
 */
public class BloodSugarCommunicater extends BaseCommunicator implements
		DeviceWorker {

	static BloodSugarCommunicater instance;
	private Map settings = new HashMap();
	private int savedVolume;
	public boolean headsetPlugState = false;
	private AudioManager audioManager = null;
	private static final CommunicateManager.DataAnalyzeCallback dataAnalyzer = new BloodSugarAnalyzer();
	/**
	 * Static so the analyzer can post to it. It is replaced by the constructor and by resume(), so
	 * messages go to whichever handler was supplied most recently.
	 */
	static Handler handler = null;

	public BloodSugarCommunicater(Context paramContext, Handler paramHandler) {
		super(paramContext, paramHandler, dataAnalyzer, "BloodSugarCommunicater");
		handler = paramHandler;
		this.audioManager = ((AudioManager) paramContext
				.getSystemService("audio"));
		// configure() reads the STREAM_MUSIC volume before start() raises it, so savedVolume holds
		// the level that restoreAudio() later writes back.
		configure();
		instance = this;
	}

	/**
	 * Sets MODE_NORMAL with speakerphone off and puts STREAM_MUSIC (3) one step below its maximum,
	 * e.g. max 15 → 14. Flag 8 is FLAG_REMOVE_SOUND_AND_VIBRATE.
	 */
	private void prepareAudio() {
		this.audioManager.setMode(0);
		this.audioManager.setSpeakerphoneOn(false);
		int volume = this.audioManager.getStreamMaxVolume(3) - 1;
		this.audioManager.setStreamVolume(3, volume, 8);
		try {
			// start() begins capture only after this 400 ms pause. An interrupt ends the wait
			// early and capture still starts.
			Thread.sleep(400L);
			return;
		} catch (InterruptedException localInterruptedException) {
			localInterruptedException.printStackTrace();
		}
	}

	private void restoreAudio() {
		// Leaves the device in MODE_NORMAL with speakerphone off, as prepareAudio() set them.
		// Flag 4 is FLAG_PLAY_SOUND.
		this.audioManager.setMode(0);
		this.audioManager.setSpeakerphoneOn(false);
		this.audioManager.setStreamVolume(3, this.savedVolume, 4);
	}

	public static BloodSugarCommunicater getInstance() {
		return instance;
	}

	/**
	 * Registers device code 4 on the audio channel with this class as its worker.
	 */
	public static void loadclass() {
		DeviceState localDeviceState = new DeviceState();
		localDeviceState.deviceType = DeviceType.BLOOD_SUGURE;
		localDeviceState.childType = 4;
		localDeviceState.ids = new int[] { 4 };
		localDeviceState.channelType = BFactory.ChannelType.AUDIO;
		localDeviceState.ready = true;
		localDeviceState.workerClass = BloodSugarCommunicater.class;
		BFactory.registerMeasureDevice(localDeviceState);
	}

	@Override
	public int cancelRelay(int paramInt) {
		return 0;
	}

	@Override
	public void configure() {
		// Every value is stored as a string, and the keys are passed to LibConfig.load unchanged.
		this.settings.put("测量类型", "BloodSugarMachine");
		this.settings.put("录音线程优先级", String.valueOf(-19));
		this.settings.put("显示所有结果", String.valueOf(true));
		this.settings.put("调试", String.valueOf(true));
		this.settings.put("保存波形到文件", String.valueOf(false));
		this.settings.put("保存结果到数据库", String.valueOf(false));
		this.settings.put("保存结果到文件", String.valueOf(false));
		this.savedVolume = this.audioManager.getStreamVolume(3);
		LibConfig.load(this.settings);
		AppUtils.logDebug("BloodSugarCommunicater", "configure() execute");
	}

	@Override
	public boolean getHeadsetPlugState() {
		return this.headsetPlugState;
	}

	/**
	 * Both arguments are ignored, and the result is always 0.
	 */
	@Override
	public int init(String paramString, int paramInt) {
		start();
		return 0;
	}

	@Override
	public void release() {
		super.release();
		// After this, the analyzer discards any packet still being delivered.
		instance = null;
	}

	@Override
	public void resume(Context paramContext, Handler paramHandler) {
		// The new handler is stored before super.resume() so analyzer messages posted during
		// resume reach it.
		handler = paramHandler;
		super.resume(paramContext, paramHandler);
	}

	@Override
	public int sendRelayTo(int paramInt, HashMap paramHashMap) {
		return 0;
	}

	@Override
	public int sendTo(int paramInt, HashMap paramHashMap) {
		return 0;
	}

	@Override
	public void start() {
		prepareAudio();
		super.start();
	}

	@Override
	public void stop() {
		restoreAudio();
		super.stop();
	}

	@Override
	public int uninit() {
		stop();
		return 0;
	}
}
