/*
 * Runs a fetal heart measurement. It shows a preparation fragment, or the measuring fragment
 * straight away when relaunched with isRestart, and listens to the shared MeasureServiceClient for
 * device messages. handleMessage turns connection changes into a connected flag that is posted on
 * EventBus, and turns data packets into heart-rate text, waveform samples or a recording path.
 * Heart-rate text and waveforms go to the measuring fragment only while it exists. The fragments
 * drive the flow back through TypeEvent messages handled in startRecord, and finishing opens the
 * result screen with the path, the collected rates and the last patient's name and ID.
 */
package com.melmebex.huiyi.devices.ui.fetalheart;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import app.device.measure.MeasureServiceClient;
import com.github.mzule.activityrouter.annotation.Router;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.util.DialogUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.devices.ui.fetalheart.fragment.FetalHeartGuideFragment;
import com.melmebex.huiyi.devices.ui.fetalheart.fragment.FetalHeartMeasureFragment;
import com.melmebex.huiyi.devices.utils.DialogHelper;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.android.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Router("fetalHeart")
public class FetalHeartMeasureActivity extends AppBarActivity implements MeasureServiceClient.MeasureListener {

    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    /**
     * Holds stateGuide or stateMeasuring once initViews has run; it is 0 before that. Back
     * handling and the disconnect alert both compare it with stateMeasuring.
     */
    int state;
    int stateGuide = 1;// 准备测量状态
    int stateMeasuring = 2;// 正在测量状态

    /**
     * Filled in readIntentData, which the initViews code expects to have run first because it uses
     * this flag to pick the first fragment.
     */
    public boolean isRestart;// 是否是重新测量
    /**
     * Changed only by the connection handlers, and each change is posted as a VisibilityEvent.
     */
    public boolean isEquipmentConnected = false;// 是否已经连上测量设备

    FetalHeartGuideFragment guideFragment;
    FetalHeartMeasureFragment measureFragment;
    static final int REQUEST_MEASURE = 100;

    /**
     * Shared client from MeasureServiceClient.getInstance(); initMonitor registers this activity
     * as a listener and onDestroy removes it.
     */
    MeasureServiceClient monitor;

