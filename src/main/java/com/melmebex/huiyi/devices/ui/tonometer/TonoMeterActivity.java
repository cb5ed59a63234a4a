/*
 * Runs the blood-pressure measuring screen around the shared MeasureServiceClient. setup() fetches
 * the client, registers this activity as a listener and resets it; startMeasure or the retry
 * button then calls requestVersion and sets measuring. Messages keyed by the client's constants
 * drive handleMessage: status codes switch between the idle guide view and the measuring view, a
 * device-found message picks an address, and a result message opens TonoResultActivity with the
 * last patient's name and ID. The measuring flag decides whether back or the first toolbar item
 * asks before closing, and onDestroy detaches the listener.
 */
package com.melmebex.huiyi.devices.ui.tonometer;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.util.DialogUtils;
import com.melmebex.huiyi.util.StringUtils;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.devices.ui.glucosemeter.GuideDeviceActivity;
import com.melmebex.huiyi.devices.ui.tonometer.fragment.TonoMeterGuideFragment;
import com.melmebex.huiyi.devices.utils.ArrayUtils;
import com.melmebex.huiyi.devices.view.DeviceListDialog;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.android.utils.UiUtils;

import com.github.mzule.activityrouter.annotation.Router;
import app.device.measure.MeasureServiceClient;

@Router("bloodPressure")
public class TonoMeterActivity extends AppBarActivity implements MeasureServiceClient.MeasureListener, View.OnClickListener {

    /**
     * Placed in fragment_container by initGuideFragment; status messages stop its animation or
     * reset it to idle, so it must exist before such a message arrives.
     */
    private TonoMeterGuideFragment guideFragment;
    private MeasureServiceClient bpManager = null;
    Activity activity;
    /**
     * True from startMeasure or a retry until a 1014 or 1007 status; confirmExit reads it to
     * choose between asking and finishing at once.
     */
    private boolean measuring = false;
    @BindView(R.id.fragment_container)
    FrameLayout frameLayout;
    @BindView(R.id.tv_tonometer)
    TextView tvTonometer;
    @BindView(R.id.layout_measure)
    LinearLayout layoutMeasure;
    /**
     * Loaded in loadData; its name and ID are forwarded with each result.
     */
    private PatientData patient;

    private void confirmExit() {
        // While measuring, exit goes through a confirmation dialog instead of closing immediately.
        if (measuring) {
            DialogUtils.showExitDialog(activity, "是否退出测量");

        } else {
            finish();
        }
    }

    /**
     * Needs at least three ';'-separated fields and returns empty for null or shorter input, which
     * handleMessage treats as no result. When StringUtils.isDigits rejects the third field, that
     * field is dropped. A heart rate above 255 << 8 (65280) keeps only its low byte and gains the
     * irregular-rhythm note: for "130;85;65300", 65300 & 255 gives 20, so the result is
     * "130;85;20" plus the note.
     */
    private String parseResult(String result) {
        if (null == result) {
            return "";
        }
        String[] values = result.split(";");
        if (values.length < 3) {
            return "";
        }
        if (!StringUtils.isDigits(values[2])) {
            return values[0] + ";" + values[1] + "\n";
        } else {
            int heartRate = Integer.parseInt(values[2]);
            boolean irregular = false;
            if (heartRate > (255 << 8)) {
                heartRate = heartRate & (255);
                irregular = true;
            }
            return values[0] + ";" + values[1] + ";" + heartRate + (irregular ? "\nIrregular rhythm, measusre again" : "");
        }
    }

    @Override
    protected void initPage() {
        activity = this;
        setTitle("测量准备");
        setRightText("视频引导");
        initGuideFragment();
    }

    private Fragment addFragment(final Class<? extends Fragment> fragmentClass) {
        return replaceFragment(fragmentClass, R.id.fragment_container, null);
    }

