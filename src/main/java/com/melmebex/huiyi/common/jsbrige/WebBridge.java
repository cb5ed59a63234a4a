package com.melmebex.huiyi.common.jsbrige;

import com.melmebex.huiyi.common.jsbrige.handler.JsHandler;

/**
 * Each bridge keeps its own listener and its own registered methods. Sending to JS is
 * asynchronous, so callbacks run after the call returns.
 */
public interface WebBridge{
	/**
	 * Send a message asynchronously to the web.
	 * @param data data
	 * @param callback the BridgeCallback
	 */
	void sendToJs(String data,BridgeCallback callback);

	/**
	 * Send a message asynchronously to the web.
	 * @param event the event name
	 * @param data data
	 */
	void sendEvent(String event, String data);

	/**
	 * Page events sent to the web: ready when the page has loaded; activated and paused are
	 * forwarded by the hosting screen.
	 */
	void notifyReady();

	void notifyActivated();

	void notifyPaused();

	/**
	 * 发送数据给JS端
	 * @param methodName 方法名称
	 * @param data 数据
	 * @param callback 回调
	 */
	void sendToJsWithCallback(String methodName,String data,BridgeCallback callback);

	/**
	 * 注册方法处理器
	 * @param methodName 方法名称
	 * @param handler 处理器
	 */
	void registerMethod(String methodName,JsHandler handler);

	/**
	 * The action execute fail.
	 */
	void onFailure(String callbackId, String message);

	/**
	 * Set current method call listener
	 * @param onCalledListener listener
	 */
	void setOnBridgeMethodCalledListener(OnBridgeMethodCalledListener onCalledListener);
}
