package com.melmebex.huiyi.devices.ui.urinalysis;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.github.mzule.activityrouter.annotation.Router;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.devices.entity.UrinalysisData;
import com.melmebex.huiyi.devices.ui.urinalysis.fragment.UrinalysisGuideFragment;
import com.melmebex.huiyi.devices.ui.urinalysis.fragment.UrinalysisMeasureFragment;
import com.melmebex.huiyi.devices.utils.DialogHelper;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.melmebex.huiyi.util.DialogUtils;

import app.device.measure.MeasureServiceClient;

import java.util.ArrayList;

/**
 * Urinalysis measuring screen: the guide until the analyser (measure type 7) is connected and the
 * user starts, then the measuring page until the result arrives and the result screen opens. The
 * analyser's bytes are relayed unchanged and read here as text: a whole number is the progress in
 * percent, anything else the result, items "name,value,reference,state" separated by ';' (state 1
 * normal, 2 abnormal).
 */
@Router("urinalysis")
public class UrinalysisActivity extends AppBarActivity implements MeasureServiceClient.MeasureListener {
    /**
     * A retest from the result screen: the guide's start button is ready at once.
     */
    public boolean isNativeRetest;
    private boolean measuring;
    private UrinalysisGuideFragment guideFragment;
    private UrinalysisMeasureFragment measureFragment;
    private MeasureServiceClient client;
    private PatientData patient;

    public static void launch(Activity activity, boolean isNativeRetest) {
        Intent intent = new Intent(activity, UrinalysisActivity.class);
        intent.putExtra("isNativeRetest", isNativeRetest);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_urinalysis;
    }

    @Override
    protected void readIntentData() {
        isNativeRetest = getIntent().getBooleanExtra("isNativeRetest", false);
    }

    @Override
    protected void initViews() {
        patient = AppConfig.getInstance().getLastPatientData();
        client = MeasureServiceClient.getInstance();
        client.addListener2(this);
        showGuide();
    }

    private void showGuide() {
        measuring = false;
        setTitle("测量准备");
        guideFragment = new UrinalysisGuideFragment();
        show(guideFragment);
        client.reset(7);
    }

    /**
     * The guide's start button. Before the analyser is connected (a retest) the request goes out
     * once the connection is made.
     */
    public void newStartMeasure() {
        measuring = true;
        setTitle("正在测量");
        measureFragment = new UrinalysisMeasureFragment();
        show(measureFragment);
        client.requestVersion();
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MeasureServiceClient.MSG_512) {
            switch (msg.arg1) {
                case 1012:
                    if (measuring) {
                        client.requestVersion();
                    } else {
                        guideFragment.showIdleState();
                    }
                    break;
                case 1007:
                case 1014:
                    if (measuring) {
                        DialogHelper.showSimpleDialog(this, "提醒", "设备断开,请检查设备是否开启", "重新测量",
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    showGuide();
                                }, false);
                    }
                    break;
            }
        } else if (msg.what == MeasureServiceClient.MEASURE_DATA && msg.arg1 == 2 && msg.obj != null) {
            String text = new String((byte[]) msg.obj).trim();
            if (text.matches("\\d+")) {
                measureFragment.showMeasuringState();
                measureFragment.updateProgress(Integer.parseInt(text));
            } else {
                showResult(text);
            }
        }
    }

    /**
     * The overall state is 1 (normal) only when every item is normal, else 2.
     */
    private void showResult(String text) {
        ArrayList<UrinalysisData> items = new ArrayList<>();
        int state = 1;
        for (String item : text.split(";")) {
            String[] fields = item.trim().split(",");
            if (fields.length != 4) {
                continue;
            }
            int itemState = Integer.parseInt(fields[3].trim());
            items.add(new UrinalysisData(fields[0], fields[1], fields[2], itemState));
            if (itemState != 1) {
                state = 2;
            }
        }
        UrinalysisResultActivity.launch(this, items, patient.getPatientName(), patient.getIdNo(), state);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (measuring) {
            DialogUtils.showExitDialog(this, "是否退出测量");
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        client.removeListener2(this);
        client.release();
    }
}
