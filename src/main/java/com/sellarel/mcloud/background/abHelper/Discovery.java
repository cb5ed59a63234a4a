package com.sellarel.mcloud.background.abHelper;

import android.content.Context;

import com.sellarel.mcloud.background.DeviceType;

/**
 * Finds devices on one channel and reports them to the service handler: 1002 when a search
 * starts, 12288 for each device found (arg1 = parent type | child type << 16, arg2 = rssi, obj =
 * address) and 12289 when a search ends.
 */
public interface Discovery {
	int init(Context context);

	int uninit(Context context);

	int search(DeviceType deviceType, String name);

	int research(DeviceType deviceType, String name);

	int cancel();

	boolean isProbable(String name);
}
