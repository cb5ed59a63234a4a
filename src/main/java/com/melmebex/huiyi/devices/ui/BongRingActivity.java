/*
 * Runs the set-up steps before connecting a ring device: choose a patient, enter height and
 * weight, then confirm the connection. bindData fetches the patient list. patientNames holds one
 * display label per entry of patients at the same index, and selectedIndex points into both lists.
 * A wheel picker changes the selection, and the next button checks the numbers, swaps to the
 * connect panel and checks Bluetooth. checkBluetooth turns the start button on or off. Start only
 * resumes the searching animation, and confirm passes deviceAddress and deviceSn to connectDevice.
 * Back always goes through an exit confirmation.
 */
package com.melmebex.huiyi.devices.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.util.DialogUtils;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.common.widget.GifView;
import com.melmebex.huiyi.common.widget.IconFontView;
import com.melmebex.huiyi.devices.utils.DialogHelper;
import com.melmebex.huiyi.mine.widget.WheelDialog;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.android.utils.NetworkUtils;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.android.utils.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BongRingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    IconFontView btnBack;
    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_connect_before)
    TextView tvConnectBefore;
    @BindView(R.id.layout_connect)
    LinearLayout layoutConnect;
    @BindView(R.id.gif_view)
    GifView gifView;
    @BindView(R.id.tv_start)
    TextView tvStart;
    @BindView(R.id.tv_patient_name)
    TextView tvPatientName;
    @BindView(R.id.tv_height)
    EditText tvHeight;
    @BindView(R.id.tv_weight)
    EditText tvWeight;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.layout_info_after)
    LinearLayout layoutInfoAfter;
    @BindView(R.id.layout_connect_confirm)
    LinearLayout layoutConnectConfirm;
    Activity activity;
    /**
     * Name shown for the chosen patient, taken from patients at selectedIndex.
     */
    String selectedName = "";
    /**
     * Display labels built in loadPatients, one per patient in the same order, so a label's
     * position is also its patient index.
     */
    List<String> patientNames;
    List<PatientData> patients;
    /**
     * Weight and height are set only when both fields parse in saveInfoAndNext.
     */
    float weight;
    int height;

    /**
     * Index into patients and patientNames for the current choice; it starts at 0 and is updated
     * by the default flag, the first-entry fallback or the picker.
     */
    int selectedIndex = 0;
    /**
     * Address and serial start empty and are passed as they are to connectDevice when confirm is
     * tapped.
     */
    String deviceAddress = "";
    String deviceSn = "";


    @Override
    protected void initComponents() {
        activity = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bong_ring;
    }

    /**
     * Hides the history entry and loads the connecting animation paused, so it moves only after
     * start is tapped.
     */
    @Override
    protected void initViews() {
        findViewById(R.id.view_history).setVisibility(View.GONE);
        gifView.setGifResource(R.mipmap.bluetooth_connecting);
        gifView.pause();
        btnBack.setOnClickListener(this);
        tvPatientName.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvStart.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    /**
     * Returns to the info page, resets the connect panel to its confirm state and stops the
     * animation; used after a new patient is picked.
     */
    private void showInfoPage() {
        layoutInfo.setVisibility(View.VISIBLE);
        layoutInfoAfter.setVisibility(View.GONE);
        showConnectConfirm();
        gifView.pause();
    }

    /**
     * The connect panel has two states: this one shows the Bluetooth tip with the confirm buttons,
     * and showConnectTip shows the device-light tip with the connect area.
     */
    private void showConnectConfirm() {
        tvConnectBefore.setText(R.string.ble_tip);
        layoutConnectConfirm.setVisibility(View.VISIBLE);
        layoutConnect.setVisibility(View.GONE);
    }

    private void showConnectTip() {
        tvConnectBefore.setText(R.string.tip_device_light);
        layoutConnectConfirm.setVisibility(View.GONE);
        layoutConnect.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindData() {

        loadPatients();
    }

    /**
     * The error consumer shows the throwable's message when a network is available, and a
     * check-your-network hint otherwise.
     */
    private void loadPatients() {
        RemoteApi.getPatients("").subscribe(new Consumer<List<PatientData>>() {
            @Override
            public void accept(List<PatientData> mPatientList) {
                // A null or empty list opens a dialog whose only button closes this screen, while
                // the code below still runs.
                if (mPatientList == null || mPatientList.size() == 0) {
                    new CustomDialog.Builder(activity)
                            .setTitle("提醒")
                            .setMessage("未获取到就诊人信息，请去我的就诊人页面添加")
                            .setNegativeButton("我知道了", (dialog, which) -> {
                                dialog.dismiss();
                                finish();
                            }).create().show();
                }
                patients = mPatientList;
                patientNames = new ArrayList<>();
                for (int i = 0; i < patients.size(); i++) {
                    String name = mPatientList.get(i).getPatientName();
                    String no = mPatientList.get(i).getIdNo();
                    // Label format is name, two spaces, an optional label for children, a
                    // full-width colon and the ID number; an adult "A" with ID "123" becomes "A
                    // ：123".
                    if (mPatientList.get(i).isChild()) {
                        patientNames.add(name + "  监证号：" + no);
                    } else {
                        patientNames.add(name + "  ：" + no);
                    }

                    // A patient flagged as default is selected; if several are flagged, the last
                    // one in the list wins.
                    if (mPatientList.get(i).isDefaultX()) {
                        selectedName = mPatientList.get(i).getPatientName();
                        tvPatientName.setText(selectedName);
                        selectedIndex = i;
                    }
                }
                // With no default flagged, the name view is still empty, so the first patient is
                // chosen with index 0.
                if (patients != null && patients.size() > 0) {
                    if (TextUtils.isEmpty(tvPatientName.getText().toString())) {
                        selectedName = patients.get(0).getPatientName();
                        tvPatientName.setText(selectedName);
                        selectedIndex = 0;
                    }
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // The error consumer shows the throwable's message when a network is available,
                // and a check-your-network hint otherwise.
                if (NetworkUtils.isConnected(getContext())) {
                    ToastUtils.showShortTextAlias(getContext(), throwable.getMessage());
                } else {
                    ToastUtils.showShortTextAlias(getContext(), "请检查网络连接");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                DialogUtils.showExitDialog(activity, "是否退出测量");
                break;
            // patientNames is null until the patient load succeeds, so tapping early leads to the
            // empty-list dialog in showPatientPicker.
            case R.id.tv_patient_name:
                showPatientPicker(patientNames);
                break;
            case R.id.tv_next:
                saveInfoAndNext();
                break;
            // Start only shows a toast and resumes the animation; whether it responds at all
            // depends on checkBluetooth.
            case R.id.tv_start:
                ToastUtils.showCenteredText(activity, "开始搜索设备");
                gifView.resume();
                break;
            // Cancel puts the connect panel back to its confirm state.
            case R.id.tv_cancle:
                showConnectConfirm();
                break;
            // Confirm passes the current address and serial, which are empty strings unless
            // assigned.
            case R.id.tv_confirm:
                connectDevice(deviceAddress,deviceSn);
                break;
        }
    }

    /**
     * Null or empty names open a dialog that closes this screen; otherwise a wheel dialog lists
     * the labels.
     */
    private void showPatientPicker(List<String> names) {
        if (names == null || names.size() <= 0) {
            new CustomDialog.Builder(activity)
                    .setTitle("提醒")
                    .setMessage("暂无就诊人列表，请到就诊人页面添加")
                    .setNegativeButton("好的", (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    }).create().show();
            return;
        }
        new WheelDialog.Builder(this).setTitle("请选择就诊人").setItems(names)
                .setPositiveButton("确定", (dialog, which, item) -> {
                    dialog.dismiss();
                    // Maps the chosen label back to its index by string match; the last match
                    // wins, and if no label matches, the previous selectedIndex is kept.
                    for (int i = 0; i < names.size(); i++) {
                        if (names.get(i).equals((String) item)) {
                            selectedIndex = i;
                        }
                    }
                    selectedName = patients.get(selectedIndex).getPatientName();
                    if (tvPatientName != null) {

                        tvPatientName.setText(selectedName);
                    }
                    // Picking a patient sends the user back to the info page, even from the
                    // connect page.
                    showInfoPage();
                }).setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
    }

    private void saveInfoAndNext() {
        // Weight must parse as a float and height as an integer. Empty or other text shows a hint
        // before the patient check runs.
        try {
            // Worked case: weight "62.5" and height "170" both parse, but height "170.5" fails
            // Integer.valueOf and shows the hint.
            weight = Float.valueOf(tvWeight.getText().toString());
            height = Integer.valueOf(tvHeight.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtils.showCenteredText(activity, "请输入正确的身高和体重");
            return;
        }
        // patients stays null while the remote load has not delivered, so moving on is blocked
        // until it has.
        if (patients == null) {
            ToastUtils.showCenteredText(activity, "就诊人信息不能为空");
            return;
        }
        // Swaps to the connect page in the confirm state, matching showConnectConfirm, then
        // decides whether start can be used.
        layoutInfo.setVisibility(View.GONE);
        layoutInfoAfter.setVisibility(View.VISIBLE);
        layoutConnect.setVisibility(View.GONE);
        layoutConnectConfirm.setVisibility(View.VISIBLE);
        tvConnectBefore.setText(R.string.ble_tip);
        checkBluetooth();
    }

    /**
     * Opens this screen with no extras, since the patient is chosen here, and applies the
     * "right-in" transition after the start call.
     */
    public static void lauch(Activity activty) {
        Intent intent = new Intent(activty, BongRingActivity.class);
        activty.startActivity(intent);
        UiUtils.applyTransition("right-in", activty);
    }

    /**
     * 检测本地蓝牙是否开启
     */
    private void checkBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            //蓝牙未打开
            tvStart.setOnClickListener(null);
            tvStart.setBackgroundResource(R.drawable.bg_rectangle_cccccc);
            DialogHelper.showDialogWithButton(activity, "提醒", "您的蓝牙功能未开启", "重试", (dialog, which) -> {
                dialog.dismiss();
                // Enabling completes asynchronously, so start is re-enabled once the request is
                // accepted.
                if (BluetoothAdapter.getDefaultAdapter().enable()) {
                    tvStart.setOnClickListener(this);
                    tvStart.setBackgroundResource(R.drawable.bg_rectangle_429fff);
                }
            }, "设置", (dialog, which) -> {
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
            });
        } else {
            // With Bluetooth on, start gets its listener and the blue background.
            tvStart.setOnClickListener(this);
            tvStart.setBackgroundResource(R.drawable.bg_rectangle_429fff);
        }
    }

    private void resetConnect() {

    }

    private void connectDevice(String address, String sn) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that leaving goes through the exit dialog; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.showExitDialog(activity, "是否退出测量");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
