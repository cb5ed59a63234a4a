/*
 * Blood-oxygen measurement screen driven by messages from the shared MeasureServiceClient.
 * initView fetches the client, registers this activity as its listener and checks Bluetooth, which
 * resets the client; it then shows the guide fragment. startMeasure swaps the guide for the live
 * wave view and timer. handleMessage reacts to scan and connection codes, lets the user pick among
 * several device addresses, and shows "spo2;heartRate" readings. It enables the finish button once
 * both readings are nonzero, and raises retry dialogs for battery or finger warnings.
 * measureStarted decides whether back and the first toolbar item ask to confirm or simply finish.
 */
package com.melmebex.huiyi.devices.ui.oximeter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.util.DialogUtils;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.devices.ui.oximeter.fragment.OximeterGuideFragment;
import com.melmebex.huiyi.devices.utils.DialogHelper;
import com.melmebex.huiyi.devices.utils.ArrayUtils;
import com.melmebex.huiyi.devices.utils.ble.BleManager;
import com.melmebex.huiyi.devices.view.DeviceListDialog;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.android.utils.UiUtils;

import app.device.measure.MeasureServiceClient;

import com.github.mzule.activityrouter.annotation.Router;

import com.yauntu.libdevice.view.OxygenWaveViewUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Routed under the name bloodOxygen. The activity is both the client's message listener and the
 * finish button's click handler.
 */
