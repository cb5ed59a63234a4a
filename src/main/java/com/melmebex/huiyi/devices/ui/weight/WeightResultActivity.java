/*
 * Shows the result of one body-scale measurement and submits it as a report. readIntentData maps
 * the raw device string array into eight labelled entries in measureList. showResult then derives
 * three weight thresholds from the height, stores a weight class in levelText, shows weight and
 * BMI in their own views and lists the other non-zero readings in a grid. The user can toggle tags
 * and type a remark; the finish button appends height to measureList, sends it with the class,
 * tags and remark, opens the returned report in the in-app browser and closes. Retest reopens the
 * measuring screen, while back and toolbar direction 0 ask before exiting.
 */
package com.melmebex.huiyi.devices.ui.weight;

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
import com.melmebex.huiyi.devices.adapter.WeightResultAdapter;
import com.melmebex.huiyi.devices.entity.MeasureData;
import com.melmebex.huiyi.devices.entity.ReportId;
import com.melmebex.huiyi.devices.entity.SelectBean;
import com.melmebex.huiyi.devices.utils.TagUtils;
import com.melmebex.huiyi.devices.view.CircleView;
import com.melmebex.huiyi.devices.view.GridItemDecoration;
import com.ralvolin.network.subscribe.ProgressSubscriber;

import java.util.ArrayList;
import java.util.List;

