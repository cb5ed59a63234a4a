/*
 * Lets the user record health data for one of their patients. initData requests the patient list
 * and a form description from the server. The form is built as a head row, one input view per data
 * group, and a foot row with the save button. On save, every group is checked against a
 * fill-all-or-nothing rule, and the filled items are gathered into an AddHealthData entity. That
 * entity is sent as URL-encoded JSON, and on success an event is posted and the screen closes.
 * patients, patientNames, selectedIndex and formater are shared between the load callbacks, the
 * picker and the save path.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlEncoder;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.RippleButton;
import com.melmebex.huiyi.mine.entity.AddHealthData;
import com.melmebex.huiyi.mine.entity.HealthyDataFormater;
import com.melmebex.huiyi.mine.ui.adapter.HealthDataListBuilder;
import com.melmebex.huiyi.mine.widget.HealthDataAddView;
import com.melmebex.huiyi.mine.widget.WheelDialog;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.android.utils.NetworkUtils;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.network.subscribe.ProgressSubscriber;

import io.reactivex.functions.Consumer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddHealthDataActivity extends AppBarActivity implements View.OnClickListener {

    @BindView(R.id.content)
    LinearLayout content;

    /**
     * Form description from getHealthyFormatter. It is null until that request succeeds, and
     * getDataFromView walks its groups in the same order as the input views.
     */
    private HealthyDataFormater formater;
    /**
     * Display names kept at the same indices as patients, so a picked name's index also picks the
     * patient record.
     */
    List<String> patientNames;
    TextView patientNameView;
    View headView;
    View footView;
    RippleButton saveButton;
    String patientName;
    private List<PatientData> patients;
    /**
     * Index into patients of the chosen patient. It starts at 0 to match the first name shown by
     * loadPatients, and the picker updates it.
     */
    private int selectedIndex = 0;


    /**
     * Serializes the entity with Gson, URL-encodes the JSON as UTF-8 and sends it. If encoding
     * throws, the JSON is sent as it was before encoding.
     */
    private void uploadHealthData(AddHealthData addHealthData) {
        String json = new Gson().toJson(addHealthData);

        try {
            json = UrlEncoder.encode(json,"UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String s = "addDataByServer:data= " + json;
        RemoteApi.updateHealthData(json)
                .subscribe(new ProgressSubscriber<Boolean>(this) {
                    @Override
                    public void onNext(Boolean saved) {
                        // On success, a StringValueEvent carrying "healthdata" goes to the default
                        // EventBus so listeners can refresh, then the screen closes. A false
                        // result keeps the form open with its values, so the user can save again.
                        if (saved) {
                            //上传成功就刷新健康资料表
                            EventBus.getDefault().post(new EventMessages.StringValueEvent("healthdata"));
                            ToastUtils.showShortTextAlias(getContext(), "保存成功");
                            finish();
                        } else {
                            ToastUtils.showShortTextAlias(getContext(), "保存失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);


                    }
                });

    }

    // 获取个人健康信息
    private void getDataFromView() {
        // Saving needs a patient to identify, so without the list nothing is validated or sent.
        if (patients==null || patients.isEmpty()){
            ToastUtils.showCenteredText(getContext(),"未获取到就诊人信息");
            return;
        }
        AddHealthData addHealthData = new AddHealthData();
        addHealthData.setPatientName(patientName);
        // The patient's own ID number is sent when present. Otherwise the guardian's ID number is
        // sent in its place.
        if (!TextUtils.isEmpty(patients.get(selectedIndex).getIdNo())){
            addHealthData.setIdNo(patients.get(selectedIndex).getIdNo());
        }else {
            addHealthData.setGuardIdNo(patients.get(selectedIndex).getGuarderIdNo());
        }

        List<AddHealthData.ChildListBean> mlist = new ArrayList<>();
        for (int i = 0; i < formater.getData().size(); i++) {
            // Child 0 of content is headView, added first by buildDataViews, so group i's input
            // view sits at i + 1. This depends on one view per group, laid out in formater order.
            HealthDataAddView dataAddView = (HealthDataAddView) content.getChildAt(i + 1);
            HealthyDataFormater.DataBean dataBean = formater.getData().get(i);
            //提交数据开始校验：组内第一项已填则其余项必填，第一项未填则其余项不能填
            int flag = 0;
            for (int j = 0; j < dataBean.getChildList().size(); j++) {
                AddHealthData.ChildListBean childListBean = new AddHealthData.ChildListBean();
                HealthyDataFormater.DataBean.ChildListBean childListBean1 = dataBean.getChildList().get(j);
                //添加组名称
                childListBean.setGroupName(dataBean.getGroupName());
                //添加子项名称
                childListBean.setChildName(childListBean1.getText());
                //添加组单位
                childListBean.setUnit(childListBean1.getUnit());
                if (j == 0) {
                    if (TextUtils.isEmpty(dataAddView.getValue(j))) {
                        flag = -1;
                    }else {
                        flag = 1;
                    }
                } else {
                    if (flag == 1) {
                        if (TextUtils.isEmpty(dataAddView.getValue(j))) {
                            ToastUtils.showShortTextAlias(getContext(), childListBean1.getText() + "不能为空");
                            return ;
                        }
                    }else if (flag == -1) {
                        if (!TextUtils.isEmpty(dataAddView.getValue(j))) {
                            ToastUtils.showShortTextAlias(getContext(), dataBean.getChildList().get(0).getText() + "不能为空");
                            return ;
                        }
                    }

                }
                // A value reaching this point empty means the group's first item was empty too.
                // Such entries are skipped, so a fully blank group adds nothing to the upload.
                childListBean.setDataStr(dataAddView.getValue(j));
                if (TextUtils.isEmpty(childListBean.getDataStr())) {
                    continue;
                }
                String log = "getDataFromView: add data=" + childListBean.getDataStr() + "data=" + childListBean.getChildName();
                mlist.add(childListBean);
            }
        }
        // Rejects a save where every group was left blank, so each upload carries at least one
        // filled item.
        if (mlist.size()==0){
            ToastUtils.showShortTextAlias(getContext(), "提交数据不能为空");
            return;
        }
        String log = "getDataFromView: connect==" + mlist.size();

        addHealthData.setChildList(mlist);
        uploadHealthData(addHealthData);
    }

    /**
     * Fetches the patient list with an empty argument and keeps it in patients. Names are copied
     * into patientNames at the same indices. The first patient becomes the shown default, which
     * agrees with selectedIndex starting at 0.
     */
    private void loadPatients() {
        RemoteApi.getPatients("")
                .subscribe(new Consumer<List<PatientData>>() {
                    @Override
                    public void accept(List<PatientData> patientList) {
                        patients = patientList;
                        patientNames = new ArrayList<>();
                        for (int i = 0; i < patientList.size(); i++) {
                            patientNames.add(patientList.get(i).getPatientName());
                        }

                        if (patientNames != null && patientNames.size() > 0) {
                            patientName = patientNames.get(0);
                            patientNameView.setText(patientNames.get(0));

                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // With a connection, the error's own message is shown; without one, the
                        // user is asked to check the network.
                        if (NetworkUtils.isNetworkConnected(getContext()))
                            ToastUtils.showShortTextAlias(getContext(), throwable.getMessage());
                        else
                            ToastUtils.showShortTextAlias(getContext(), "请检查网络连接");
                    }
                });

    }

    /**
     * Builds the form as headView, then the group input views added by HealthDataListBuilder, then
     * footView; getDataFromView's i + 1 indexing depends on this order. headView and footView come
     * from initView and must already be inflated when this runs.
     */
    private void buildDataViews(HealthyDataFormater formater) {
        //添加先头view
        content.addView(headView);
        //根据属性设置添加view
        new HealthDataListBuilder(this, formater.getData(), content);
        //添加底部view
        content.addView(footView);
    }


    /**
     * A null or empty list means no patients exist yet, so the user is told to add one instead of
     * seeing an empty wheel.
     */
    private void showPatientPicker(final List<String> data) {
        if (data == null || data.size() <= 0) {
            ToastUtils.showShortTextAlias(getContext(), "暂无就诊人列表，请到就诊人页面添加");
            return;
        }
        WheelDialog.Builder builder = new WheelDialog.Builder(this)
                .setTitle("请选择就诊人")
                .setItems(data)
                .setPositiveButton("确定", new WheelDialog.Builder.ButtonClickListener() {
                    @Override
                    public void onButtonClick(DialogInterface dialog, int button, Object value) {
                        dialog.dismiss();
                        patientName = (String) value;
                        // Finds the chosen name's index so getDataFromView reads ID numbers from
                        // the matching patient. With duplicate names, the last match wins.
                        for (int i = 0; i < data.size(); i++) {
                            if (data.get(i).equals(patientName)) {
                                selectedIndex = i;
                            }
                        }
                        if (patientNameView != null) {
                            patientNameView.setText(patientName);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();

    }

    //获取所有类型健康资料字段
    private void loadHealthyData() {
        // The formatter arrives in a callback. Until then, formater stays null and the form has no
        // group inputs.
        RemoteApi.getHealthyFormatter()
                .subscribe(new Consumer<HealthyDataFormater>() {
                    @Override
                    public void accept(HealthyDataFormater formater) {
                        AddHealthDataActivity.this.formater = formater;
                        buildDataViews(formater);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if (NetworkUtils.isNetworkConnected(getContext()))
                            ToastUtils.showShortTextAlias(getContext(), throwable.getMessage());
                        else
                            ToastUtils.showShortTextAlias(getContext(), "请检查网络连接");

                    }
                });
    }

    public static void lauch(Context context) {
        Intent intent = new Intent(context, AddHealthDataActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_health_data;
    }


    @Override
    protected void initView() {
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(getString(R.string.mime_health_data));
        // Head and foot views are inflated without a parent and later added to content by
        // buildDataViews. The patient-name row and the save button are each tagged with a
        // click-report SPM code.
        headView = LayoutInflater.from(this).inflate(R.layout.item_addhealth_head, null);
        patientNameView = (TextView) headView.findViewById(R.id.tv_patient_name);
        SpmReports.clickReport().setSpm("android.addhealthydata.patientname.1")
                .setContext(this)
                .bindView(patientNameView);
        footView = LayoutInflater.from(this).inflate(R.layout.item_addhealth_foot, null);
        RippleButton lib_login_btn = (RippleButton) footView.findViewById(R.id.btn_save);
        saveButton = lib_login_btn;
        SpmReports.clickReport().setSpm("android.addhealthydata.save.1")
                .setContext(this)
                .bindView(saveButton);

    }


    @Override
    public void onClick(View v) {
        // The patient row inside headView opens the picker. The save button inside footView
        // validates the form and uploads it.
        switch (v.getId()) {
            case R.id.tv_patient_name:

                showPatientPicker(patientNames);

                break;
            case R.id.btn_save:
                getDataFromView();
                break;
        }
    }

    @Override
    protected void initData() {
        // Both requests are started one after the other, and nothing here waits for the first
        // before issuing the second.
        loadPatients();
        loadHealthyData();
    }

    /**
     * 将 0~255 以外的字符按 UTF-8 字节转成 %XX 形式，其余字符原样保留
     */
    public static String toUtf8String(String utfString) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < utfString.length(); i++) {
            char c = utfString.charAt(i);
            // Characters up to 255, including non-ASCII Latin-1 letters such as 'é', are copied as
            // they are without escaping.
            if (c >= 0 && c <= 255) {
                sb.append(c);
            } else {
                byte[] b;
                try {
                    b = Character.toString(c).getBytes("utf-8");
                } catch (Exception ex) {
                    System.out.println(ex);
                    // If encoding fails, the character contributes no bytes and so drops out of
                    // the result.
                    b = new byte[0];
                }
                // Java bytes are signed, so negative values are raised by 256 into 0..255 before
                // printing. For example, '中' (U+4E2D) gives bytes E4 B8 AD and becomes
                // "%E4%B8%AD". Multi-byte UTF-8 bytes are all at least 0x80, so each one yields
                // two hex digits.
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    if (k < 0)
                        k += 256;
                    sb.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return sb.toString();
    }


}
