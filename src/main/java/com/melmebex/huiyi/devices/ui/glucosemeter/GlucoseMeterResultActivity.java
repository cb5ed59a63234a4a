/*
 * Shows one glucose reading passed in by intent, grades it against fixed thresholds chosen by
 * diabetes kind and meal timing, and lets the user tick tags and type a remark before sending it
 * all as a report. initView binds the clicks and builds the tag grid into selectBeanList. initData
 * reads the extras, computes resultLevel, sets the icon and wraps the reading in measureDataList.
 * submitReport later reads those same fields plus the remark box; on success it opens the report
 * page in the browser activity and closes this screen. Retest reopens the meter screen, while back
 * and toolbar item 0 ask before leaving.
 */
package com.melmebex.huiyi.devices.ui.glucosemeter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.devices.adapter.TagLayoutAdapter;
import com.melmebex.huiyi.devices.entity.MeasureData;
import com.melmebex.huiyi.devices.entity.ReportId;
import com.melmebex.huiyi.devices.entity.SelectBean;
import com.melmebex.huiyi.devices.utils.TagUtils;
import com.melmebex.huiyi.devices.view.GridItemDecoration;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.DialogUtils;
import com.melmebex.huiyi.util.SnackbarUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.ralvolin.network.subscribe.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class GlucoseMeterResultActivity extends AppBarActivity implements View.OnClickListener {


    /**
     * Kept so the anonymous subscriber in submitReport can pass this activity to the browser
     * launch.
     */
    Activity activity;

    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_measuretype)
    TextView tvMeasuretype;
    @BindView(R.id.tv_measurenum)
    TextView tvMeasurenum;
    @BindView(R.id.layout_tag)
    RecyclerView layoutTag;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.retest)
    TextView tvRetest;
    @BindView(R.id.finish)
    TextView tvFinish;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    //标签类
    List<SelectBean> selectBeanList;
    //测量数据类
    List<MeasureData> measureDataList;
    //测量结果
    String measureResult;
    //糖尿病种类
    String diabeticDesc;
    //餐前餐后
    String slice;
    //分析结果
    String resultLevel = "";
    //患者标识
    String idNo, patientName;
    //登录ID
    String userId;


    /**
     * 跳转进入
     */
    public static void lauch(Activity context, String value, String idNO, String name, String flag, String diabeticKind) {
        // The extra keys written here must match the ones initData reads; the flag argument is
        // stored under "slice", which drives both the displayed meal label and the grading branch.
        Intent intent = new Intent(context, GlucoseMeterResultActivity.class);
        intent.putExtra("result", value);
        intent.putExtra("slice", flag);
        intent.putExtra("idNo", idNO);
        intent.putExtra("name", name);
        intent.putExtra("diabeticDesc", diabeticKind);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_glucose_meter_result;
    }

    @Override
    protected void initData() {
        // The displayed time is the moment this screen fills its data, not a time carried with the
        // reading.
        tvTime.setText(DateUtils.formatMillisWithPattern(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"));
        idNo = getIntent().getStringExtra("idNo");
        patientName = getIntent().getStringExtra("name");
        measureResult = getIntent().getStringExtra("result");
        slice = getIntent().getStringExtra("slice");
        diabeticDesc = getIntent().getStringExtra("diabeticDesc");
        // evaluateResultLevel switches on diabeticDesc and parses measureResult with
        // Double.valueOf, so a null kind or a non-numeric result throws here; a kind other than
        // the two handled ones yields "", which updateResultIcon maps to its default icon.
        resultLevel = evaluateResultLevel(diabeticDesc, slice, measureResult);
        updateResultIcon(resultLevel);

        tvMeasuretype.setText(slice);
        tvMeasurenum.setText(measureResult);

        measureDataList = new ArrayList<MeasureData>();
        // The report carries a single measurement: the raw reading text paired with the label
        // "血糖".
        measureDataList.add(new MeasureData(measureResult, "血糖"));
        initExtra();
        scrollView.smoothScrollTo(0, 10);
    }

    private void initExtra() {

    }


    @Override
    protected void initView() {
        activity = this;
        setTitle(R.string.test_result);
        setAppBarStyle(4);
        tvFinish.setOnClickListener(this);
        tvRetest.setOnClickListener(this);
        // Builds selectBeanList, the list whose selections submitReport later turns into the tag
        // text.
        initTagLayout();
    }

    /**
     * Wraps each label in an unselected SelectBean, keeping array order so adapter positions line
     * up with label indexes; an empty array gives an empty list.
     */
    private List<SelectBean> buildSelectBeans(String[] labelsArray) {
        List<SelectBean> selectBeans = new ArrayList<SelectBean>();
        for (int i = 0; i < labelsArray.length; i++) {
            SelectBean bean = new SelectBean();
            bean.setSelected(false);
            bean.setS(labelsArray[i]);
            selectBeans.add(bean);
        }
        return selectBeans;
    }

    private void initTagLayout() {
        layoutTag.setLayoutManager(new GridLayoutManager(this, 4));
        BaseQuickAdapter tagLayoutAdapter = new TagLayoutAdapter();
        selectBeanList = buildSelectBeans(getResources().getStringArray(R.array.glucoseMeterTagArray));
        tagLayoutAdapter.setNewData(selectBeanList);
        tagLayoutAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click flips the selection in selectBeanList, the list submitReport reads,
                // then refreshes the whole adapter so the tag is redrawn.
                toggleSelection(selectBeanList, position);
                adapter.notifyDataSetChanged();
            }
        });
        layoutTag.setAdapter(tagLayoutAdapter);
        // The 4 here matches the column count of the grid layout manager set above, with 20 as the
        // spacing value.
        layoutTag.addItemDecoration(new GridItemDecoration(4, 20, false));
    }

    /**
     * Flips isSelected at the given position, so a second click on the same tag undoes the first.
     */
    private void toggleSelection(List<SelectBean> selectBeanList, int position) {
        if (selectBeanList.get(position).isSelected()) {
            selectBeanList.get(position).setSelected(false);
        } else {
            selectBeanList.get(position).setSelected(true);
        }
    }

    private void submitReport() {
        // When no login ID has been set, falls back to the value AppConfig returns as the last
        // patient name.
        if (TextUtils.isEmpty(userId)) {
            userId = AppConfig.getInstance().getLastPatientName();
        }
        // Example: slice "餐前" with diabeticDesc "糖尿病" gives "餐前,糖尿病"; an empty or null slice sends
        // diabeticDesc alone.
        String sliceDesc = "";
        if (!TextUtils.isEmpty(slice)) {
            sliceDesc = slice + "," + diabeticDesc;
        } else {
            sliceDesc = diabeticDesc;
        }
        String remark = etRemark.getText().toString();
        // The tag text comes from TagUtils over the full bean list, which holds every tag's
        // current selection state.
        String selectTag = TagUtils.joinSelectedTags(selectBeanList);
        // The literal 2 and the device code are sent as given; a matching "2" also goes into the
        // result page URL in onNext.
        RemoteApi.submitReport(userId, measureDataList, 2, "A002 XYA 01", idNo, patientName, remark, sliceDesc, resultLevel, selectTag)
                .subscribe(new ProgressSubscriber<ReportId>(this) {
                    @Override
                    public void onNext(ReportId reportId) {
                        // On success the report id is added, together with idNo, patientName and
                        // "2", to the device result URL, a source tag is appended, and the browser
                        // opens it before this screen finishes, so back does not return here.
                        BroswerActivity.launch(activity, UrlUtils.appendSpmParam(UrlUtils
                                .appendReportIdentityParams(UrlConfig.current().getDeviceBean().getResultBs(),
                                        idNo, patientName, String.valueOf(reportId.getReportId()), "2"), "android.glucoseMeter"));
                        GlucoseMeterResultActivity.this.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure handling is left entirely to ProgressSubscriber; the screen
                        // stays open with the entered remark and tags.
                        super.onError(e);
                    }
                });
    }

    /**
     * Checks run in a fixed order: low limits first, then the 33.3 and 16.7 high limits, and only
     * then the meal-dependent normal limit, chosen by whether slice contains "餐前". Example for
     * "非糖尿病": 5.0 before a meal passes every earlier test and is at most 6.1, so it is "正常"; 7.0
     * after a meal is at most 7.7, also "正常".
     */
    private String evaluateResultLevel(String diabeticDesc, String slice, String value) {
        String level = "";
        double reading = Double.valueOf(value).doubleValue();
        switch (diabeticDesc) {
            case "非糖尿病":
                if (reading <= 2.8) {
                    level = "低血糖";
                } else if (reading < 3.9) {
                    level = "偏低";
                } else if (reading >= 33.3) {
                    level = "极高";
                } else if (reading >= 16.7) {
                    level = "偏高";
                } else if (slice.contains("餐前")) {
                    if (reading <= 6.1) {
                        level = "正常";
                    } else {
                        level = "偏高";
                    }
                } else {
                    if (reading <= 7.7) {
                        level = "正常";
                    } else {
                        level = "偏高";
                    }
                }
                break;
            // Boundaries differ from the branch above: 2.8 here counts as "低血糖" rather than "极低",
            // and 3.9 is "低血糖" while the other branch lets 3.9 reach the meal limits. Example: 8.5
            // before a meal exceeds 7.0, giving "偏高"; after a meal it is at most 10.0, giving
            // "正常".
            case "糖尿病":
                if (reading < 2.8) {
                    level = "极低";
                } else if (reading <= 3.9) {
                    level = "低血糖";
                } else if (reading <= 4.4) {
                    level = "正常偏低";
                } else if (reading >= 33.3) {
                    level = "极高";
                } else if (reading >= 16.7) {
                    level = "过高";
                } else if (slice.contains("餐前")) {
                    if (reading <= 7.0) {
                        level = "正常";
                    } else {
                        level = "偏高";
                    }
                } else {
                    if (reading <= 10.0) {
                        level = "正常";
                    } else {
                        level = "偏高";
                    }
                }
                break;
        }
        return level;
    }

    /**
     * Maps each level string from evaluateResultLevel to an icon; "极低" and "偏低" share one image,
     * and an empty or unknown level falls to the normal icon.
     */
    private void updateResultIcon(String level) {
        switch (level) {
            case "低血糖":
                ivType.setImageResource(R.mipmap.icon_camia_dixuetang);
                break;
            case "极低":
                ivType.setImageResource(R.mipmap.icon_camia_jidi);
                break;
            case "正常":
                ivType.setImageResource(R.mipmap.icon_camia_zhengchang);
                break;
            case "偏低":
                ivType.setImageResource(R.mipmap.icon_camia_jidi);
                break;
            case "正常偏低":
                ivType.setImageResource(R.mipmap.icon_camia_piandi);
                break;
            case "偏高":
                ivType.setImageResource(R.mipmap.icon_camia_piangao);
                break;
            case "过高":
                ivType.setImageResource(R.mipmap.icon_camia_guogao);
                break;
            case "极高":
                ivType.setImageResource(R.mipmap.icon_camia_jigao);
                break;
            default:
                ivType.setImageResource(R.mipmap.icon_camia_zhengchang);
                break;
        }
    }

    @Override
    protected void onToolbarMenuClick(int requestCode) {
        // Only toolbar request code 0 is handled; any other code does nothing.
        switch (requestCode) {
            case 0:
                showExitConfirm();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.retest:
                // Opens the meter screen again and finishes this one, dropping the current reading
                // without submitting it.
                GlucoseMeterActivity.lauch(GlucoseMeterResultActivity.this);
                finish();
                break;
            case R.id.finish:
                submitReport();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the same exit dialog as the toolbar item; other keys keep
        // their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitConfirm();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showExitConfirm() {
        DialogUtils.showExitDialog(this, "是否退出测量");
    }

    private void showLocationPermissionDialog() {
        // Shows the snackbar one second later, anchored on tvLocation, with an action that opens
        // this app's settings page.
        tvLocation.postDelayed(new Runnable() {
            @Override
            public void run() {
                SnackbarUtils.showLongWithAction(tvLocation, "没有开启定位权限哦", "现在去", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlUtils.openAppDetailsSettings(GlucoseMeterResultActivity.this);
                    }
                });
            }
        }, 1000);
    }
}
