/*
 * Discovery for devices on the wired headset jack. `init` saves the music volume, registers a
 * headset plug receiver and takes audio focus, and it must run before `search`, which uses the
 * `AudioManager` it stores. `search` records the device number from `BFactory` and reports a
 * headset that is already plugged in. The receiver reports plug and unplug events to the handler
 * and switches the audio mode. `uninit` unregisters the receiver and abandons focus.
 */
package com.sellarel.mcloud.background.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.Discovery;

public class AudioChannel implements Discovery {

	public static final String logTag = null;

	private int deviceNum;

	private int savedVolume;

	private AudioManager audioManager;

	private Context context;

	private Handler handler;
	
	private FocusListener focusListener = new FocusListener();

	public AudioChannel(Handler handler) {
		this.handler = handler;
	}

	private HeadsetReceiver headsetReceiver;

	private class FocusListener implements AudioManager.OnAudioFocusChangeListener {

		@Override
		public void onAudioFocusChange(int focusChange) {
		}
		
	}
	
	/**
	 * In the headset plug broadcast, state 0 means unplugged and 1 means plugged. Unplugging
	 * notifies and restores normal audio; plugging notifies, pauses music and enters communication
	 * mode.
	 */
	class HeadsetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.hasExtra("state")) {
				if (intent.getIntExtra("state", 0) == 0) {
					notifyDeviceNum();
					intent.getStringExtra("name");
					 restoreAudio();// 恢复耳机模式
				} else if (intent.getIntExtra("state", 0) == 1) {
					pauseAndNotify();
					intent.getStringExtra("name");
					 setCommunicationMode();// 开启通话模式
				}
			}
		}
	}

	/**
	 * Takes music focus and broadcasts a pause command to music players; it relies on `context`
	 * having been set by `init`.
	 */
	private void pauseMusic() {
		audioManager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN);
		Intent intent=new Intent();
		intent.setAction("com.android.music.musicservicecommand.pause");
		intent.putExtra("command", "pause");
		context.sendBroadcast(intent);
	}

	private void abandonFocus() {
		audioManager.abandonAudioFocus(focusListener);
	}
	
	private void pauseAndNotify() {
		Message msg = handler.obtainMessage();
		msg.what = 12288;
		// Puts `deviceNum` in both 16-bit halves of `arg1`, so `deviceNum` 3 gives 3 | 196608 =
		// 196611.
		msg.arg1 = deviceNum | (deviceNum << 16);
		msg.obj = null;
		handler.sendMessage(msg);
		pauseMusic();
	}
	
	private void notifyDeviceNum() {
		Message msg = handler.obtainMessage();
		msg.what = 1014;
		msg.arg1 = deviceNum;
		msg.arg2 = 1;
		handler.sendMessage(msg);
	}

	public void restoreAudio() {
		audioManager.setMode(AudioManager.MODE_NORMAL);
		 audioManager.setSpeakerphoneOn(false);
		// Restores the volume saved in `init`.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
	}

	public void setCommunicationMode() {
		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
		 audioManager.setSpeakerphoneOn(false);
	}

	@Override
	public int cancel() {
		return 0;
	}

	/**
	 * `savedVolume` is refreshed on every call, but the receiver, `context` and the music pause
	 * happen only on the first.
	 */
	@Override
	public int init(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		
		if (null == headsetReceiver) {
			headsetReceiver = new HeadsetReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_HEADSET_PLUG);
			context.registerReceiver(headsetReceiver, filter);
			this.context = context;
			pauseMusic();
		}
		return 0;
	}

	@Override
	public boolean isProbable(String name) {
		return false;
	}

	@Override
	public int research(DeviceType deviceType, String name) {
		return 0;
	}

	@Override
	public int search(DeviceType deviceType, String name) {
		// Comes from the `BFactory` registry and is 0 for an unregistered type.
		deviceNum = BFactory.getDeviceNum(deviceType);
		if (audioManager.isWiredHeadsetOn()) {
			pauseAndNotify();
		}
		return 0;
	}

	/**
	 * The receiver was registered on the context given to `init`, so the same context is needed
	 * here.
	 */
	@Override
	public int uninit(Context context) {
		if (headsetReceiver != null) {
			context.unregisterReceiver(headsetReceiver);
			headsetReceiver = null;
			abandonFocus();
		}
		return 0;
	}
}
