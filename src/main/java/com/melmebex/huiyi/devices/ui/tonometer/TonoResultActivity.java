/*
 * Displays one blood-pressure result and submits it as a report. initData splits the "result"
 * extra on ';' into systolic, diastolic and an optional heart rate, fills the text views, grades
 * the pair into level through setBloodPressureLevel and builds measureData. initPage sets up a
 * four-column grid of selectable tags. Finish sends the measurements, selected tags, remark and
 * level through RemoteApi and, on success, opens the report page in the browser and closes; retest
 * relaunches TonoMeterActivity. Back and the first toolbar item always ask before leaving.
 */
package com.melmebex.huiyi.devices.ui.tonometer;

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
import com.melmebex.huiyi.util.SnackbarUtils;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.util.DialogUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.devices.adapter.TagLayoutAdapter;
import com.melmebex.huiyi.devices.entity.MeasureData;
import com.melmebex.huiyi.devices.entity.ReportId;
import com.melmebex.huiyi.devices.entity.SelectBean;
import com.melmebex.huiyi.devices.utils.TagUtils;
import com.melmebex.huiyi.devices.view.CircleView;
import com.melmebex.huiyi.devices.view.GridItemDecoration;
import com.ralvolin.network.subscribe.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class TonoResultActivity extends AppBarActivity implements View.OnClickListener {
    Activity activity;
    @BindView(R.id.layout_tag)
    RecyclerView layoutTag;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * The adapter and toggleTag share this list, so flipping a bean's selection is what
     * joinSelectedTags later reads.
     */
    List<SelectBean> tags;
    /**
     * Not set from the intent; submitReport fills it with the last patient name when it is empty.
     */
    String userId;
    String idNo;
    String patientName;
    /**
     * Holds three entries (systolic, diastolic, heart rate) when the result has two or three
     * fields, and is empty otherwise.
     */
    List<MeasureData> measureData;
    @BindView(R.id.tv_finish)
    TextView finish;
    @BindView(R.id.tv_retest)
    TextView retest;
    @BindView(R.id.tv_systolicpressure)
    TextView tvSystolicpressure;
    @BindView(R.id.tv_diastolic_pressure)
    TextView tvDiastolicPressure;
    @BindView(R.id.tv_heartrate)
    TextView tvHeartrate;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.iv_type)
    CircleView ivType;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Grade label set by setBloodPressureLevel and sent with the report.
     */
    String level;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    private void confirmExit() {
        DialogUtils.showExitDialog(activity, "是否退出测量");

    }

    /**
     * Waits one second, then shows a snackbar whose action opens this app's settings page.
     */
    private void showLocationPermissionTip() {
        tvLocation.postDelayed(() -> {
            SnackbarUtils.showLongWithAction(tvLocation, "没有开启定位权限哦", "现在去", view -> {
                UrlUtils.openAppDetailsSettings(this);
            });
        }, 1000L);

    }

    /**
     * Checks the bands from most severe down and returns at the first match, so either reading
     * alone can raise the grade. Example: 150/85 misses the first two checks and matches 140–159
     * systolic, giving 轻度 even though 85 alone would only be 正常高值. Both strings must be integers,
     * since Integer.valueOf throws NumberFormatException otherwise.
     */
    private void setBloodPressureLevel(String sp, String dp) {

        int spInt = Integer.valueOf(sp);
        int dpInt = Integer.valueOf(dp);
        if (spInt >= 180 || dpInt >= 110) {
            ivType.setTextAndGradient("重度", R.color.color_f2383c, R.color.color_ff5b5f);
            level = "重度";
            return;
        }

        if (spInt < 180 && spInt >= 160 || dpInt < 110 && dpInt >= 100) {
            ivType.setTextAndGradient("中度", R.color.color_ff5256, R.color.color_fe7a7d);
            level = "中度";
            return;
        }
        if (spInt < 160 && spInt >= 140 || dpInt < 100 && dpInt >= 90) {
            ivType.setTextAndGradient("轻度", R.color.color_ffcd00, R.color.color_ffee00);
            level = "轻度";
            return;
        }
        if (spInt < 140 && spInt >= 120 || dpInt < 90 && dpInt >= 80) {
            ivType.setTextAndGradient("正常\r\n高值", R.color.color_14d8cf, R.color.color_1cede2);
            level = "正常高值";
            return;
        }
        if (spInt < 120 && spInt >= 90 && dpInt < 80 && dpInt >= 60) {
            ivType.setTextAndGradient("正常", R.color.color_95d452, R.color.color_abec64);
            level = "正常";
            return;
        }
        if (spInt >= 90 && dpInt >= 60) {
            ivType.setTextAndGradient("未知错误", R.color.color_429fff, R.color.color_56b1ff);
            level = "未知错误";
            return;
        }
        // Reached when systolic is below 90 or diastolic below 60 and no higher band matched, for
        // example 100/55.
        ivType.setTextAndGradient("偏低", R.color.color_429fff, R.color.color_56b1ff);
        level = "偏低";
    }

    /**
     * One unselected bean per string, in array order.
     */
    private List<SelectBean> buildTags(String[] items) {
        List<SelectBean> tags = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            SelectBean bean = new SelectBean();
            bean.setSelected(false);
            bean.setS(items[i]);
            tags.add(bean);
        }
        return tags;
    }

    /**
     * Reads the selected tags and the remark at click time, so edits made before Finish are
     * included.
     */
    private void submitReport() {
        if (TextUtils.isEmpty(userId)) {
            userId = AppConfig.getInstance().getLastPatientName();
        }
        String tags_result = TagUtils.joinSelectedTags(tags);
        String etRemark_result = etRemark.getText().toString();
        RemoteApi.submitReport(userId, measureData, 4, "A006 XYA 01", idNo, patientName, etRemark_result, "", level, tags_result).subscribe(new ProgressSubscriber<ReportId>(this) {
            @Override
            public void onNext(ReportId reportId) {

                // The browser URL carries the ID number, the patient name and the returned report
                // ID; onComplete is called here before this activity finishes.
                BroswerActivity.launch(activity, UrlUtils.appendSpmParam(UrlUtils.appendReportIdentityParams(UrlConfig.current().getDeviceBean().getResultBp(), idNo, patientName, String.valueOf(reportId.getReportId()), "4"), "android.tonoResult"));
                onComplete();
                TonoResultActivity.this.finish();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are left to ProgressSubscriber's default handling, and the screen stays
                // open.
                super.onError(e);
            }
        });

    }

    /**
     * Tags come from the oximeterTagArray resource; each tap flips one bean and redraws the whole
     * list.
     */
    private void initTagList() {
        layoutTag.setLayoutManager(new GridLayoutManager(this, 4));
        BaseQuickAdapter adapter = new TagLayoutAdapter();
        String[] mDatas = getResources().getStringArray(R.array.oximeterTagArray);
        tags = buildTags(mDatas);
        adapter.setNewData(tags);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleTag(tags, position);
                adapter.notifyDataSetChanged();
            }
        });
        layoutTag.setAdapter(adapter);
        layoutTag.addItemDecoration(new GridItemDecoration(4, 20, false));
    }

    @Override
    protected void initViews() {
        // The displayed time is when this screen is built, formatted as yyyy/MM/dd HH:mm:ss.
        tvTime.setText(DateUtils.formatMillisWithPattern(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"));
        finish.setOnClickListener(this);
        retest.setOnClickListener(this);
    }

    private void toggleTag(List<SelectBean> tags, int postion) {
        if (tags.get(postion).isSelected()) {
            tags.get(postion).setSelected(false);
        } else {
            tags.get(postion).setSelected(true);
        }
    }

    /**
     * Finishes the caller right after starting this screen, so the measuring activity is not left
     * behind it.
     */
    public static void lauch(Activity activity, String dataStr, String name, String idNo) {
        Intent intent = new Intent(activity, TonoResultActivity.class);
        intent.putExtra("result", dataStr);
        intent.putExtra("name", name);
        intent.putExtra("idNo", idNo);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected void onToolbarMenuClick(int menuId) {
        switch (menuId) {
            case 0:
                confirmExit();
                break;
            default:

        }
    }

    @Override
    protected void initData() {
        idNo = getIntent().getStringExtra("idNo");
        patientName = getIntent().getStringExtra("name");
        String data = getIntent().getStringExtra("result");
        // Two fields mean no heart rate, and "0" is recorded; three fields include it; any other
        // count leaves the views unset and measureData empty.
        String[] values = data.split(";");
        measureData = new ArrayList<>();
        if (values.length == 2) {
            tvSystolicpressure.setText(values[0]);
            setBloodPressureLevel(values[0], values[1]);
            tvDiastolicPressure.setText(values[1]);
            tvHeartrate.setText("0");
            measureData.add(new MeasureData(values[0], "收缩压(SBP)"));
            measureData.add(new MeasureData(values[1], "舒张压(DBP)"));
            measureData.add(new MeasureData("0", "心率"));
        } else if (values.length == 3) {
            tvSystolicpressure.setText(values[0]);
            setBloodPressureLevel(values[0], values[1]);
            tvDiastolicPressure.setText(values[1]);
            String heartrate = values[2];
            try {
                // A rate above 65280 has 65280 subtracted, so "65300" is shown and sent as "20";
                // text that fails to parse is kept unchanged because the exception is swallowed.
                int rateValue = Integer.valueOf(heartrate);

                if (rateValue > (255 << 8)) {
                    rateValue = rateValue - (255 << 8);
                    heartrate = rateValue + "";
                }
            } catch (Exception e) {

            }
            tvHeartrate.setText(heartrate);
            measureData.add(new MeasureData(values[0], "收缩压(SBP)"));
            measureData.add(new MeasureData(values[1], "舒张压(DBP)"));
            measureData.add(new MeasureData(heartrate, "心率"));
        }
        scrollView.smoothScrollTo(0, 10);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                submitReport();
                break;
            // Opens a fresh measuring screen and closes this one without submitting.
            case R.id.tv_retest:
                //重测
                TonoMeterActivity.lauch(activity);
                finish();
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unlike on the measuring screen, back here always shows the exit prompt.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initPage() {
        activity = this;
        // Hides the toolbar's right text; only menu id 0 is handled in onToolbarMenuClick.
        setToolbarRightVisible(View.INVISIBLE);
        setTitle(R.string.test_result);
        initExtra();
        initTagList();
    }

    private void initExtra() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tono_result;
    }
}
