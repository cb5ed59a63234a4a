package com.melmebex.huiyi.common.pay;

/**
 * 支付结果回传
 */
public interface PayCallBack {

	/**
	 * 支付回调
	 *
	 * @param resultStatus 支付结果状态
	 */
	void onCallBack(String resultStatus);

	/**
	 * 支付失败
	 *
	 * @param msg 说明信息
	 */
	void onFailure(String msg);

}
