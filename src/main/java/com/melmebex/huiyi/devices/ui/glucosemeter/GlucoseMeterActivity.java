/*
 * Runs one blood glucose measurement. The user first picks a measurement state from a list and can
 * switch the diabetic type. The screen then resets the shared MeasureServiceClient and steps
 * through three guide screens as device messages arrive in handleMessage. Connection codes under
 * MSG_512 move the guide forward or back, while MEASURE_DATA messages with flag 2 go to
 * handleMeasureResult. That method either opens the result page with the value, chosen state and
 * diabetic type, or shows an exit-or-continue alert. The measuring flag decides whether Back asks
 * before leaving, and onDestroy removes the listener and releases the client.
 */
package com.melmebex.huiyi.devices.ui.glucosemeter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.crazysunj.rvdivider.LinearDividerItemDecoration;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.util.DialogUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.devices.adapter.MeasureStateAdapter;
import com.melmebex.huiyi.devices.entity.SelectBean;
import com.melmebex.huiyi.devices.utils.DialogHelper;
import com.melmebex.huiyi.mine.widget.WheelDialog;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.android.utils.UiUtils;

import app.device.measure.MeasureServiceClient;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 血糖仪测量页
 */
@Router("bloodSugar")
public class GlucoseMeterActivity extends AppBarActivity
        implements View.OnClickListener, MeasureServiceClient.MeasureListener {
    @BindView(R.id.btn_videoguide)
    LinearLayout btnVideoguide;
    @BindView(R.id.btn_photoguide)
    LinearLayout btnPhotoguide;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.tv_guide)
    TextView tvGuide;
    @BindView(R.id.layout_selected)
    LinearLayout layoutSelected;
    @BindView(R.id.tv_diabeticdesc)
    TextView tvDiabetic;


    Activity activity;
    MeasureStateAdapter measureStateAdapter;
    /**
     * Text of the chosen measurement state, set on item click and passed to the result page.
     */
    String slice;
    /**
     * One of the two wheel options; initPage starts it as 非糖尿病 (non-diabetic), and it is forwarded
     * to the result page.
     */
    String diabeticType;
    String tag = "GlucoseMeterActivity";
    int selectedPosition = 0;
    private PatientData patient;
    private MeasureServiceClient deviceManager = null;
    /**
     * Gate that keeps at most one alert from showAlertDialog open. It is cleared when an alert is
     * shown and set again by either of its buttons, so error messages that arrive while the alert
     * is open are dropped.
     */
    boolean canShowDialog=true;
    /**
     * Set true only by connection code 1012 and never reset here, so after that Back always asks
     * before leaving.
     */
    private boolean measuring = false;
    /**
     * Asks for RECORD_AUDIO when the page starts; if it is refused, a toast says the feature needs
     * it and the page closes.
     */
    private void requestAudioPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .request("android.permission.RECORD_AUDIO").subscribe((granted) -> {
            if(!granted){
                ToastUtils.show(activity,"该功能需要录音权限");
                finish();
            }
        });
    }

    /**
     * Before the meter connects, Back simply closes the page; after that, an exit confirmation is
     * shown instead.
     */
    private void confirmExit() {
        if (measuring) {
            DialogUtils.showExitDialog(activity,"是否退出测量");
        } else {
            finish();
        }
    }

    /**
     * 测量结果处理
     */
    private void handleMeasureResult(int errorCode, String result) {
        // Only the high nibble of errorCode picks the case, so 0x53 and 0x5F both give 80 (0x50),
        // a finished measurement. Values with no case, such as 0 or 48, do nothing.
        switch (errorCode & 0xF0) {
            case 80: {
                        //测量完成
                if (result.contains("mmol")) {
                    // Splitting "5.6mmol/L" gives ["5.6", "/L"], so 5.6 is sent on. A string
                    // ending in "mmol", such as "5.6mmol", yields one element because String.split
                    // drops trailing empty strings, so it falls to the low/high check instead.
                    String[] splitResult = result.split("mmol");
                    if (splitResult.length >= 2 && splitResult[0].length() > 0) {
                        openResult(activity, splitResult[0],patient.getIdNo(),patient.getPatientName());
                    } else {
                        // Without a usable number, the text is checked for 过低 (too low) or 过高 (too
                        // high); if neither is present, nothing is shown.
                        if (result.contains("过低")) {
                            showAlertDialog("血糖值过低", "退出检测", "继续检测");
                        } else if (result.contains("过高")) {
                            showAlertDialog("血糖值过高", "退出检测", "继续检测");
                        }

                    }
                } else {
                    if (result.contains("过低")) {
                        showAlertDialog("血糖值过低", "退出检测", "继续检测");
                    } else if (result.contains("过高")) {
                        showAlertDialog("血糖值过高", "退出检测", "继续检测");
                    }
                }
                break;
            }
            // Cases 96 to 192 (0x60 to 0xC0) each raise an alert whose buttons quit or resume
            // measuring; 176, 208, 224 and 240 share one message.
            case 96: {
                showAlertDialog("血糖仪温度过高", "退出检测", "继续检测");
                break;
            }
            case 112: {
                showAlertDialog("血糖仪温度过低", "退出检测", "继续检测");
                break;
            }
            case 128: {
                showAlertDialog("请更换新试纸", "退出检测", "继续检测");
                break;
            }
            case 144: {
                showAlertDialog("试纸未放入或被取出", "退出检测", "继续检测");
                break;
            }
            case 160: {
                showAlertDialog("\u91c6\u8840\u91cf\u4e0d\u8db3", "退出检测", "继续检测");
                break;
            }
            case 176:
            case 208:
            case 224:
            case 240:{
                showAlertDialog("血糖仪可能故障", "退出检测", "继续检测");
                break;
            }
            case 192: {
                showAlertDialog("血糖仪电量不足", "退出检测", "继续检测");
                break;
            }
            // 16 and 32 (0x10, 0x20) raise no alert and only move the guide to step two or step
            // three.
            case 16: {
                showPhotoGuide();
                break;
            }
            case 32: {
                showVideoGuide();
                break;
            }
        }
    }

    /**
     * 构建选择测量状态栏数据
     */
    private List<SelectBean> buildSelectBeans(String[] data) {
        // Builds one unselected bean per string, in array order; an empty array gives an empty
        // list.
        List<SelectBean> list = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            SelectBean selectBean = new SelectBean();
            selectBean.setSelected(false);
            selectBean.setS(data[i]);
            list.add(selectBean);
        }
        return list;
    }

    /**
     * 打开测量结果展示页
     */
    private void openResult(Activity activity, String resultValue, String patientIdNo,String patientName) {
        // Both checks show a toast and return without closing, so the page stays open for another
        // try. Only a non-empty value together with a patient ID and name launches the result page
        // and finishes this one.
        if (TextUtils.isEmpty(resultValue)) {
            ToastUtils.show(GlucoseMeterActivity.this,"测量信息无效，请重新测试");
            return;
        }

        if (TextUtils.isEmpty(patientIdNo) || TextUtils.isEmpty(patientName)) {
            ToastUtils.show(GlucoseMeterActivity.this,"就诊人信息为空,请检查就诊人信息");
            return;
        }

        GlucoseMeterResultActivity.lauch(activity, resultValue, patientIdNo,patientName,slice,diabeticType);
        finish();
    }

    private void initRecycleView() {

        // The header row is a fixed caption, and the selectable rows come from
        // R.array.measureStates.
        measureStateAdapter = new MeasureStateAdapter();

        View measureHeader = LayoutInflater.from(this).inflate(R.layout.item_measurestate_head,
                (ViewGroup) recycleView.getParent(),false);
        TextView measureState = (TextView) measureHeader.findViewById(R.id.tv_measurestate);
        measureState.setTextColor(getResources().getColor(R.color.gray_999999));
        measureState.setText("选择测量状态");
        measureStateAdapter.addHeaderView(measureHeader);


        String[] states = getResources().getStringArray(R.array.measureStates);
        List<SelectBean> stateList = buildSelectBeans(states);
        measureStateAdapter.setNewData(stateList);


        // Choosing a state marks only that row as selected, stores its text in slice and swaps the
        // list for the guide panel. Only after that does it call setup, so the device is reset
        // once a state exists for the result page.
        measureStateAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            selectedPosition = position;
            updateSelection(stateList, position);
            adapter.notifyDataSetChanged();
            slice = stateList.get(position).getS();
            //显示测量步骤指南
            recycleView.setVisibility(View.GONE);
            tvDiabetic.setVisibility(View.GONE);
            layoutSelected.setVisibility(View.VISIBLE);
            setup();
            showMeasureGuide();
        });

        recycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycleView.setAdapter(measureStateAdapter);

        recycleView.addItemDecoration(new LinearDividerItemDecoration.Builder().color(
                getResources().getColor(R.color.color_D8D8D8)).build());
        recycleView.setBackgroundResource(R.drawable.back_stroke);
    }

    private void showDiabeticType(String type){
        // The same TextView opens the type picker in onClick.
        tvDiabetic.setText(type+">>");
    }

    /**
     * Single-choice rule: only the clicked index ends up true, and a position outside the list
     * leaves every bean false.
     */
    private void updateSelection(List<SelectBean> list, int position) {
        for (int i = 0; i < list.size(); i++) {
            if (i == position) {
                list.get(i).setSelected(true);
            } else {
                list.get(i).setSelected(false);
            }

        }
    }

    /**
     * 显示测量步骤指南
     */
    private void showMeasureGuide(){
        ivGuide.setImageResource(R.mipmap.iv_glucose_guide1);
        tvGuide.setText(R.string.glucose_guide1);
    }

    /**
     * 显示第二步测量指南
     */
    private void showPhotoGuide() {
        ivGuide.setImageResource(R.mipmap.iv_glucose_guide2);
        tvGuide.setText(R.string.glucose_guide2);
    }
    /**
     * 显示第三步测量指南
     */
    private void showVideoGuide() {
        ivGuide.setImageResource(R.mipmap.iv_glucose_guide3);
        tvGuide.setText(R.string.glucose_guide3);
        // Step three also calls requestVersion, as do the alert's continue button and connection
        // code 1012.
        deviceManager.requestVersion();
    }

    /**
     * 提醒
     */
    private void showAlertDialog(String tips,String exitText,String continueText) {
        if(canShowDialog){
            // The exit button closes the page, and the continue button calls requestVersion and
            // reopens the gate. The gate closes right after the dialog is requested, so a second
            // call before any button press shows nothing.
            DialogHelper.showDialogWithButton(this, "提醒", tips, exitText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    canShowDialog=true;
                    finish();
                }
            }, continueText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    deviceManager.requestVersion();
                    canShowDialog=true;
                }
            });
            canShowDialog=false;
        }
    }


    /**
     * Shows a wheel picker with cancel and confirm buttons right away; the confirm listener
     * receives the picked item as value.
     */
    private void showWheelDialog(List<String> items, String title, DialogInterface.OnClickListener cancelListener, WheelDialog.Builder.ButtonClickListener okListener, boolean show) {
        new WheelDialog.Builder(activity).setNegativeButtonRes(R.string.cancel, cancelListener).
                setPositiveButtonRes(R.string.confirm, okListener).
                setItems(items).setShowTip(false).setTitle(title).
                create().show();
    }


    /**
     * Starts this page from the caller and applies the right-in transition to that caller.
     */
    public static void lauch(Activity activity) {
        Intent intent = new Intent(activity, GlucoseMeterActivity.class);
        activity.startActivity(intent);
        UiUtils.applyTransition("right-in", activity);
    }

    /**
     * Runs on each state choice: it fetches the shared client, registers this page as a listener
     * and calls reset(4).
     */
    private void setup() {
        deviceManager = MeasureServiceClient.getInstance();
        deviceManager.addListener2(GlucoseMeterActivity.this);
        deviceManager.reset(4);
    }

    @Override
    protected void initData() {
        // The patient last stored in AppConfig supplies the ID and name used for the result page
        // and the history link.
        patient=AppConfig.getInstance().getLastPatientData();
    }

    @Override
    protected void initPage() {
        activity = this;
        setAppBarStyle(4);
        requestAudioPermission();
        // Releases the shared client and removes this page's listener before adding it back, ahead
        // of building the list.
        deviceManager=MeasureServiceClient.getInstance();
        if (deviceManager != null) {
            deviceManager.removeListener2(this);
            deviceManager.release();
        }
        deviceManager.addListener2(this);
        initRecycleView();
        btnVideoguide.setOnClickListener(this);
        btnPhotoguide.setOnClickListener(this);
        diabeticType="非糖尿病";
        showDiabeticType(diabeticType);
        tvDiabetic.setOnClickListener(this);
        setTitle("测量准备");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_glucose_meter;
    }

    @Override
    protected void onReady() {

    }

    @Override
    public void handleMessage(Message msg) {
        // MSG_512 carries a connection code in arg1. MEASURE_DATA carries a flag in the low nibble
        // of arg1, an error code in arg2 and the result text in obj.
        switch (msg.what) {
            case MeasureServiceClient.MSG_512: {
                switch (msg.arg1) {
                    // 1012 moves the guide to step two, calls requestVersion and marks the page as
                    // measuring. 1002 returns to step one, and 1011 only shows the toast 连接中
                    // (connecting).
                    case 1012: {
                        showPhotoGuide();
                        deviceManager.requestVersion();
                        measuring = true;
                        break;
                    }
                    case 1002: {
                        showMeasureGuide();
                        break;
                    }
                    case 1011: {
                        ToastUtils.show(GlucoseMeterActivity.this,"连接中");
                        break;
                    }
                    case 1007:
                    // 1007 and 1014 ask the user to connect the meter correctly, with 重试 (retry)
                    // as the continue button, and reset the guide to step one; the alert is still
                    // gated by canShowDialog.
                    case 1014:{
                        //请正确连接血糖仪
                        showAlertDialog("请正确连接血糖仪","退出检测","重试");
                        showMeasureGuide();
                        break;
                    }
                }
                break;
            }
            case MeasureServiceClient.MEASURE_DATA: {
                //测量结果
                int flag = msg.arg1 & 0x0F;
                switch (flag) {
                    case 4: {
                        //测量进行中
                        break;
                    }
                    case 2: {
                        handleMeasureResult(msg.arg2, (String) msg.obj);
                        break;
                    }
                }
                break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Taps that UiUtils.isFastClick reports as too fast are dropped before any navigation.
        if(UiUtils.isFastClick()){
            return;
        }else{
            switch (v.getId()) {
                case R.id.btn_videoguide: {
                    // Opens the device video URL in the in-app browser, with group parameter "2"
                    // and the spm tag android.glucoseMeter.
                    BroswerActivity.launch(activity, UrlUtils.appendSpmParam(UrlUtils.appendGroupNameParams(UrlConfig.current().getDeviceBean().getVideo(), "2"), "android.glucoseMeter"));
                    break;
                }
                case R.id.btn_photoguide: {
                    // Opens the picture guide with argument 2.
                    GuideDeviceActivity.lauch(activity, 2);
                    break;
                }
                // Sends the patient's ID and name along with the statistics URL so the page can
                // show that patient's history.
                case R.id.view_history: {
                    //查看历史,需要传递就诊人信息
                    BroswerActivity.launch(activity,
                            UrlUtils.appendSpmParam(UrlUtils.appendIdentityParams(UrlConfig.current().getDeviceBean().getStatisticsBs(), patient.getIdNo(), patient.getPatientName(), "2"), "android.glucoseMeter"));
                    break;
                }
                case R.id.tv_diabeticdesc: {
                    //选择糖尿病类型
                    String[] diabeticTypes=new String[]{"非糖尿病","糖尿病"};
                    DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    WheelDialog.Builder.ButtonClickListener okListener = new WheelDialog.Builder.ButtonClickListener() {
                        @Override
                        public void onButtonClick(DialogInterface dialog, int which, Object value) {
                            diabeticType=(String) value;
                            showDiabeticType(diabeticType);
                            dialog.dismiss();
                        }
                    };
                    showWheelDialog(Arrays.asList(diabeticTypes), "选择",cancelListener,okListener,false);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors initPage: when the page is destroyed, the listener is removed and the shared
        // client released.
        if (deviceManager != null) {
            deviceManager.removeListener2(this);
            deviceManager.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is always consumed, so super is never called. confirmExit runs first and then
            // the soft keyboard is hidden.
            case KeyEvent.KEYCODE_BACK: {
                //退出检测
                confirmExit();
                KeyboardUtils.hideSoftInput(this);
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


}
