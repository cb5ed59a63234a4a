/*
 * Single-method callback that receives a ret code and a message.
 */
package com.melmebex.huiyi.common.jsbrige;

public interface BridgeCallback {
	void onResult(String ret, String msg);
}
