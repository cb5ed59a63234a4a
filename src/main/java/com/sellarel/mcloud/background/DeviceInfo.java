package com.sellarel.mcloud.background;

import com.sellarel.mcloud.background.MMeasureService.ConnectionState;
import com.sellarel.mcloud.background.abHelper.DeviceWorker;
import com.sellarel.mcloud.background.abHelper.Discovery;

/**
 * The connection of one parent device type: its state, the child opened under it, the search
 * filter and the address in use.
 */
class DeviceInfo {
	DeviceType parentType;
	DeviceType childType;
	ConnectionState state;
	String filter;
	String address;
	Discovery discovery;
	DeviceWorker worker;
}
