/*
 * Runs a weight and body-fat measurement. It seeds the shared BFData singleton with defaults,
 * loads the patient's height from the server, and lets the user override the height with a picker.
 * On Start it registers with the MeasureServiceClient singleton, and handleMessage then handles
 * device discovery, status codes and readings. The first accepted reading opens
 * WeightResultActivity and finishes this screen. setHeight2 keeps the height string and BFData's
 * height equal, and onDestroy unregisters from the client and releases it.
 */
package com.melmebex.huiyi.devices.ui.weight;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.sellarel.mcloud.background.bodyfat.BFData;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.util.DialogUtils;
import com.melmebex.huiyi.util.IdCardUtils;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.common.widget.GifView;
import com.melmebex.huiyi.devices.entity.Metric;
import com.melmebex.huiyi.devices.ui.glucosemeter.GuideDeviceActivity;
import com.melmebex.huiyi.devices.utils.ArrayUtils;
import com.melmebex.huiyi.devices.utils.DialogHelper;
import com.melmebex.huiyi.devices.view.DeviceListDialog;
import com.melmebex.huiyi.mine.widget.WheelDialog;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.android.utils.UiUtils;

import com.github.mzule.activityrouter.annotation.Router;

import app.device.measure.MeasureServiceClient;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Router("weightFat")
public class WeightActivity extends AppBarActivity implements MeasureServiceClient.MeasureListener, View.OnClickListener {
    @BindView(R.id.btn_videoguide)
    LinearLayout btnVideoguide;
    @BindView(R.id.btn_photoguide)
    LinearLayout btnPhotoguide;
    @BindView(R.id.tv_select_height)
    TextView tvSelectHeight;
    @BindView(R.id.gif_view)
    GifView gifView;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.layout_connect_before)
    ScrollView layoutConnectBefore;
    @BindView(R.id.gifview_measuring)
    GifView gifviewMeasuring;

    /**
     * Same object as this, set in initComponents; passed as the Activity or Context from dialogs
     * and callbacks.
     */
    private Activity activity;
    /**
     * Stays null until setup runs, which is why onDestroy checks it before releasing.
     */
    private MeasureServiceClient deviceManager = null;
    private PatientData patient;
    /**
     * Set to true in setup and not reset in this class; it decides whether leaving asks for
     * confirmation.
     */
    private boolean measuring = false;

    /**
     * Height in cm as text, passed to the result screen; setHeight2 keeps it equal to BFData's
     * height.
     */
    String height = "170"; // 默认 输入

    public static void lauch(Activity context) {
        context.startActivity(new Intent(context, WeightActivity.class));
    }


    /**
     * Passing true shows the preparation layout with its title; false hides that layout and
     * switches the title to measuring.
     */
    private void showMeasureState(boolean preparing) {
        layoutConnectBefore.setVisibility(preparing ? View.VISIBLE : View.GONE);
        setTitle(preparing ? "测量准备" : "正在测量");
    }

    @Override
    protected void initViews() {
        setTitle("测量准备");
        setAppBarStyle(4);

        btnPhotoguide.setOnClickListener(this);
        btnVideoguide.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        tvSelectHeight.setOnClickListener(this);

        tvSelectHeight.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        tvStart.setBackgroundResource(R.drawable.bg_rectangle_429fff);

        // The connecting animation is loaded but paused until tapping tv_start resumes it in
        // onClick.
        gifView.setGifResource(R.mipmap.bluetooth_connecting);
        gifView.pause();
    }

    private void confirmExit() {
        // Once a measurement has started, both the back key and btn_back show an exit prompt
        // instead of closing at once.
        if (measuring) {
            DialogUtils.showExitDialog(activity, "是否退出测量");
        } else
            finish();
    }

    @Override
    protected void initData() {
        super.initData();
        // patient supplies the name and id number used by the height request and the result
        // screen, and both dereference it directly.
        patient = AppConfig.getInstance().getLastPatientData();
    }

    private void showErrorDialog(String title, String msg) {
        // The reconnect button runs setup again, which registers the listener and resets the
        // client once more.
        DialogHelper.showDialog(activity, title, msg, "重新连接", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setup();
                dialog.dismiss();
            }
        });
    }

    private void handleMeasureData(String data, int id) {

        // Empty payloads and the literal timeout string are ignored, so neither ends the session.
        if (data.length() == 0)
            return;

        if (data.equals("err time out")) {
            return;
        }

        // Readings are colon-separated; for example, "a:b:c" yields three fields.
        String[] fields = data.split(":");
        StringBuilder infoBuilder = new StringBuilder();

        if (id == 0) {

            // The result screen gets the raw fields, the patient's id number and name, and the
            // current height string. The client is then paused and this activity finished, whose
            // onDestroy also unregisters and releases the client.
            WeightResultActivity.lauch(activity, fields, patient.getIdNo(), patient.getPatientName(), height);
            deviceManager.requestPause();
            activity.finish();


        } else {

            for (int i = 0; i < fields.length; i++) {
                if (i == 0) {
                    infoBuilder.append("total weight:").append(fields[i]).append("kg\r\n");
                } else {
                    infoBuilder.append("baby weight:").append(fields[i]).append("kg\r\n");
                    deviceManager.requestPause();
                }
            }
        }
    }

    /**
     * 查询到多个设备 则弹框选择设备
     */
    private void showDeviceList(String[] addresses, DeviceListDialog.OnItemSelectListener listener) {
        // Items follow the order of the addresses array, and the listener receives the selected
        // address string itself.
        CustomDialog deviceListDialog =
                new DeviceListDialog.Builder(this)
                        .setTitle("发现多个设备")
                        .setItems(ArrayUtils.toStringList(addresses))
                        .setOnItemSelectListener(listener).create();
        deviceListDialog.show();
    }

    /**
     * 选择身高
     */
    private void showHeightPicker() {

        List<String> heights = new ArrayList<>(); // 10 - 239
        for (int i = 0; i < 230; i++) {
            heights.add((10 + i) + "cm");
        }

        // setCenterIndex(160) opens the wheel on 170cm, because the entry at index i reads 10 + i.
        WheelDialog heightPicker = new WheelDialog.Builder(this)
                .setTitle("身高")
                .setShowTip(false)
                .setItems(heights)
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                .setPositiveButton("确定", (dialog, index, item) -> {
                    dialog.dismiss();
                    // Recovers the index from the label: picking "175cm" finds index 165, which
                    // gives 10 + 165 = 175.
                    int height = 10 + heights.indexOf(item.toString());
                    setHeight2(height);
                }).setCenterIndex(160) // 设置默认值
                .create();

        heightPicker.show();
    }

    /**
     * Age comes from the ID card number through IdCardUtils; sex is stored as given.
     */
    private void setAgeAndSex(String idCard, int sex) {
        BFData.getInstance().setAge(IdCardUtils.getAge(idCard));
        BFData.getInstance().setSex(sex);
    }

    /**
     * Defaults written before any reading: age 22, sex 0, height 170, and 0 for the other two
     * values. fetchHeight later replaces the height.
     */
    private void initBodyFatData() {
        BFData.getInstance().setPhysicalQuality(0);
        BFData.getInstance().setGroup(0);
        BFData.getInstance().setAge(22);
        BFData.getInstance().setSex(0);
        BFData.getInstance().setHeight(170);
    }

    // 默认170 从  服务器获取
    private void fetchHeight() {
        // Asks for this patient's "身高" metric with "3". A value such as "172.6" rounds to 173, and
        // any error from the request falls back to 170.
        RemoteApi.getMetric("身高", "3", patient.getPatientName(), patient.getIdNo())
                .subscribe(new Consumer<Metric>() {
                    @Override
                    public void accept(Metric metric) {

                        int height = Math.round(Float.parseFloat(metric.getValue()));

                        setHeight2(height);
                    }
                }, throwable -> {
                    setHeight2(170);
                    throwable.printStackTrace();
                });
    }

    /**
     * Single place that sets the height, so BFData, the label and the height string stay in
     * agreement; the label gets a "cm" suffix.
     */
    private void setHeight2(int height) {
        // 设置 身高
        BFData.getInstance().setHeight(height);
        tvSelectHeight.setText(height+"cm");

        WeightActivity.this.height = String.valueOf(height);

    }

    private void setup() {
        // The flag is set before connecting, so the exit confirmation applies even if the
        // connection later fails.
        measuring = true; // 开始测量 记录 测量状态
        deviceManager = MeasureServiceClient.getInstance();
        // Registers this activity for the callbacks handled in handleMessage; onDestroy removes it
        // again.
        deviceManager.addListener2(this);
        deviceManager.reset(9);
    }

    @Override
    protected void loadData() {
        // 设置 测量人 数据
        initBodyFatData();
        // Order matters: the defaults, including height 170, go in first, so the asynchronous
        // fetch result overwrites them and not the other way round.
        fetchHeight();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight;
    }

    @Override
    protected void initComponents() {
        activity = this;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // With one address, setAddress is called with it directly; with several, the user
            // picks one in the dialog and that string is passed to setAddress.
            case MeasureServiceClient.DEVICE_FOUND: // device addresses found
                String[] addresses = deviceManager.getAddresses();
                if (addresses.length <= 1) {
                    deviceManager.setAddress(addresses[0]);
                } else {
                    showDeviceList(addresses, new DeviceListDialog.OnItemSelectListener() {
                        @Override
                        public void onItemSelect(DialogInterface dialog, String item, int index) {
                            deviceManager.setAddress(item);
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case MeasureServiceClient.MEASURE_DATA: // measurement data
                // Only readings with arg1 == 2 are processed, always with id 0, which leads to the
                // result screen.
                if (msg.arg1 == 2) {
                    String data = (String) msg.obj;
                    handleMeasureData(data, 0);
                }
                break;
            case MeasureServiceClient.MSG_512: // connection status
                // Codes 1007 and 1014 show the same error dialog, restore the preparation layout
                // and hide the measuring animation. Codes 1006 and 1013 only show a dialog. Code
                // 1002 shows a toast, and 1012 shows a toast, requests the device version and
                // switches to the measuring animation. Any other code is ignored.
                switch (msg.arg1) {
                    case 1007:
                        showErrorDialog("连接断开", "连接断开，请检查设备是否正常工作不要离设备太远");
                        showMeasureState(true);
                        gifviewMeasuring.setVisibility(View.GONE);
                        break;
                    case 1014:
                        showErrorDialog("连接断开", "连接断开，请检查设备是否正常工作不要离设备太远");
                        showMeasureState(true);
                        gifviewMeasuring.setVisibility(View.GONE);
                        break;
                    case 1006:
                        showErrorDialog("未发现设备", "未发现设备，请检测设备是否打开");
                        break;
                    case 1013:
                        showErrorDialog("连接失败", "连接失败，请检查设备是否打开且正常连接");
                        break;
                    case 1002:
                        ToastUtils.showShortToast(activity, "开始搜索设备");
                        break;
                    case 1012:
                        ToastUtils.showShortToast(activity, "设备连接成功");
                        deviceManager.requestVersion();
                        showMeasureState(false); // 隐藏准备界面
                        gifviewMeasuring.setVisibility(View.VISIBLE); // 显示 测量界面
                        gifviewMeasuring.setGifResource(R.mipmap.gif_weight_measuring);
                        gifviewMeasuring.resume();
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Drops rapid repeat taps before any action, so a double tap does not run setup twice.
        if (UiUtils.isFastClick())
            return;

        switch (v.getId()) {
            case R.id.btn_videoguide:
                // 测量指南
                BroswerActivity.launch(activity, UrlUtils.appendSpmParam(UrlUtils.appendGroupNameParams(UrlConfig.current().getDeviceBean().getVideo(), "3"), "android.weight"));
                break;
            case R.id.btn_photoguide:
                GuideDeviceActivity.lauch(this, 3);
                // 图文指南
                break;
            case R.id.tv_start:
                // setup starts the connection, and the paused connecting animation then begins
                // playing.
                setup();
                gifView.resume();
                // 测量
                break;
            case R.id.tv_select_height:
                showHeightPicker();
                break;
            case R.id.btn_back:
                confirmExit();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is null when Start was never tapped, and then there is nothing to release.
        if (deviceManager != null) {
            deviceManager.removeListener2(this);
            deviceManager.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through confirmExit, so it never finishes the
        // activity without that check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
