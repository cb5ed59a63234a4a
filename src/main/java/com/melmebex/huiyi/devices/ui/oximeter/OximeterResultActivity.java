/*
 * Shows one oximeter reading as a result screen and submits it as a report. A caller starts it
 * through lauch, which checks the oxygen, heart-rate, name and ID values and passes them as intent
 * extras. initView wires the two buttons and the tag grid. initData reads the extras, shows them,
 * classifies the oxygen value and builds the measurement list. The finish button sends the values,
 * selected tags and remark through RemoteApi and, on success, opens the result page in
 * BroswerActivity with the returned report id; retest goes back to OximeterActivity. The back key
 * and toolbar item 0 both ask before leaving.
 */
package com.melmebex.huiyi.devices.ui.oximeter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.DialogUtils;
import com.melmebex.huiyi.util.SnackbarUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.devices.adapter.TagLayoutAdapter;
import com.melmebex.huiyi.devices.entity.MeasureData;
import com.melmebex.huiyi.devices.entity.ReportId;
import com.melmebex.huiyi.devices.entity.SelectBean;
import com.melmebex.huiyi.devices.utils.TagUtils;
import com.melmebex.huiyi.devices.view.GridItemDecoration;
import com.melmebex.huiyi.devices.view.OximeterView;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.network.subscribe.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class OximeterResultActivity extends AppBarActivity implements View.OnClickListener {

    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_type)
    OximeterView ivType;
    @BindView(R.id.tv_oximeter)
    TextView tvOximeter;
    @BindView(R.id.tv_heartrate)
    TextView tvHeartrate;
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
    /**
     * Set to this in initView so that the subscriber in submitReport can pass the activity, since
     * this inside that anonymous class is the subscriber.
     */
    Activity activity;

    String oximeterValue;
    String heartRate;
    /**
     * Category text derived from oximeterValue in initData and sent as one of the report fields.
     */
    String oxygenLevel;

    /**
     * Holds two entries, oxygen first and heart rate second, each paired with its Chinese label.
     */
    List<MeasureData> measureDataList;
    /**
     * The same list object is the adapter's data, so toggleTag changes what the grid shows, and
     * TagUtils.joinSelectedTags reads it when the report is submitted.
     */
    List<SelectBean> selectedTags;

    // 填写报告信息
    String reportUserId;
    String idNo;
    String patientName;

    @Override
    protected void onToolbarMenuClick(int id) {
        // Toolbar item 0 gets the same exit confirmation as the back key.
        if (id == 0) {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        DialogUtils.showExitDialog(this, "是否退出测量");
    }

    private void showLocationPermissionTip() {
        tvLocation.postDelayed(new Runnable() {
            @Override
            public void run() {
                SnackbarUtils.showLongWithAction(tvLocation, "没有开启定位权限哦", "现在去", (v) -> {
                    UrlUtils.openAppDetailsSettings(OximeterResultActivity.this);
                });
            }
        }, 1000);
    }

    /**
     * Parses with Integer.valueOf, so text such as "97.5" throws NumberFormatException. A value of
     * 95 or more gives 正常 and 90 or less gives 低血氧症; for example, 93 fails both tests and falls
     * through to 氧失饱和, while 90 matches the second test.
     */
    private String getOxygenLevelText(String oximeterValue) {
        int oximeter = Integer.valueOf(oximeterValue);
        if (oximeter >= 95) {
            return "正常";
        } else if (oximeter <= 90) {
            return "低血氧症";
        } else { // 90 < oximeter < 95
            return "氧失饱和";
        }
    }

    /**
     * Creates one unselected SelectBean per string, in array order, so a list position matches
     * both the adapter position and the resource index.
     */
    private List<SelectBean> buildTagList(String[] tags) {
        List<SelectBean> selectBeanList = new ArrayList<SelectBean>();
        for (int i = 0; i < tags.length; i++) {
            SelectBean selectBean = new SelectBean();
            selectBean.setSelected(false);
            selectBean.setS(tags[i]);
            selectBeanList.add(selectBean);
        }
        return selectBeanList;
    }

    private void initTagLayout() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        layoutTag.setLayoutManager(gridLayoutManager);
        TagLayoutAdapter tagLayoutAdapter = new TagLayoutAdapter();
        String[] oximeterTagArray = getResources().getStringArray(R.array.oximeterTagArray);
        selectedTags = buildTagList(oximeterTagArray);
        tagLayoutAdapter.setNewData(selectedTags);
        // A tap flips the bean at that position in place and then redraws every item.
        tagLayoutAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleTag(selectedTags, position);
                adapter.notifyDataSetChanged();
            }
        });
        layoutTag.setAdapter(tagLayoutAdapter);
        GridItemDecoration gridItemDecoration = new GridItemDecoration(4, 20, false);
        layoutTag.addItemDecoration(gridItemDecoration);
    }

    private void submitReport() {
        // If no report user id is set, it falls back to the last patient name stored in AppConfig.
        if (TextUtils.isEmpty(reportUserId)) {
            reportUserId = AppConfig.getInstance().getLastPatientName();
        }
        String tags = TagUtils.joinSelectedTags(selectedTags);
        String remark = etRemark.getText().toString();
        // Sends both measurements, the patient fields, the remark, the oxygen category and the
        // joined tags; ProgressSubscriber receives the ReportId response.
        RemoteApi
            .submitReport(reportUserId, measureDataList, 1, "A001 XYA 01", idNo, patientName, remark, "", oxygenLevel, tags)
            .subscribe(new ProgressSubscriber<ReportId>(this) {
                @Override
                public void onNext(ReportId reportId) {
                    // The result URL starts from the device bean's result page and gets idNo, the
                    // patient name, the report id as text and "1", then the spm tag
                    // "android.oximeterResult". This screen closes after the browser is launched.
                    BroswerActivity.launch(activity, UrlUtils.appendSpmParam(UrlUtils.appendReportIdentityParams(
                        UrlConfig.current().getDeviceBean().getResultOxy(), idNo, patientName, String.valueOf(reportId.getReportId()), "1"), "android.oximeterResult"));
                    finish();
                    onComplete();
                }

                @Override
                public void onError(Throwable e) {
                    // Failures get only ProgressSubscriber's handling; the screen stays open, so
                    // finish can be pressed again.
                    super.onError(e);
                }
            });
    }

    /**
     * Inverts the selected flag of item i; an index outside the list throws
     * IndexOutOfBoundsException.
     */
    private void toggleTag(List<SelectBean> tagArray, int i) {
        if(tagArray.get(i).isSelected()) {
            tagArray.get(i).setSelected(false);
        } else {
            tagArray.get(i).setSelected(true);
        }
    }

    /**
     * Shows a toast and starts nothing if the reading or the patient fields are empty. The extra
     * keys must match the ones initData reads. The caller is finished, so back from this screen
     * does not return to it.
     */
    public static void lauch(Activity activity, String oxi, String heartRate, String name, String idNo) {
        if (TextUtils.isEmpty(oxi) || TextUtils.isEmpty(heartRate)) {
            ToastUtils.showShortTextAlias(activity, "测量信息无效，请重新测试");
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNo)) {
            ToastUtils.showShortTextAlias(activity, "就诊人信息为空,请检查就诊人信息");
            return;
        }
        Intent intent = new Intent(activity, OximeterResultActivity.class);
        intent.putExtra("heartRate", heartRate);
        intent.putExtra("oximeter", oxi);
        intent.putExtra("name", name);
        intent.putExtra("idNo", idNo);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void initData() {
        // The time shown is the moment initData runs.
        long time = System.currentTimeMillis();
        tvTime.setText(DateUtils.formatMillisWithPattern(time, "yyyy/MM/dd HH:mm:ss"));

        oximeterValue = getIntent().getStringExtra("oximeter");
        heartRate = getIntent().getStringExtra("heartRate");
        idNo = getIntent().getStringExtra("idNo");
        patientName = getIntent().getStringExtra("name");
        tvHeartrate.setText(heartRate);
        tvOximeter.setText(oximeterValue);
        // Parses the same text a second time, with the same NumberFormatException risk as
        // getOxygenLevelText.
        ivType.setValue(Integer.valueOf(oximeterValue));
        oxygenLevel = getOxygenLevelText(oximeterValue);
        measureDataList = new ArrayList<>();
        measureDataList.add(new MeasureData(oximeterValue, "血氧饱和度"));
        measureDataList.add(new MeasureData(heartRate, "心率"));

        initOptionalViews();
        scrollView.smoothScrollTo(0, 10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish:
                submitReport();
                break;
            case R.id.retest:
                // Retest opens a fresh OximeterActivity and closes this result.
                OximeterActivity.lauch(this);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                showExitDialog();
                // Returning true consumes the back key, so the activity is not finished unless the
                // dialog does it.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initView() {
        setToolbarMode(4);
        setTitle(R.string.test_result);
        activity = this;

        // Both buttons route to onClick, which tells them apart by view id.
        tvFinish.setOnClickListener(this);
        tvRetest.setOnClickListener(this);
        initTagLayout();
    }

    private void initOptionalViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oximeter_result;
    }
}
