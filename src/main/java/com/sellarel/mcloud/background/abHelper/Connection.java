package com.sellarel.mcloud.background.abHelper;

import com.sellarel.mcloud.background.DeviceType;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A byte stream to a device. open blocks until the link is up and returns 0, or a negative value
 * when it failed; the channel reports 1012 or 1013 to the service handler.
 */
public interface Connection {
	int open(DeviceType deviceType, String address);

	int close();

	InputStream getInputStream();

	OutputStream getOutputStream();
}