    private PatientData patientData;
    /**
     * Set from a data packet of type 6 and handed to the result screen when measuring finishes.
     */
    String recordPath;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, FetalHeartMeasureActivity.class));
    }

    /**
     * Used for a remeasurement: with isRestart true, initViews skips the preparation fragment and
     * opens the measuring fragment directly.
     */
    public static void launch(Activity activity, boolean isRestart) {
        Intent intent = new Intent(activity, FetalHeartMeasureActivity.class);
        intent.putExtra("isRestart", isRestart);
        activity.startActivity(intent);
    }

    @Override
    protected void onToolbarMenuClick(int itemId) {
        switch (itemId) {
            case 1:
                // Menu item 1 opens the device video URL from the current UrlConfig in the browser
                // screen, with group name parameter "8"; any other id falls through to the base
                // class.
                BroswerActivity.launch(this, UrlUtils.appendGroupNameParams(UrlConfig.current().getDeviceBean().getVideo(), "8"));
                break;
            default:
                super.onToolbarMenuClick(itemId);
                break;
        }
    }

    @Override
    protected void readIntentData() {
        super.readIntentData();
        // A missing extra defaults to false, so the plain launch starts in the preparation step.
        isRestart = getIntent().getBooleanExtra("isRestart", false);
        loadPatientData();
    }

    @Override
    protected int getLayoutId() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return R.layout.activity_fetalheart_meter;
    }

    @Override
    protected void loadContent() {

    }

    /**
     * Despite its name this only stores the path that arrived in a data packet.
     */
    public void getRecordPath(String path) {
        recordPath = path;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // arg1 carries the status code: 1012 marks the device connected, 1007 and 1014 mark it
            // disconnected, 1002 and 1011 only show a toast, and other codes are ignored.
            case MeasureServiceClient.MSG_512: {// 连接状态变化
                switch (msg.arg1) {
                    case 1012:
                        onDeviceConnected();
                        break;
                    case 1007:
                    case 1014:
                        // The alert appears only during measurement; in the preparation state a
                        // disconnect just clears the flag.
                        if (state == stateMeasuring) {
                            showAlertDialog("提醒", "设备断开,请检查设备是否开启");
                        }
                        onDeviceDisconnected();
                        break;
                    case 1002:
                        ToastUtils.showShortTextAlias(this, "开始连接");
                        break;
                    case 1011:
                        ToastUtils.showShortTextAlias(this, "正在连接设备");
                        break;
                }
            }
            break;
            case MeasureServiceClient.MEASURE_DATA: {// 设备数据包
                // The low four bits of arg1 pick the packet type; for example, arg1 0x12 gives
                // 0x12 & 0x0F = 2, a heart-rate packet.
                int dataType = msg.arg1 & 0x0F;
                switch (dataType) {
                    case 2:
                        String heartRate;
                        if (msg.obj instanceof byte[]) {
                            // Byte payloads are decoded with the platform default charset and
                            // wrapped in square brackets; String payloads are passed on unchanged.
                            heartRate = msg.obj != null ? new String((byte[]) msg.obj) : "";
                            heartRate = '[' + heartRate + ']';
                        } else {
                            heartRate = (String) msg.obj;
                        }
                        setHeartRate(heartRate);
                        break;
                    case 4:
                        String data;
                        if (msg.obj instanceof byte[]) {
                            data = msg.obj != null ? new String((byte[]) msg.obj) : "";
                        } else {
                            data = (String) msg.obj;
                        }
                        // The first and last characters are dropped as delimiters and the rest is
                        // split on commas; for example, "[1.5,2,3]" becomes 1.5, 2.0 and 3.0. An
                        // item that is not a number makes parseFloat throw.
                        String values = data.substring(1, data.length() - 1);

                        String[] split = values.split(",");
                        float[] waveform = new float[split.length];
                        for (int i = 0; i < split.length; i++) {
                            waveform[i] = Float.parseFloat(split[i]);
                        }
                        updateWaveform(waveform);
                        break;
                    case 6:
                        // A type 6 payload is cast directly to String; packet types other than 2,
                        // 4 and 6 are ignored.
                        getRecordPath((String) msg.obj);
                        break;
                }
            }
            break;
        }
    }

    /**
     * 设备已连接
     */
    private void onDeviceConnected() {
        isEquipmentConnected = true;
        postConnectionEvent();
    }

    /**
     * 设备未连接
     */
    private void onDeviceDisconnected() {
        isEquipmentConnected = false;
        postConnectionEvent();
    }

    /**
     * 更新波形数据
     */
    private void updateWaveform(float[] wave) {
        // Waveform data that arrives in the preparation state is dropped, because measureFragment
        // is null there.
        if (measureFragment != null) {
            measureFragment.showWaveData(wave);
        }
    }

    private void loadPatientData() {
        this.patientData = AppConfig.getInstance().getLastPatientData();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // During measurement, back asks for confirmation through the exit dialog; in any other
        // state it closes the screen at once.
        if (state == stateMeasuring) {
            showExitDialog(false);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from initMonitor and requests a handshake again, the same two
        // calls initMonitor makes first.
        monitor.removeListener2(this);
        monitor.requestHandshake();
    }


    @Override
    protected void initViews() {
        // Labels the right toolbar item that onToolbarMenuClick answers with the video guide; it
        // is visible only in the preparation state.
        setRightText("视频引导");
        // The request completes asynchronously; if permission is refused, a toast is shown and the
        // screen finishes.
        requestRecordPermission();
        if (isRestart) {
            showMeasureState();
        } else {
            showGuideState();
        }
        // The device client is hooked up only after the first fragment has been chosen.
        initMonitor();
    }

    private void requestRecordPermission() {
        new RxPermissions(this).request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> {
            if (!granted) {
                ToastUtils.show(this, "该功能需要录音权限");
                finish();
            }
        });
    }


    /**
     * Each call builds a new fragment instance that replaces whatever is in fragment_container.
     */
    private Fragment showFragment(Class<? extends Fragment> clazz) {
        return replaceFragment(clazz, R.id.fragment_container, null);
    }

    /**
     * The fragment is created by reflection, so its class needs an accessible no-argument
     * constructor. When args is null it gets an empty Bundle, so getArguments is never null in the
     * shown paths. The transaction is committed at once, and the new instance is returned for the
     * callers to cast and keep.
     */
    private Fragment replaceFragment(Class<? extends Fragment> clazz, int id, Bundle args) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment fragment = null;
        try {
            fragment = clazz.newInstance();
            if (args != null) {
                fragment.setArguments(args);
            } else {
                fragment.setArguments(new Bundle());
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        transaction.replace(id, fragment);
        transaction.commit();
        return fragment;
    }

    /**
     * 发送连接状态改变的事件
     */
    private void postConnectionEvent() {
        // Carries the current value of isEquipmentConnected to any EventBus subscriber of
        // VisibilityEvent.
        EventBus.getDefault().post(new EventMessages.VisibilityEvent(isEquipmentConnected));
    }


    /**
     * When getInstance returns null, the whole setup is skipped. Otherwise the listener is removed
     * before being added again, then a handshake is requested and reset(5) is issued, in that
     * order.
     */
    private void initMonitor() {
        monitor = MeasureServiceClient.getInstance();
        if (monitor != null) {
            monitor.removeListener2(this);
            monitor.requestHandshake();
            monitor.addListener2(this);
            monitor.reset(5);
        }
    }

    private void showExitDialog(boolean isDismiss) {
        DialogUtils.showExitDialogDismissable(this, "是否退出测量", isDismiss);
    }

    /**
     * Clearing measureFragment makes later heart-rate and waveform packets be ignored until
     * measuring starts again; the video guide item is shown.
     */
    private void showGuideState() {
        guideFragment = (FetalHeartGuideFragment) showFragment(FetalHeartGuideFragment.class);
        measureFragment = null;
        state = stateGuide;
        setTitle("测量准备");
        setToolbarRightVisible(View.VISIBLE);
    }

    /**
     * guideFragment keeps its old reference here; only measureFragment is used while measuring,
     * and the video guide item is hidden.
     */
    private void showMeasureState() {
        measureFragment = (FetalHeartMeasureFragment) showFragment(FetalHeartMeasureFragment.class);
        state = stateMeasuring;
        setTitle("正在测量");
        setToolbarRightVisible(View.INVISIBLE);
    }

    /**
     * The dialog's only button, labelled for remeasuring, returns to the preparation state before
     * dismissing.
     */
    private void showAlertDialog(String title, String content) {
        DialogHelper.showSimpleDialog(this, title, content, "重新测量",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showGuideState();
                        dialog.dismiss();
                    }
                }, false);
    }

    private void onMeasureFinished() {
        monitor.requestUser();
        // Heart rates come from the measuring fragment, and the patient name and ID come from the
        // data loaded in readIntentData; this screen finishes right after launching the result
        // screen.
        FetalHeartMeasureFinishedActivity.launchForResult(this, REQUEST_MEASURE, recordPath, measureFragment.getHeartRates(), patientData.getPatientName(), patientData.getIdNo());
        finish();
    }

    /**
     * Runs on the main thread. Type 1 starts measuring, 2 finishes, 3 asks the device to reset, 4
     * asks for its version, and 5 shows the disconnect alert and clears isRestart; other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRecord(EventMessages.TypeEvent type) {
        switch (type.type) {
            case 1:
                showMeasureState();
                break;
            case 2:
                onMeasureFinished();
                break;
            case 3:
                monitor.requestReset();
                break;
            case 4:
                monitor.requestVersion();
                break;
            case 5:
                showAlertDialog("提醒", "设备断开,请检查设备是否开启");
                isRestart = false;
                break;
        }
    }

    /**
     * Forwarded only while the measuring fragment exists, so rates that arrive in the preparation
     * state are lost.
     */
    public void setHeartRate(String heartRate) {
        if (measureFragment != null) {
            measureFragment.showHeartRate(heartRate);
        }
    }
}