public class WeightResultActivity extends AppBarActivity implements View.OnClickListener {
    /**
     * Extra keys must match the ones read in readIntentData. result is a raw device array that
     * must have at least eight entries, and height is in centimetres.
     */
    public static void lauch(Activity activity, String[] result, String idNo, String name, String height) {
        Intent intent = new Intent(activity, WeightResultActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("height", height);
        intent.putExtra("name", name);
        intent.putExtra("idNo", idNo);
        activity.startActivity(intent);
    }

    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.layout_tag)
    RecyclerView layoutTag;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_retest)
    TextView retest;
    @BindView(R.id.tv_finish)
    TextView finish;
    @BindView(R.id.iv_type)
    CircleView ivType;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_bmi)
    TextView tvBmi;
    @BindView(R.id.divider_result)
    View dividerResult;
    @BindView(R.id.recycleview_result)
    RecyclerView recycleviewResult;

    @BindView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * In this class userId is assigned only in submitReport, as a fallback; idNo and userName come
     * from the intent and go into both the report and the result page URL.
     */
    private String userId, idNo, userName;

    private String height;
    /**
     * One of the four class labels written by showResult; it stays null if showResult returns
     * early, and is sent with the report as it is.
     */
    private String levelText;

    @BindView(R.id.tv_level1)
    TextView tvLevel1;

    @BindView(R.id.tv_level2)
    TextView tvLevel2;
    @BindView(R.id.tv_level3)
    TextView tvLevel3;
    /**
     * The tag adapter is given this same list, so toggleTag flips flags that both the grid and
     * submitReport see.
     */
    List<SelectBean> tagList;
    private Activity activity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weight_result;
    }


    @Override
    protected void initPage() {
        activity = this;
    }

    @Override
    protected void initListeners() {

    }

    /**
     * 显示退出提示
     */
    private void confirmExit() {
        DialogUtils.showExitDialog(activity, "是否退出测量");
    }

    /**
     * 提示打开定位权限
     */
    private void showLocationHint() {
        // After a 1000 ms delay, a long snackbar anchored on tvLocation offers an action that
        // opens this app's settings page.
        tvLocation.postDelayed(() -> SnackbarUtils.showLongWithAction(tvLocation, "没有开启定位权限哦", "现在去",
                view -> UrlUtils.openAppDetailsSettings(this)), 1000);
    }

    /**
     * 计算BMI
     */
    private String calcBmi(String height, String weight) {
        // Height is in centimetres, so it is divided by 100 first; e.g. height "170" and weight
        // "65" give 1.7 m, 65 / 2.89 = 22.49…, returned as "22.5". Non-numeric text throws
        // NumberFormatException.
        Double heightMeters = Double.valueOf(height) / 100;
        Double bmi = Double.valueOf(weight) / (Math.pow(heightMeters, 2));
        return String.format("%.1f", bmi);
    }

    private List<SelectBean> buildTagBeans(String[] data) {
        // One unselected bean per string, in array order, so list positions match the adapter's
        // item positions used by toggleTag.
        List<SelectBean> beans = new ArrayList<>();
        for (int i = 0; i < data.length; i++) {
            SelectBean bean = new SelectBean();
            bean.setSelected(false);
            bean.setS(data[i]);
            beans.add(bean);
        }
        return beans;
    }

    private void submitReport() {
        if (TextUtils.isEmpty(userId)) {
            userId = AppConfig.getInstance().getLastPatientName();

        }
        // Tags and remark are read at tap time, so the latest selection and text are what get
        // sent.
        String tags = TagUtils.joinSelectedTags(tagList);
        String remark = etRemark.getText().toString();
        // After readIntentData the list holds the eight readings, so the first tap makes it nine.
        // Height is added only here, after showResult has run, because showResult accepts exactly
        // eight entries.
        if (measureList.size() < 9) {
            measureList.add(new MeasureData(height, "身高"));
        }

        RemoteApi.submitReport(userId, measureList, 3, "A003 XYA 01 ", idNo, userName, remark, "", levelText, tags).subscribe(new ProgressSubscriber<ReportId>(this) {
            @Override
            public void onNext(ReportId reportId) {
                // The page URL comes from the current URL config, then gets the id number, user
                // name, returned report id and "3" appended, followed by a parameter naming this
                // screen.
                String initUrl = UrlConfig.current().getDeviceBean().getResultWf();
                BroswerActivity.launch(activity, UrlUtils.appendSpmParam(UrlUtils.appendReportIdentityParams(initUrl, idNo, userName,
                        String.valueOf(reportId.getReportId()), "3"), "android.weightResult"));
                onComplete();
                WeightResultActivity.this.finish();
            }

            @Override
            public void onError(Throwable t) {
                // Errors go to ProgressSubscriber's own handling and the activity stays open, so
                // finish can be tapped again; the size check keeps height from being added twice.
                super.onError(t);
            }
        });
    }

    private void toggleTag(List<SelectBean> list, int position) {
        // Flips the flag of the tapped tag; the caller then notifies the adapter so the grid
        // redraws.
        if (list.get(position).isSelected()) {
            list.get(position).setSelected(false);
        } else {
            list.get(position).setSelected(true);
        }
    }

    private void initTagList() {
        layoutTag.setLayoutManager(new GridLayoutManager(this, 4));
        TagLayoutAdapter adapter = new TagLayoutAdapter();
        // Tag labels come from the glucoseMeterTagArray resource, not a weight-specific array.
        tagList = buildTagBeans(getResources().getStringArray(R.array.glucoseMeterTagArray));
        adapter.setNewData(tagList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleTag(tagList, position);
                adapter.notifyDataSetChanged();
            }
        });
        layoutTag.setAdapter(adapter);
        layoutTag.addItemDecoration(new GridItemDecoration(4, 20, false));
    }

    @Override
    protected void initViews() {
        setTitle(R.string.test_result);
        setAppBarStyle(4);
        // The time shown is when the views are set up on this screen.
        tvTime.setText(DateUtils.formatMillisWithPattern(System.currentTimeMillis(), "yyyy/MM/dd HH:mm:ss"));
        retest.setOnClickListener(this);
        finish.setOnClickListener(this);
        initTagList();
    }

    @Override
    protected void onToolbarMenuClick(int direction) {
        // Only direction 0 is handled; other toolbar directions do nothing here.
        if (direction == 0) {
            confirmExit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    List<MeasureData> measureList;

    @Override
    protected void readIntentData() {

        // Keys match those written in lauch. Indices 0 to 7 of result are read below, so a shorter
        // array throws ArrayIndexOutOfBoundsException.
        String[] result = getIntent().getStringArrayExtra("result");
        userName = getIntent().getStringExtra("name");
        idNo = getIntent().getStringExtra("idNo");
        height = getIntent().getStringExtra("height");

        // Entry order matters: showResult reads weight at index 0 and BMI at index 1. Device
        // indices are taken in the order 0, 4, 1, 2, 3, 7, 6, 5.
        measureList = new ArrayList<>();
        //体重
        measureList.add(new MeasureData(result[0], "体重"));
        //BMI体质指数
        if (result[4].equals("0.0")) {
            // Only an exact "0.0" from the device makes the BMI be computed from height; "0" or
            // "0.00" are kept as given.
            measureList.add(new MeasureData(calcBmi(height, result[0]), "体质指数(BMI)"));
        } else {
            measureList.add(new MeasureData(result[4], "体质指数(BMI)"));
        }

        //体脂肪率
        measureList.add(new MeasureData(result[1], "体脂肪率"));

        //肌肉含量
        measureList.add(new MeasureData(result[2], "肌肉含量"));

        //体水分率
        measureList.add(new MeasureData(result[3], "体水分率"));

        //内脏脂肪
        measureList.add(new MeasureData(result[7], "内脏脂肪"));


        //骨量
        String boneMassText = result[6];
        // Bone mass alone is reformatted to one decimal, e.g. "3" becomes "3.0"; the other
        // readings keep the device's text.
        Double boneMass = Double.valueOf(boneMassText);
        measureList.add(new MeasureData(String.format("%.1f", boneMass), "骨量"));

        //基础代谢率
        measureList.add(new MeasureData(result[5], "基础代谢率"));


        // height must already be read above, and the bound views must exist, because showResult
        // uses both.
        showResult(measureList);
        scrollView.smoothScrollTo(0, 10);
    }

    private void showResult(List<MeasureData> measureList) {
        // Only exactly eight entries are shown; once submitReport has appended height the list has
        // nine.
        if (measureList == null || measureList.size() != 8) {
            return;
        }
        Double heightMeters = Double.valueOf(height) / 100;
        // These are the weights at BMI 18.5, 25 and 28 for this height; at 170 cm they are 53.465,
        // 72.25 and 80.92, displayed as "53.5", "72.3" and "80.9". The comparisons below use the
        // unrounded values.
        Double level1 = 18.5 * (Math.pow(heightMeters, 2));
        Double level2 = 25 * (Math.pow(heightMeters, 2));


        Double level3 = 28 * (Math.pow(heightMeters, 2));
        tvLevel1.setText(String.format("%.1f", level1));
        tvLevel2.setText(String.format("%.1f", level2));
        tvLevel3.setText(String.format("%.1f", level3));
        Double weight = Double.valueOf(measureList.get(0).getValue());


        // Checked in this order: above level3 is first, then below level1, then up to and
        // including level2, else the band between. E.g. 75 kg at 170 cm is neither above 80.92 nor
        // below 53.465 but exceeds 72.25, so it gets "偏重".
        if (weight > level3) {
            ivType.setTextAndGradient("过重", R.color.color_ff5256, R.color.color_fe7a7d);
            levelText = "过重";
        } else if (weight < level1) {
            ivType.setTextAndGradient("偏轻", R.color.color_429fff, R.color.color_56b1ff);
            levelText = "偏轻";
        } else if (weight <= level2) {
            ivType.setTextAndGradient("正常", R.color.color_95d452, R.color.color_abec64);
            levelText = "正常";
        } else {
            ivType.setTextAndGradient("偏重", R.color.color_ffcd00, R.color.color_ffee00);
            levelText = "偏重";
        }
        tvWeight.setText(measureList.get(0).getValue());
        tvBmi.setText(measureList.get(1).getValue());

        List<MeasureData> list = new ArrayList<>();
        for (int i = 0; i < measureList.size(); i++) {
            // Indices 0 and 1 are skipped because weight and BMI have their own views; values
            // exactly "0" or "0.0" are dropped, so a zero bone mass, always formatted as "0.0",
            // never appears.
            if (i > 1 && !measureList.get(i).getValue().equals("0") && !measureList.get(i).getValue().equals("0.0")) {
                list.add(measureList.get(i));
            }
        }

        // With nothing left to list, the grid and its divider are hidden.
        if (list.size() > 0) {
            recycleviewResult.setLayoutManager(new GridLayoutManager(this, 3));
            WeightResultAdapter adapter = new WeightResultAdapter();
            adapter.setWeight(weight);
            adapter.setNewData(list);
            recycleviewResult.setAdapter(adapter);
            recycleviewResult.setVisibility(View.VISIBLE);
            dividerResult.setVisibility(View.VISIBLE);
        } else {
            recycleviewResult.setVisibility(View.GONE);
            dividerResult.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_retest:
                WeightActivity.lauch(this);
                // This screen is closed so that only the new measuring screen remains.
                finish();
                break;
            case R.id.tv_finish:
                submitReport();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                confirmExit();
                // Returning true consumes back, so the activity is not closed without the exit
                // dialog; other keys go to the default handling.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
