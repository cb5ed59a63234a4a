/*
 * Turns the JSON result string of a pay attempt into an action on RechargeActivity. A
 * "resultStatus" of "0" starts polling with the pre-charge record's id, and any other status goes
 * to showPayError. A failure message is shown as a toast.
 */
package com.melmebex.huiyi.recharge.ui.activity;

import com.melmebex.huiyi.common.pay.PayCallBack;
import com.melmebex.huiyi.recharge.entity.WeiXinPreChargeData;

import org.json.JSONException;
import org.json.JSONObject;

class WeiXinPayCallBack implements PayCallBack {

    private final RechargeActivity activity;

    private final WeiXinPreChargeData weiXinPreChargeData;

    WeiXinPayCallBack(RechargeActivity activity, WeiXinPreChargeData weiXinPreChargeData) {
        this.activity = activity;
        this.weiXinPreChargeData = weiXinPreChargeData;
    }

    @Override
    public void onCallBack(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            String resultStatus = resultJson.getString("resultStatus");
            if ("0".equals(resultStatus)) {
                // The id polled for comes from the pre-charge data, converted to a String, not
                // from the result JSON.
                activity.pollPayStatus(String.valueOf(weiXinPreChargeData.getId()));
            } else {
                activity.showPayError(resultStatus);
            }
        } catch (JSONException e) {
            // Unparsable JSON and a missing "resultStatus" key are both reported with the fixed
            // status "-1".
            activity.showPayError("-1");
        }
    }

    @Override
    public void onFailure(String errMsg) {
        activity.showToast(errMsg);
    }

}
