package com.sellarel.mcloud.background.abHelper;

import java.util.HashMap;

/**
 * The worker that talks to one opened device.
 */
public interface DeviceWorker {
	int init(String address, int timeout);

	int uninit();

	int sendTo(int command, HashMap params);

	int sendRelayTo(int command, HashMap params);

	int cancelRelay(int command);
}
