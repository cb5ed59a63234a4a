/*
 * An Android bound service that tracks measurement devices and reports their state to one client
 * over Messenger IPC. Requests arrive at MeasureHandler through the Messenger returned by onBind.
 * The service then takes a Discovery from BFactory to search, research or open a child device with
 * a DeviceWorker, and keeps per-device DeviceInfo in mStateMap. Only one discovery and one worker
 * are held at a time, so each search, research or openChild cancels any previous discovery first.
 * A partial wake lock is taken in onCreate and dropped on disconnect or destroy.
 */
package com.sellarel.mcloud.background;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;

import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.DeviceWorker;
import com.sellarel.mcloud.background.abHelper.Discovery;

import java.util.HashMap;
import java.util.Map;

public class MMeasureService extends Service {

	public enum ConnectionState {
		DISCONNECTED,
		PROBING,
		SEARCHING,
		FOUND,
		RESEARCH,
		OPENING,
		OPENED
	}

	private PowerManager.WakeLock wakeLock;

	private Messenger serviceMessenger = null;

	Messenger clientMessenger = null;

	Map<DeviceType, DeviceInfo> mStateMap = new HashMap<DeviceType, DeviceInfo>();

	Handler handler = new MeasureHandler(this);

	Discovery discovery;

	DeviceWorker worker;

	/**
	 * Returns 0 both when no client is bound, in which case the message is dropped, and on
	 * success. It returns -1 only when the remote send throws.
	 */
	int sendMessage(int command, int value, int code, Object obj) {
		if (clientMessenger == null) {
			return 0;
		}
		Message msg = Message.obtain();
		msg.what = command;
		msg.arg1 = value;
		msg.arg2 = code;
		msg.obj = obj;
		int result = 0;
		try {
			clientMessenger.send(msg);

		} catch (RemoteException e) {
			result = -1;
			e.printStackTrace();
		}
		return result;
	}

	void reportDisconnected(DeviceType dev){
		// Tells the client, with command 100 and code 1008, that the device with this BFactory
		// number has disconnected. It then tears down the device's local state.
		sendMessage(100,
				BFactory.getDeviceNum(dev), 1008,
				null);
		//reset device
		removeDevice(dev);
	}
	/**
	 * Opens a child device of the given parent and binds its discovery and worker.
	 */
	void openChild(DeviceType parent, DeviceType dev, String name,int factorType){
		String detail ="";
		detail = "open +" + name +",child=" + dev;

		// Unlike search and research, the old discovery here is cancelled but not uninitialised.
		if(discovery != null){
			discovery.cancel();
		}
		discovery = BFactory.getDiscovery(dev);
		if(discovery == null ){
			reportDisconnected(dev);
			return;
		}
		discovery.init(MMeasureService.this);
		
		worker =BFactory.getWorker(dev);
		// Without a worker, the new discovery stays initialised but the parent-child link is never
		// registered in BFactory.
		if(worker == null){
			return;
		}
		worker.init(name, factorType);
		BFactory.setChild(BFactory.getDeviceNum(parent), BFactory.getDeviceNum(dev));
		
	}
	
	final void search(DeviceType dev, String devId) {

		if(discovery != null){
			discovery.cancel();
			discovery.uninit(MMeasureService.this);
		}
		discovery = BFactory.getDiscovery(dev);
		if(discovery == null ){
			reportDisconnected(dev);
			return;
		}
		discovery.init(MMeasureService.this);
		discovery.search(dev,devId);
	}

	/**
	 * info.childType is read inside the worker branch, so info must be non-null whenever a worker
	 * is held.
	 */
	void disconnect(DeviceInfo info) {
		if (worker != null) {
			worker.uninit();
			BFactory.closeWorker(info.childType);
			worker = null;
		}
		if (info != null) {
			info.worker = null;
			info.state = ConnectionState.DISCONNECTED;
			// Resetting the parent's child number to 0 undoes the setChild call made in openChild.
			BFactory.setChild(BFactory.getDeviceNum(info.parentType), 0);
		}
		// no need wakelock
		releaseWakeLock();

	}

	/**
	 * Creates the partial wake lock lazily, tagged with the class name, so the CPU keeps running
	 * while the screen is off.
	 */
	final void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					MMeasureService.class.getCanonicalName());
		}
		wakeLock.acquire();
	}

	void removeDevice(DeviceType dev) {
		DeviceInfo info = (DeviceInfo) mStateMap.get(dev);
		if (info != null) {
			// Order matters here. disconnect and releaseDiscovery still read info.childType and
			// info.parentType, and the map entry is removed last, so getState afterwards reports
			// DISCONNECTED.
			disconnect(info);
			releaseDiscovery(info);
			mStateMap.remove(dev);
		}
	}

	final void research(DeviceType dev, String devId) {

		if(discovery != null){
			discovery.cancel();
			discovery.uninit(MMeasureService.this);
		}
		discovery = BFactory.getDiscovery(dev);
		if(discovery == null ){
			reportDisconnected(dev);
			return;
		}
		discovery.init(MMeasureService.this);
		discovery.research(dev,devId);
	}

	void releaseDiscovery(DeviceInfo info) {
		if (discovery != null) {
			discovery.cancel();
			discovery.uninit(MMeasureService.this);
			discovery = null;
			BFactory.closeDiscovery(info.parentType);
		}
		if (info != null) {
			info.discovery = null;
		}
	}

	/**
	 * A device absent from mStateMap counts as DISCONNECTED.
	 */
	final ConnectionState getState(DeviceType dev) {
		DeviceInfo info = (DeviceInfo) mStateMap.get(dev);
		ConnectionState state = ConnectionState.DISCONNECTED;
		if (info != null) {
			state = info.state;
		}
		String detail ="";
		detail = "^_^ getState -, dev=" + dev + ", info=" + info +",remain size="+mStateMap.size()+"mStateMap=" + mStateMap.hashCode();
		return state;
	}

	@Override
	public IBinder onBind(Intent intent) {

		// Each bind wraps the same handler in a new Messenger, so every caller reaches the one
		// MeasureHandler.
		serviceMessenger = new Messenger(handler);

		return serviceMessenger.getBinder();
	}

	@Override
	public void onCreate() {
		BFactory.setCallback(this, handler);

		acquireWakeLock();

		super.onCreate();

	}

	@Override
	public void onDestroy() {
		releaseWakeLock();
		super.onDestroy();
	}

	@SuppressWarnings("deprecation")
	private void releaseWakeLock() {
		// The lock is released only if it is held. The field is then cleared so the next
		// acquireWakeLock builds a fresh lock.
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
	}

	// maps the connection state of a device to the status code reported to clients
	final int getStateCode(DeviceType dev) {

		ConnectionState state = getState(dev);

		// For example, a device in FOUND or missing from the map falls to the default and yields
		// 1001. SEARCHING gives 1002, OPENING gives 1011 and OPENED gives 1012.
		int code = 1001;
		switch (state) {
		case SEARCHING:
			code = 1002;
			break;
		case OPENED:
			code = 1012;
			break;
		case OPENING:
			code = 1011;
			break;
		default:
			break;
		}
		return code;
	}

	@Override
	public void onRebind(Intent intent) {

		serviceMessenger = new Messenger(handler);
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Clearing the client messenger turns later sendMessage calls into no-ops. Returning true
		// asks the system to call onRebind on the next bind.
		clientMessenger = null;

		return true;
	}

}
