/*
 * Audio-channel worker for the blood sugar meter, built on BaseCommunicator with one shared
 * BloodSugarAnalyzer as its packet callback. The constructor stores the handler in a static field
 * that the analyzer posts to, applies the configuration, and then publishes itself through the
 * static instance; release clears it. init calls start, which raises the music stream before the
 * base start. stop, also reached through uninit, puts back the volume read in configure. loadclass
 * registers this class with BFactory as an AUDIO device, and the send and relay calls do nothing
 * and return 0.
 */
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
import app.util.ProtocolConstants;

import java.util.HashMap;
import java.util.Map;

public class BloodSugarCommunicater extends BaseCommunicator implements
		DeviceWorker {

	/**
	 * BloodSugarAnalyzer reads this to decide whether to forward packets; it is non-null only
	 * between construction and release.
	 */
	static BloodSugarCommunicater instance;
	private Map settings = new HashMap();
	private int savedVolume;
	public boolean headsetPlugState = false;
	private AudioManager audioManager = null;
	/**
	 * Static so it can be passed to super(), which runs before instance fields exist; every
	 * communicator shares this one analyzer.
	 */
	private static final CommunicateManager.DataAnalyzeCallback dataAnalyzer = new BloodSugarAnalyzer();
	/**
	 * Target of the analyzer's messages; the constructor and resume both replace it, so the last
	 * caller's handler wins.
	 */
	static Handler handler = null;

	public BloodSugarCommunicater(Context context, Handler handler) {
		super(context, handler, dataAnalyzer, "BloodSugarCommunicater");
		BloodSugarCommunicater.handler = handler;
		// audioManager must be set before configure(), which reads the current stream volume
		// through it.
		this.audioManager = ((AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE));
		configure();
		instance = this;
	}

	/**
	 * Sets MODE_NORMAL with speakerphone off and puts STREAM_MUSIC one step below its maximum,
	 * e.g. max 15 → 14.
	 */
	private void prepareAudio() {
		this.audioManager.setMode(AudioManager.MODE_NORMAL);
		this.audioManager.setSpeakerphoneOn(false);
		int volume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) - 1;
		this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		try {
			// Waits 400 ms after the volume change before super.start() runs; an interrupt only
			// prints the stack trace and returns.
			Thread.sleep(400L);
			return;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private void restoreAudio() {
		// Leaves the device in MODE_NORMAL with speakerphone off, as prepareAudio() set them.
		this.audioManager.setMode(AudioManager.MODE_NORMAL);
		this.audioManager.setSpeakerphoneOn(false);
		// Restores the volume captured in configure(), i.e. the volume at construction, not the
		// volume in effect when start() ran.
		this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, AudioManager.FLAG_PLAY_SOUND);
	}

	public static BloodSugarCommunicater getInstance() {
		return instance;
	}

	public static void loadclass() {
		DeviceState state = new DeviceState();
		state.deviceType = DeviceType.BLOOD_SUGURE;
		state.childType = 4;
		state.ids = new int[] { 4 };
		state.channelType = BFactory.ChannelType.AUDIO;
		state.ready = true;
		state.workerClass = BloodSugarCommunicater.class;
		BFactory.registerMeasureDevice(state);
	}

	@Override
	public int cancelRelay(int command) {
		return 0;
	}

	@Override
	public void configure() {
		this.settings.put(LibConfig.KEY_MEASURE_TYPE, ProtocolConstants.BLOOD_MACHINE_KEY);
		// LibConfig.load receives every setting as a String.
		this.settings.put(LibConfig.KEY_AUDIO_PRIORITY, String.valueOf(-19));
		this.settings.put(LibConfig.KEY_SHOW_ALL, String.valueOf(true));
		this.settings.put(LibConfig.KEY_DEBUG, String.valueOf(true));
		this.settings.put(LibConfig.KEY_SAVE_WAVE, String.valueOf(false));
		this.settings.put(LibConfig.KEY_SAVE_RESULT_DB, String.valueOf(false));
		this.settings.put(LibConfig.KEY_SAVE_RESULT_FILE, String.valueOf(false));
		// Captured before prepareAudio() raises the volume. Calling configure() again after
		// start() would record the raised level, and stop() would then restore that level.
		this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		LibConfig.load(this.settings);
		AppUtils.logDebug("BloodSugarCommunicater", "configure() execute");
	}

	@Override
	public boolean getHeadsetPlugState() {
		return this.headsetPlugState;
	}

	@Override
	public int init(String address, int timeout) {
		start();
		return 0;
	}

	@Override
	public void release() {
		super.release();
		// After this, getInstance() returns null and the analyzer ignores further packets.
		instance = null;
	}

	@Override
	public void resume(Context context, Handler handler) {
		// Updated before super.resume, so analyzer messages go to the new handler from the moment
		// the base class resumes.
		BloodSugarCommunicater.handler = handler;
		super.resume(context, handler);
	}

	@Override
	public int sendRelayTo(int command, HashMap params) {
		return 0;
	}

	@Override
	public int sendTo(int command, HashMap params) {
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
		// Goes through stop() so the audio volume is restored.
		stop();
		return 0;
	}
}
