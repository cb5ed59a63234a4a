package com.sellarel.mcloud.background.bluetooth;

/**
 * Bluetooth timing shared by the channels.
 */
public class BtConfig {
	/**
	 * Time a connect may take beyond the service's open timeout before the worker gives it up.
	 */
	private static final int EXTRA_TIMEOUT = 5000;

	public static int getExtraTimeout() {
		return EXTRA_TIMEOUT;
	}
}
