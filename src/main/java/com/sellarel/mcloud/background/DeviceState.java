/*
 * Mutable holder grouping one device's readiness flag, device and channel types, discovery,
 * worker, worker class, child type and ids, with no behaviour of its own.
 */
package com.sellarel.mcloud.background;

import com.sellarel.mcloud.background.abHelper.BFactory;
import com.sellarel.mcloud.background.abHelper.Discovery;
import com.sellarel.mcloud.background.abHelper.DeviceWorker;

public class DeviceState {

	public boolean ready;
	public DeviceType deviceType;
	public BFactory.ChannelType channelType;

	public Discovery discovery;
	public DeviceWorker worker;
	public Class workerClass;
	public int childType;
	public int[] ids;

}