@Router("bloodOxygen")
public class OximeterActivity extends AppBarActivity implements
        MeasureServiceClient.MeasureListener, View.OnClickListener {
    
    private static final String TAG = "OximeterActivity";
    
    private BleManager bleManager;
    
    private OximeterGuideFragment guideFragment;
    
    
    private CustomDialog dialog;
    
    @BindView(R.id.fragment_container)
    FrameLayout frameLayout;
    
    @BindView(R.id.layout_measure)
    LinearLayout layoutMeasure;
    
    @BindView(R.id.time_count)
    Chronometer timeCount;
    
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    
    @BindView(R.id.tv_oximeter)
    TextView tvOximeter;
    
    @BindView(R.id.tv_heartrate)
    TextView tvHeartrate;
    
    /**
     * Null until initView runs; onDestroy checks it before unregistering.
     */
    private MeasureServiceClient device = null;
    // 测量的结果
    private String measureResult;
    
    
   
    private boolean measuring = false;// 是否在测量中
    
    /**
     * Set by startMeasure and by the retry button. Once true, leaving the screen goes through a
     * confirmation dialog.
     */
    private boolean measureStarted = false;// 是否开始测量
    
 
    
    /**
     * Stops retry dialogs from stacking; the dialog's dismiss listener clears it.
     */
    boolean retryDialogShowing = false;
    
    private static final String MEASURE_STATE_READY = "测量准备";
    private static final String MEASURE_STATE_MEASURING = "正在测量";


    private Activity activity;
    
    private OxygenWaveViewUtil waveView;
    
    private PatientData patient;
    
    private void exitOrConfirm() {
        if (measureStarted) {
            DialogUtils.showExitDialog(activity, "是否退出测量");
        } else {
            finish();
        }
    }

    /**
     * Returns the UI to the prepare state and stops the guide button's loading indicator.
     */
    private void resetMeasure(){
        setMeasureState(true);
        guideFragment.stopButtonLoading();
    }
    
    private void onDeviceConnected() {
        guideFragment.setButtonIdle();
    }
    
    /**
     * Forwards a result string to the wave view's static worker handler. If that handler has not
     * been created yet, the data is dropped.
     */
    private void sendWaveData(String result) {
        if (OxygenWaveViewUtil.workerHandler != null) {
            Message msg = OxygenWaveViewUtil.workerHandler.obtainMessage();
            if (msg != null) {
                msg.obj = result;
                msg.sendToTarget();
            }
        }
    }
    
    @Override
    protected int getLayoutId() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        return R.layout.activity_oximeter;

    }
    
    /**
     * Creates the wave view only once. Its size comes from the w700 and h600 dimensions, truncated
     * to whole pixels.
     */
    private void addWaveView() {
        if (waveView == null) {
            waveView = new OxygenWaveViewUtil(activity, null,
                    (int) (getResources()
                            .getDimension(R.dimen.w700)), (int) (getResources()
                    .getDimension(R.dimen.h600)));
            waveLayout.addView(waveView);
        }
    }
    
    /**
     * setMeasureState nulls the field after this call, so the next addWaveView builds a fresh
     * view.
     */
    private void removeWaveView() {
        waveLayout.removeView(waveView);
    }
    
    private Fragment addFragment(Class<? extends Fragment> clz) {
        
        return replaceFragment(clz, R.id.fragment_container, null);
    }
    
    /**
     * Instantiates the fragment through its no-argument constructor and always sets arguments (an
     * empty Bundle if none are passed). commit() only schedules the transaction, so the returned
     * fragment exists but its views may not yet be created.
     */
    private Fragment replaceFragment(Class<? extends Fragment> clz, int container,
            Bundle args) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Fragment fragment = null;
        try {
            fragment = clz.newInstance();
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
        transaction.replace(container, fragment);
        transaction.commit();
        return fragment;
    }
    
    @BindView(R.id.layout_wave)
    LinearLayout waveLayout;
    
    
    /**
     * true shows the guide container, the toolbar's right item, the ready title, and drops the
     * wave view. false hides the container, makes the right item INVISIBLE so it keeps its space,
     * sets the measuring title and adds the wave view.
     */
    private void setMeasureState(boolean prepare) {
        frameLayout.setVisibility(prepare ? View.VISIBLE : View.GONE);
        setToolbarRightVisible(prepare ? View.VISIBLE : View.INVISIBLE);
        setTitle(prepare ? MEASURE_STATE_READY : MEASURE_STATE_MEASURING);
        if (prepare) {
            removeWaveView();
            waveView = null;
        } else {
            addWaveView();
        }
    }
    
    /**
     * Retry asks the client for its version again and marks measurement as started. The dismiss
     * listener resets the guard however the dialog closes.
     */
    private void showRetryDialog(String content) {
        if (!retryDialogShowing) {
            retryDialogShowing = true;
            dialog = DialogHelper.showExitDialog(activity, "提醒", content, "重试",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            device.requestVersion();
                            measureStarted = true;
                            dialog.dismiss();
                        }
                    },
                    dialogInterface -> {
                        retryDialogShowing = false;
                    },
                    true);
        }
        
    }
    
    @Override
    public void handleMessage(Message message) {
        // For MSG_512, arg1 selects the reaction. 1002 only toasts. 1012 toasts and makes the
        // guide button idle. 1007 and 1014 reset to the prepare state and offer a retry. 1006 and
        // 1013 only offer a retry.
        switch (message.what) {
            case MeasureServiceClient.MSG_512:
                switch (message.arg1) {
                    case 1002:
                        // 开始扫描了
                        ToastUtils.showShortToast(activity, "开始搜索设备");
                        break;
                    case 1012:
                        ToastUtils.showShortToast(activity, "设备连接成功");
                        onDeviceConnected();
                        break;
                    case 1007:
                    case 1014:
                        resetMeasure();
                        showErrorDialog("设备断开,请检查设备是否开启");
                        break;
                    case 1006:
                    case 1013:
                        showErrorDialog("未发现可连接的设备,请检查设备是否开启");
                        break;
                }
                break;
            
            // A single address is used directly. With two or more, the user picks one from a
            // dialog and the choice is passed to the client.
            case MeasureServiceClient.DEVICE_FOUND: // 发现多个设备
                final String[] addresses = device.getAddresses();
                if (addresses.length <= 1) {
                    device.setAddress(addresses[0]);
                } else {
                    showDeviceList(addresses, new DeviceListDialog.OnItemSelectListener() {
                        @Override
                        public void onItemSelect(DialogInterface dialog, String address, int which) {
                            device.setAddress(address);
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case MeasureServiceClient.MEASURE_DATA:
                switch (message.arg1) {
                    // obj holds "spo2;heartRate". For example, "98;72" stores 98 and 72, and
                    // because both are nonzero the finish button gets its listener and blue
                    // background. "0;72" leaves the button disabled. Non-numeric text throws
                    // inside the try, but the labels below are still updated.
                    case 2: // 测量中
                        String log = "handleMessage: measure=" + message.obj.toString()
                                + "+msg.arg2="
                                + message.arg2;
                        
                        String[] strings = ((String) message.obj).split(";");
                        if (strings != null && strings.length == 2) {
                            try {
                                spo2Value = strings[0];
                                heartRateValue = strings[1];
                                if (Integer.valueOf(spo2Value) != 0
                                        && Integer.valueOf(
                                        heartRateValue) != 0) {
                                    tvFinish.setOnClickListener(this);
                                    tvFinish.setBackgroundResource(
                                            R.drawable.bg_rectangle_429fff);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            
                            tvOximeter.setText(strings[0]);
                            tvHeartrate.setText(strings[1]);
                        }
                        
                        // arg2 carries a device warning. 3, 1 and 2 each raise a retry dialog with
                        // their own message. When isFastClickWithin reports true, the method
                        // returns early and the dialog is skipped.
                        switch (message.arg2) {
                            case 3:
                                if(UiUtils.isFastClickWithin(1000)){
                                    return;
                                }
                                showRetryDialog("电池电量低，并且您的手指未插入血氧仪");
                                break;
                            case 1:
                                if(UiUtils.isFastClickWithin(1000)){
                                    return;
                                }
                                showRetryDialog("血氧仪电量不足");
                                break;
                            case 2:
                                if(UiUtils.isFastClickWithin(2000)){
                                    return;
                                }
                                showRetryDialog("您的手指未插入血氧仪");
                                break;
                        }
                        break;
                    // The final result only feeds the wave view; it does not change the numeric
                    // labels.
                    case 6: // 结果
                        measureResult = (String) message.obj;
                        sendWaveData(measureResult);
                        log = "handleMessage: result=" + measureResult;
                        
                        break;
                }
                break;
        }
        
    }
    
    /**
     * Retry calls setup, which resets the client.
     */
    private void showErrorDialog(String messsage) {
    
        DialogHelper.showDialog(activity, "提醒", messsage, "重试", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setup();
                dialog.dismiss();
            }
        });
    }
    
    private void showDeviceList(String[] devices, final DeviceListDialog.OnItemSelectListener listener){
        new DeviceListDialog.Builder(OximeterActivity.this)
                .setTitle("发现多个设备")
                .setItems(ArrayUtils.toStringList(devices))
                .setOnItemSelectListener(listener)
                .create()
                .show();
    }
    
    String spo2Value,heartRateValue;
    
    /**
     * Throttled against repeat taps. Finish stops the timer, sends requestUser, and opens the
     * result screen with the last stored readings and the patient's name and id.
     */
    @Override
    public void onClick(View v) {
        if (UiUtils.isFastClick()) {
            return;
        }
        
        switch (v.getId()) {
            case R.id.tv_finish:
                timeCount.stop();// 停止计时器
                device.requestUser();
                OximeterResultActivity.lauch(activity,spo2Value,heartRateValue,patient.getPatientName(),patient.getIdNo());
                break;
        }
    }

    private void startTimer(){
        // Using the current elapsed time as the base makes the chronometer start from zero.
        timeCount.setBase(SystemClock.elapsedRealtime());
        timeCount.start();//开始计时
    }

    private void stopTimer(){
        timeCount.stop();
    }
    
    /**
     * setup runs only when Bluetooth is already on. Otherwise a dialog either turns the adapter on
     * directly or opens the system Bluetooth settings, and setup is not called from either button.
     */
    private void checkBluetooth(){
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            // 蓝牙未开启
            DialogHelper.showDialogWithButton(activity, "提醒", "您的蓝牙功能未开启", "重试", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    BluetoothAdapter.getDefaultAdapter().enable();
                }
            }, "设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();// 去设置界面
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                }
            });
        } else {
            setup();
        }
        
    }
    
    public static final void lauch(Activity activity) {
        activity.startActivity(new Intent(activity, OximeterActivity.class));
        UiUtils.applyTransition("right-in", activity);
    }
    
    /**
     * Runs on the main thread whenever a ReadyEvent is posted, and repeats the Bluetooth check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveBluetoothState(EventMessages.ReadyEvent readyEvent) {
        checkBluetooth();
    }
    
    /**
     * Resets the client with argument 2. It is reached at start-up and from the error dialog's
     * retry.
     */
    private void setup() {
        device.reset(2);
    }
    
    /**
     * Sets the flag before swapping the UI, so an exit from this point on asks for confirmation.
     * The version request and timer start together with the visible measuring layout.
     */
    public void startMeasure() {
        measureStarted = true;
        setMeasureState(false);
        layoutMeasure.setVisibility(View.VISIBLE);
        device.requestVersion();
        startTimer();
        measuring = !measuring;
    }
    
    @Override
    protected void onInitData() {
        
    }
    
    /**
     * Index 0 exits or asks to confirm. Any other index opens the configured video URL, with group
     * and spm parameters appended, in the in-app browser.
     */
    @Override
    protected void onToolbarMenuClick(int index) {
        if (index == 0) {
            exitOrConfirm();
        } else {
            String url = UrlUtils.appendGroupNameParams(UrlConfig.current()
                            .getDeviceBean().getVideo(),
                    "1");
            url = UrlUtils.appendSpmParam(url,"android.oximeter");
            BroswerActivity.launch(activity, url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
    /**
     * Loads the last patient, whose name and id go to the result screen, and registers with
     * BleManager; onDestroy unregisters.
     */
    @Override
    protected void initData() {
        super.initData();
        patient = AppConfig.getInstance().getLastPatientData();
        bleManager = BleManager.getInstance();
        bleManager.register(this);
    }
    
    /**
     * The listener is added before checkBluetooth so messages triggered by setup reach this
     * activity. The guide fragment is stored because onDeviceConnected and resetMeasure call into
     * it.
     */
    @Override
    protected void initView() {
        activity = this;
        setTitle(MEASURE_STATE_READY);
        setRightText("视频引导");
        
        device = MeasureServiceClient.getInstance();
        device.addListener2(this);
        checkBluetooth();
        addWaveView();
        guideFragment = (OximeterGuideFragment) addFragment(OximeterGuideFragment.class);
    }
    
    /**
     * Removes the listener before requesting the handshake, so replies to that request are not
     * delivered to the finishing activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (device != null) {
            device.removeListener2(this);
            device.requestHandshake();
        }
        if (bleManager != null) {
            bleManager.unregister(this);
        }
       
    }
    
    /**
     * Consumes back so exiting always goes through exitOrConfirm.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitOrConfirm();
            return true;// 自行处理返回按钮
        }
        return super.onKeyDown(keyCode, event);
    }
    
}
