/*
 * Turns the JSON result string of a pay attempt into an action on RechargeActivity. A
 * "resultStatus" of "9000" starts polling with the pre-charge record's id, and any other status is
 * passed to showPayError. A failure message is shown as a toast.
 */
package com.melmebex.huiyi.recharge.ui.activity;

import com.melmebex.huiyi.common.pay.PayCallBack;
import com.melmebex.huiyi.recharge.entity.AliPreChargeData;

import org.json.JSONException;
import org.json.JSONObject;

class AliPayCallBack implements PayCallBack {

    private final RechargeActivity activity;

    private final AliPreChargeData aliPreChargeData;

    AliPayCallBack(RechargeActivity activity, AliPreChargeData aliPreChargeData) {
        this.activity = activity;
        this.aliPreChargeData = aliPreChargeData;
    }

    @Override
    public void onCallBack(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            String resultStatus = resultJson.getString("resultStatus");
            if ("9000".equals(resultStatus)) {
                // Polling uses the id from the pre-charge data, not anything read from the result
                // JSON.
                activity.pollPayStatus(String.valueOf(aliPreChargeData.getId()));
            } else {
                activity.showPayError(resultStatus);
            }
        } catch (JSONException e) {
            // Malformed JSON and a missing "resultStatus" key both end up here, and both are
            // reported with the fixed status "4000".
            activity.showPayError("4000");
        }
    }

    @Override
    public void onFailure(String errMsg) {
        activity.showToast(errMsg);
    }

}