    /**
     * Creates the fragment through its no-argument constructor and gives it the supplied bundle or
     * an empty one. It then commits a replace of whatever occupies the container and returns the
     * new instance, so callers can keep a typed reference.
     */
    private Fragment replaceFragment(Class<? extends Fragment> fragmentClass, @IdRes int containerViewId, Bundle bundle) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = null;
        try {

            fragment = fragmentClass.newInstance();
            if (bundle != null) {
                fragment.setArguments(bundle);
            } else {
                fragment.setArguments(new Bundle());
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        transaction.replace(containerViewId, fragment);
        transaction.commit();
        return fragment;
    }

    /**
     * idle true shows the guide container and the toolbar right text and restores the preparation
     * title; false hides both with INVISIBLE, which keeps their layout space, and shows the
     * measuring title.
     */
    private void updateMeasureState(boolean idle) {
        frameLayout.setVisibility(idle ? View.VISIBLE : View.INVISIBLE);
        setToolbarRightVisible(!idle ? View.INVISIBLE : View.VISIBLE);
        setTitle(idle ? "测量准备" : "正在测量");
    }

    private void initGuideFragment() {
        guideFragment = (TonoMeterGuideFragment) addFragment(TonoMeterGuideFragment.class);
    }

    /**
     * The negative button closes the screen. The positive button retries by rerunning setup(),
     * requesting the version again and setting measuring, without calling updateMeasureState.
     */
    private void showErrorDialog(String msg) {
        new CustomDialog.Builder(activity).
                setTitle("提醒").
                setMessage(msg).
                setNegativeButton("退出测量", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).
                setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setup();
                        bpManager.requestVersion();
                        measuring = true;
                        dialog.dismiss();
                    }
                }).
                create().show();
    }

    /**
     * Lists the found addresses; the chosen item string goes to the listener, which sets it on the
     * client.
     */
    private void showDeviceList(String[] addresses, DeviceListDialog.OnItemSelectListener listener) {

        new DeviceListDialog.Builder(this).
                setTitle("发现多个设备").
                setItems(ArrayUtils.toStringList(addresses)).
                setOnItemSelectListener(listener).
                create().show();

    }

    public static void lauch(Activity activity) {
        Intent intent = new Intent(activity, TonoMeterActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Runs from initViews and from the retry button; the listener is registered before reset(13),
     * so this activity is already attached when the client is reset.
     */
    private void setup() {
        bpManager = MeasureServiceClient.getInstance();
        bpManager.addListener2(this);
        bpManager.reset(13);
    }

    @Override
    protected void onToolbarMenuClick(int menuId) {
        // Menu id 0 goes through confirmExit like the back key. Any other id opens the device's
        // video guide URL with group "4" and spm "android.tonoMeter" appended.
        switch (menuId) {
            case 0:
                confirmExit();
                break;
            default:
                BroswerActivity.launch(activity, UrlUtils.appendSpmParam(UrlUtils.appendGroupNameParams(UrlConfig.current().getDeviceBean().getVideo(), "4"), "android.tonoMeter"));
                break;

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        super.loadData();
        patient = AppConfig.getInstance().getLastPatientData();
    }

    @Override
    public void handleMessage(Message msg) {

        // MSG_512 carries status codes in arg1; codes not listed here are ignored. DEVICE_FOUND
        // means device addresses are ready. MEASURE_DATA carries result or display text.
        switch (msg.what) {
            case MeasureServiceClient.MSG_512:
                switch (msg.arg1) {
                    case 1002:
                        ToastUtils.showShortToast(activity, "开始搜索设备");
                        break;
                    // Either code offers retry or exit through showErrorDialog.
                    case 1006:
                    case 1013:
                        showErrorDialog("未发现可连接的设备,请检查设备是否开启");
                        break;
                    // Both codes end a measurement: the flag is cleared so exit no longer asks,
                    // the guide container returns and its animation stops.
                    case 1014:
                    case 1007:
                        measuring = false;
                        updateMeasureState(true);
                        guideFragment.stopAnimation();
                        break;
                    case 1012:
                        guideFragment.setIdleState();
                        break;
                }
                break;
            case MeasureServiceClient.DEVICE_FOUND:
                // special for addresses
                final String[] addresses = bpManager.getAddresses();
                // With more than one address the user chooses; otherwise the only address is
                // applied without asking.
                if (addresses.length > 1) {
                    //show dialog
                    showDeviceList(addresses, new DeviceListDialog.OnItemSelectListener() {
                        @Override
                        public void onItemSelect(DialogInterface dialog, String item, int arg) {
                            bpManager.setAddress(item);
                            dialog.dismiss();
                        }
                    });
                } else {
                    bpManager.setAddress(addresses[0]);
                }
                break;
            case MeasureServiceClient.MEASURE_DATA:
                switch (msg.arg1) {
                    // arg1 2 carries a result string with its outcome in arg2, and arg1 5 carries
                    // text for tvTonometer.
                    case 2:
                        // show result
                        final String data = (String) msg.obj;
                        switch (msg.arg2) {
                            case 0:
                                // parseResult only decides whether to launch; the raw data string
                                // is forwarded, and TonoResultActivity splits it itself.
                                String parsed = parseResult(data);
                                if (!TextUtils.isEmpty(parsed)) {
                                    TonoResultActivity.lauch(activity, data, patient.getPatientName(), patient.getIdNo());
                                }
                                break;
                            case 1:
                                showErrorDialog("设备异常，请重新测量");

                                break;
                            case 2:
                                //低电量，请更换电池
                                showErrorDialog("低电量，请更换电池");

                                break;
                            case 3:
                                showErrorDialog("设备异常，请重新测量");
                                break;
                        }
                        data.length();
                        break;

                    case 5:
                        tvTonometer.setText((CharSequence) msg.obj);
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that UiUtils.isFastClick rejects are ignored.
        if (UiUtils.isFastClick()) return;
        switch (v.getId()) {
            case R.id.btn_photoguide:
                //拍照指导
                GuideDeviceActivity.lauch(this, 5);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bpManager is only set by setup(), so the check covers a destroy before initViews ran;
        // the listener is removed before requestHandshake is sent.
        if (bpManager != null) {
            bpManager.removeListener2(this);
            bpManager.requestHandshake();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through confirmExit rather than finishing directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initViews() {
        setup();
    }

    /**
     * Switches the UI to the measuring state, shows layoutMeasure, asks the client for its version
     * and sets measuring so that exits are confirmed.
     */
    public void startMeasure() {
        updateMeasureState(false);
        layoutMeasure.setVisibility(View.VISIBLE);
        bpManager.requestVersion();
        measuring = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tono_meter;
    }
}
