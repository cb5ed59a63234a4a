/*
 * Records the patient the page selected. The id is saved under HintPrefs.SELECT_PATIENT_ID for the
 * hosting context and posted as a ReadonlyStringEvent.
 */
package com.melmebex.huiyi.common.jsbrige.handler;

import com.melmebex.huiyi.common.jsbrige.BridgeContainer;
import com.melmebex.huiyi.common.widget.HintPrefs;
import com.melmebex.huiyi.core.EventMessages.ReadonlyStringEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;

public class SelectPatientHandler implements JsHandler<String>{

    @Override
    public Observable<String> handle(BridgeContainer bridgeContainer, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing key stores and posts "".
            String patientId = jsonObject.optString("patientId");
            HintPrefs.getHintPrefs(bridgeContainer.getContext()).putString(HintPrefs.SELECT_PATIENT_ID, patientId);
            EventBus.getDefault().post(new ReadonlyStringEvent(patientId));
        } catch (JSONException e) {
            // A parse failure is only printed: nothing is saved or posted, yet the page still
            // receives the empty success value below.
            e.printStackTrace();
        }
        return Observable.just("");
    }
}
