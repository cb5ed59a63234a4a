/*
 * Keeps a static registry of measurement device kinds and hands out one discovery channel and one
 * worker per kind. `registerMeasureDevice` maps each `DeviceType` to its `DeviceState` and each
 * numeric child type back to its `DeviceType`. `getDiscovery` and `getWorker` build objects lazily
 * and cache them in that state until `closeDiscovery` or `closeWorker` drops the reference.
 * `setCallback` must run before either, because the stored `Handler` and `Context` are passed into
 * every object built. `getWorker` first ensures a channel exists, then builds the worker by
 * reflection with a constructor chosen by the kind's channel type.
 */
package com.sellarel.mcloud.background.abHelper;

import android.content.Context;
import android.os.Handler;

import com.sellarel.mcloud.background.DeviceState;
import com.sellarel.mcloud.background.DeviceType;
import com.sellarel.mcloud.background.audio.AudioChannel;
import com.sellarel.mcloud.background.ble.BtChannel;
import com.sellarel.mcloud.background.bloodoxygen.BOWorker;
import com.sellarel.mcloud.background.bloodoxygenall.BOAllWorker;
import com.sellarel.mcloud.background.bloodoxygentwo.BOTWOWorker;
import com.sellarel.mcloud.background.bloodpressure.BPWorker;
import com.sellarel.mcloud.background.bloodpressureall.BPALLWorker;
import com.sellarel.mcloud.background.bloodpressurearm.BPAWorker;
import com.sellarel.mcloud.background.bloodpressuretwo.BPTWorker;
import com.sellarel.mcloud.background.bloodsugar.BloodSugarCommunicater;
import com.sellarel.mcloud.background.bodyfat.BFWorker;
import com.sellarel.mcloud.background.bluetooth.Bluetooth2Helper;
import com.sellarel.mcloud.background.eartemperature.AudioWorker;
import com.sellarel.mcloud.background.ecg.EcgWorker;
import com.sellarel.mcloud.background.ecg2.EcgWorker2;
import com.sellarel.mcloud.background.electricscale.ECWorker;
import com.sellarel.mcloud.background.fetalheart.HrmeasureAudioThread;
import com.sellarel.mcloud.background.idcard.IDCardOperation;
import com.sellarel.mcloud.background.oxygenring.ORWorker;
import com.sellarel.mcloud.background.temperature.TWorker;
import com.sellarel.mcloud.background.urine.UrineWorker;
import com.sellarel.mcloud.background.welfarecard.WelfareWorker;
import com.sellarel.mcloud.background.welfarecardD.WelfareWorkerD;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BFactory {
	/**
	 * Selects both the `Discovery` class built in `createChannel` and the worker constructor
	 * signature used in `getWorker`.
	 */
	public enum ChannelType {
		BT_2, BLE, AUDIO
	}

	/**
	 * Shared by every channel and worker built afterwards; both stay null until `setCallback`
	 * runs.
	 */
	private static Context callbackContext;
	private static Handler callbackHandler;

	private static boolean lastSearchByBle = true;
	private static boolean secondSearch = false;
	private static boolean bleSupported = true;

	/**
	 * Raw maps keyed by autoboxed `Integer`; `getChild` stores 0 for any tag not yet seen.
	 */
	private static HashMap childTypes = new HashMap();// <int, int>
	/**
	 * Written only by `registerMeasureDevice`, so a later state with the same `childType` replaces
	 * the earlier entry.
	 */
	private static HashMap deviceEnums = new HashMap();// <int, DeviceType>
	private static HashMap deviceInfos = new HashMap();// <DeviceType, DeviceState>

	static {
		// Runs once, when `BFactory` is first initialised, before any registry method can be used.
		BPWorker.loadclass();
		BFWorker.loadclass();
		ECWorker.loadclass();
		BOWorker.loadclass();
		BOTWOWorker.loadclass();
		BOAllWorker.loadclass();
		BPTWorker.loadclass();
		BPAWorker.loadclass();
		BPALLWorker.loadclass();
		EcgWorker.loadclass();
		EcgWorker2.loadclass();
		ORWorker.loadclass();
		TWorker.loadclass();
		UrineWorker.loadclass();
		WelfareWorker.loadclass();
		WelfareWorkerD.loadclass();
		BloodSugarCommunicater.loadclass();
		AudioWorker.loadclass();
		HrmeasureAudioThread.loadclass();
		IDCardOperation.loadclass();
	}

	public static boolean IsLastSearchByBLE() {
		return lastSearchByBle;
	}
	public static boolean IsSecondSearch() {
		return secondSearch;
	}
	/**
	 * Each new channel receives the handler passed in, which `getDiscovery` takes from
	 * `callbackHandler`.
	 */
	private static Discovery createChannel(DeviceType deviceType, Handler handler) {
		ChannelType channelType = getChannelType(deviceType);
		switch (channelType) {
		case BT_2:
			return new Bluetooth2Helper(handler);
		case BLE:
			return new BtChannel(handler);
		case AUDIO:
			return new AudioChannel(handler);
		default:
			return null;
		}
	}

	/**
	 * Only drops the cached reference and nothing is closed here; the next `getDiscovery` builds a
	 * fresh channel.
	 */
	public static void closeDiscovery(DeviceType deviceType) {
		final DeviceState devState = (DeviceState) deviceInfos.get(deviceType);
		if (devState == null) {
			return;
		}

		devState.discovery = null;
	}

	public static void closeWorker(DeviceType deviceType) {
		final DeviceState devState = (DeviceState) deviceInfos.get(deviceType);
		if (devState == null) {
			return;
		}

		devState.worker = null;
	}

	public static DeviceWorker fetchWorker(DeviceType deviceType) {
		final DeviceState devState = (DeviceState) deviceInfos.get(deviceType);
		if (devState == null) {
			return null;
		}
		return devState.worker;
	}

	public static ChannelType getChannelType(DeviceType deviceType) {
		final DeviceState devState = (DeviceState) deviceInfos.get(deviceType);
		if (devState == null) {
			return null;
		}
		return devState.channelType;
	}

    /**
     * An unseen tag is stored as 0 first, so `getChild(5)` before any `setChild(5, ...)` returns 0
     * and leaves an entry behind.
     */
    public static int getChild(int tag) {
        if (childTypes.get(tag) == null) {
            childTypes.put(tag, 0);
        }
        return (Integer)childTypes.get(tag);
    }

	/**
	 * Checks every id of the state and keeps the last match, so later ids in `ids` win. A name
	 * from `getDevName` that ends in "-" acts as a prefix; any other name must match exactly.
	 * Returns -1 for an unregistered type, a null name or no match.
	 */
	public static int getChildType(DeviceType deviceType, String name) {
		final DeviceState devState = (DeviceState) deviceInfos.get(deviceType);
		if (devState == null || name == null) {
			return -1;
		}

		int type = -1;
		String devName = null;
		for (int i : devState.ids) {
			devName = getDevName(i);
			if (devName != null && ((devName.endsWith("-")) ? name.startsWith(devName) : name.equals(devName))) {
				type = i;
			}
		}

		return type;
	}

	/**
	 * Supplies the names that `getChildType` compares against; unknown ids give null and are
	 * skipped there. Some ids share one name, so either of them can match the same advertised
	 * name.
	 */
	public static String getDevName(int id) {
		switch (id) {
		case 100:
			return "CVR-100B";
		case 200:
			return "mCloud-B";
		case 1:
			return "mCloud-P";
		case 2:
			return "mCloud-O";
		case 8:
			return "mCloud-T";
		case 9:
			return "mCloud-W";
		case 6:
			return "mCloud-E-";
		case 14:
			return "mCloud-W1";
		case 206:
			return "mCloud-E1-";
		case 12:
			return "mCloud-P41";
		case 11:
			return "mCloud-P4";
		case 21:
			return "mCloud-O4";
		case 22:
			return "I can't be search";
		case 7:
			return "EMP-Ui";
		case 13:
			return "I can't be search";
		case 101:
			return "Sellarel";
		case 104:
			return "Sellarel";
		default:
			return null;
		}
	}

	public static DeviceType getDeviceEnum(int type) {
		return (DeviceType) deviceEnums.get(type);
	}

	/**
	 * The returned `childType` is also this state's key in `deviceEnums`; 0 when the type is
	 * unregistered.
	 */
	public static int getDeviceNum(DeviceType deviceType) {
		final DeviceState devState = (DeviceState) deviceInfos.get(deviceType);
		if (devState == null) {
			return 0;
		}

		return devState.childType;
	}

	/**
	 * The handler is read only when the channel is created, so a later `setCallback` does not
	 * reach an already cached channel.
	 */
	public static Discovery getDiscovery(DeviceType deviceType) {
		final DeviceState devState = (DeviceState) deviceInfos.get(deviceType);
		if (devState == null) {
			return null;
		}

		if (devState.discovery != null) {
			return devState.discovery;
		} else {
			devState.discovery = createChannel(deviceType, callbackHandler);
			return devState.discovery;
		}
	}

	/**
	 * Returns `type` unchanged when the BLE flag is off or nothing matches. Only states with more
	 * than one id are searched, and the first match in `HashMap` order wins. Example: a state with
	 * `childType` 3 and ids {11, 12} turns 12 into 3.
	 */
	public static int getParentType(int type) {
		Iterator it = deviceInfos.entrySet().iterator();
		while (it.hasNext() && isBleSipport()) {
			Map.Entry element = (Map.Entry) it.next();
			final DeviceState devState = (DeviceState) element.getValue();
			if (devState.ids != null && devState.ids.length > 1) {
				for (int j = 0; j < devState.ids.length; ++j) {
					if (devState.ids[j] == type) {
						return getDeviceNum(devState.deviceType);
					}
				}
			}
		}
		return type;
	}

	/**
	 * `getDiscovery` is called first so the channel exists before a `BT_2` or `BLE` worker
	 * receives it. A cached worker is returned as is.
	 */
	public static DeviceWorker getWorker(DeviceType deviceType) {
		Discovery channel = getDiscovery(deviceType);
		DeviceWorker worker = fetchWorker(deviceType);
		if (worker != null) {
			return worker;
		}

		final DeviceState devState = (DeviceState) deviceInfos.get(deviceType);
		if (devState == null) {
			return null;
		}

		try {
			ChannelType channelType = getChannelType(deviceType);
			// `BT_2` and `BLE` workers need a (`Handler`, `Connection`) constructor and receive
			// the channel cast to `Connection`; `AUDIO` workers need (`Context`, `Handler`).
			if (channelType == ChannelType.BT_2 || channelType == ChannelType.BLE) {
				Class<?>[] paramsClass = { Handler.class, Connection.class };
				Constructor<?> constructor = devState.workerClass.getConstructor(paramsClass);
				Object[] args = { callbackHandler, (Connection) channel };
				devState.worker = (DeviceWorker) constructor.newInstance(args);
			} else if (channelType == ChannelType.AUDIO) {
				Class<?>[] paramsClass = { Context.class, Handler.class };
				Constructor<?> constructor = devState.workerClass.getConstructor(paramsClass);
				Object[] args = { callbackContext, callbackHandler };
				devState.worker = (DeviceWorker) constructor.newInstance(args);
			}
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}

		return devState.worker;
	}

	/**
	 * Unregistered types count as auto-open; otherwise the state's `ready` flag decides.
	 */
	public static boolean isAutoOpen(DeviceType deviceType) {
		final DeviceState devState = (DeviceState) deviceInfos.get(deviceType);
		if (devState == null) {
			return true;
		}
		return devState.ready;
	}

	public static boolean isBleSipport() {
		return bleSupported;
	}

	/**
	 * `type` is first resolved through `deviceEnums`, so it must be a registered `childType`;
	 * `num` is then looked up among that state's ids.
	 */
	public static boolean isChild(int type, int num) {
		final DeviceState devState = (DeviceState) deviceInfos.get(getDeviceEnum(type));
		if (devState == null) {
			return false;
		}

		for (int i = 0; i < devState.ids.length; ++i) {
			if (devState.ids[i] == num) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Re-registering a `DeviceType` replaces its state, but the old `childType` key in
	 * `deviceEnums` is not removed.
	 */
	public static void registerMeasureDevice(DeviceState state) {
		deviceEnums.put(state.childType, state.deviceType);
		deviceInfos.put(state.deviceType, state);
	}

	public static void setBleSipport(boolean supported) {
		bleSupported = supported;
	}

	/**
	 * Must precede `getDiscovery` and `getWorker`, which read these fields when creating objects.
	 */
	public static void setCallback(Context context, Handler handler) {
		callbackContext = context;
		callbackHandler = handler;
	}

	public static void setChild(int tag, int id) {
		childTypes.put(tag, id);
	}

	public static void setLastSearchType(boolean byBle) {
		lastSearchByBle = byBle;
	}

	public static void setIsSecondSearch(boolean isSecondSearch) {
		secondSearch = isSecondSearch; 
	}
}
