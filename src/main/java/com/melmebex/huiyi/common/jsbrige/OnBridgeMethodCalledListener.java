package com.melmebex.huiyi.common.jsbrige;

/**
 * Only one listener is set per bridge, through WebBridge.setOnBridgeMethodCalledListener.
 */
public interface OnBridgeMethodCalledListener {
    /**
     * Called when a bridge method is called
     * @param methodName the method name called
     * @param jsonData params json data
     * @param callbackId callback id
     */
    void onMethodCalled(String methodName,String jsonData, String callbackId);
}
