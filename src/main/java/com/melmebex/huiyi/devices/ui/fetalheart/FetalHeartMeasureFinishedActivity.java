/*
 * Shows the result of a fetal heart recording and submits it as a report. readIntentData takes the
 * recording path, per-sample heart rates and the patient's name and ID from the launching intent.
 * loadContent trims the rates to the audio length, averages them and draws them on the chart.
 * Playback and the chart stay in step through callbacks that map two units of playback time to one
 * rate index. Finishing uploads the audio first, then submits the rates, average, audio URL,
 * remark and selected tags, and opens the result screen with the returned report ID.
 */
package com.melmebex.huiyi.devices.ui.fetalheart;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.util.DialogUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.devices.adapter.TagLayoutAdapter;
import com.melmebex.huiyi.devices.entity.MeasureData;
import com.melmebex.huiyi.devices.entity.OssUrl;
import com.melmebex.huiyi.devices.entity.ReportId;
import com.melmebex.huiyi.devices.entity.SelectBean;
import com.melmebex.huiyi.devices.utils.TagUtils;
import com.melmebex.huiyi.devices.view.ChartView;
import com.melmebex.huiyi.devices.view.FetalHeartVoicePlayView;
import com.melmebex.huiyi.devices.view.GridItemDecoration;
import com.ralvolin.network.response.ApiResponse;
import com.ralvolin.network.subscribe.ProgressSubscriber;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class FetalHeartMeasureFinishedActivity extends AppBarActivity {

    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    @BindView(R.id.tv_avrage_heart_rate)
    TextView tvAverageHeartRate;
    @BindView(R.id.view_chart)
    ChartView viewChart;
    @BindView(R.id.tv_fetalheart)
    TextView tvFetalHeart;
    @BindView(R.id.voice_play)
    FetalHeartVoicePlayView voicePlayView;
    @BindView(R.id.finish)
    TextView tvFinish;
    @BindView(R.id.retest)
    TextView tvReset;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.layout_tag)
    RecyclerView recyclerViewTag;

    /**
     * Local recording path that voicePlayView plays, submitReport uploads, and the result screen
     * receives.
     */
    private String audioPath;
    /**
     * Filled lazily in submitReport from the last patient name whenever it is empty.
     */
    private String userId;
    /**
     * Backing list of the tag grid; selection flags are toggled in place and then joined into the
     * report.
     */
    private List<SelectBean> tagList;
    private int averageRate;
    private ArrayList<Integer> fetalRates;
    /**
     * Rates left after trimming to the audio length; the chart, the playback readout, the average
     * and the report all read this list.
     */
    private ArrayList<Integer> validRates;
    private String patientName;
    private String patientIdNo;

    static final int REQUEST_RESULT = 200;

    /**
     * The extra keys written here must match the ones read in readIntentData.
     */
    public static void launchForResult(Activity activity, int requestCode, String audioPath, ArrayList<Integer> fetalRateArray, String name, String idNo) {
        Intent intent = new Intent(activity, FetalHeartMeasureFinishedActivity.class);
        intent.putExtra("audioPath", audioPath);
        intent.putIntegerArrayListExtra("fetalRateArray", fetalRateArray);
        intent.putExtra("name", name);
        intent.putExtra("idNo", idNo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void readIntentData() {
        super.readIntentData();
        fetalRates = getIntent().getIntegerArrayListExtra("fetalRateArray");
        audioPath = getIntent().getStringExtra("audioPath");
        patientName = getIntent().getStringExtra("name");
        patientIdNo = getIntent().getStringExtra("idNo");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fetal_heart_measure_finished;
    }

    @Override
    protected void loadContent() {
        // Keeps one rate for every two units of duration: a duration of 60 keeps the first 30
        // rates, so fetalRates must hold at least sec / 2 entries.
        int sec = voicePlayView.getDuration();
        validRates = new ArrayList<>();
        for (int i = 0; i < sec / 2; i++) {
            validRates.add(fetalRates.get(i));
        }
        // After copying, the incoming list is cleared and dropped; everything later uses
        // validRates.
        fetalRates.clear();
        fetalRates = null;
        // Zero readings are left out of the average, and the float result is truncated to int, so
        // 145.6 shows as 145.
        averageRate = (int) calculateAverage(validRates);
        viewChart.setData(validRates);
        tvAverageHeartRate.setText(String.format("平均胎心率：%dbpm", averageRate));
    }//加载内容数据

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        setTitle("确认结果");
        setToolbarRightVisible(View.INVISIBLE);
        initTagList();
        voicePlayView.setAudioPath(audioPath);
        voicePlayView.setCallback(new FetalHeartVoicePlayView.PlayCallback() {
            @Override
            public void updateProgress(int time) {
                // Maps playback time to a chart index, for example time 7 to index 3. The chart
                // moves on every update, but the text changes only when the index lies within
                // validRates.
                int index = time / 2;
                viewChart.setProgress(index);
                if (index < validRates.size()) {
                    tvFetalHeart.setText(validRates.get(index) + "");
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void pause() {

            }

            @Override
            public void play() {

            }
        });

        viewChart.setListener(new ChartView.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                // The reverse mapping from chart to playback: index 3 seeks to time 6.
                voicePlayView.setProgress(progress * 2);
            }
        });
    }

    @Override
    protected void onReady() {

    }

    @OnClick({R.id.finish, R.id.retest})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.finish:
                submitReport();
                break;
            case R.id.retest:
                // Retesting relaunches measurement directly in the measuring state and closes this
                // screen.
                FetalHeartMeasureActivity.launch(this, true);
                finish();
                break;
        }
    }

    private void submitReport() {
        if (TextUtils.isEmpty(userId)) {
            userId = AppConfig.getInstance().getLastPatientName();
        }
        final String user_id = userId;
        final String tags = TagUtils.joinSelectedTags(tagList);
        final String remark = etRemark.getText().toString();
        // flatMap sends the report only after the upload response arrives; when the upload does
        // not succeed, the report is still submitted with an empty audio URL.
        RemoteApi.uploadToOss(audioPath)// 上传语音文件
                .flatMap(new Function<ApiResponse<OssUrl>, ObservableSource<ReportId>>() {
                    @Override
                    public ObservableSource<ReportId> apply(@NonNull ApiResponse<OssUrl> ossUrlResponse) throws Exception {
                        String audioUrl = "";
                        if (ossUrlResponse.isSuccess()) {
                            audioUrl = ossUrlResponse.getData().ossUrl;
                        }
                        List<MeasureData> data = new ArrayList<>();
                        StringBuilder sb = new StringBuilder();
                        // Joins the rates as "[a,b,c]"; for example, 140 and 142 give "[140,142]",
                        // and an empty list gives "".
                        for (int i = 0; i < validRates.size(); i++) {
                            if (i == 0) {
                                sb.append("[");
                            }
                            sb.append(validRates.get(i));
                            if (i == validRates.size() - 1) {
                                sb.append("]");
                            } else {
                                sb.append(",");
                            }
                        }
                        data.add(new MeasureData(sb.toString(),"心率",averageRate+""));

                        data.add(new MeasureData(audioUrl, "胎音"));
                        // The patient ID, name, remark and joined tags collected above are passed
                        // along with the fixed values 8 and "A009 XYA 01".
                        return RemoteApi.submitReport(user_id, data, 8, "A009 XYA 01", patientIdNo, patientName, remark, "", "", tags);
                    }
                }).subscribe(new ProgressSubscriber<ReportId>(this) {
            @Override
            public void onNext(@NonNull ReportId reportId) {
                FetalHeartResultActivity.launchForResult(FetalHeartMeasureFinishedActivity.this, REQUEST_RESULT, reportId.getReportId(), audioPath,
                        averageRate, validRates, patientName, patientIdNo, "8");
                finish();
            }
        });
    }

    /**
     * Averages only non-zero entries; for example, [140, 0, 150] gives 290 / 2 = 145.0, and an
     * empty or all-zero list returns 0.
     */
    private float calculateAverage(List<Integer> array) {
        int count = 0;
        float sum = 0;
        for (int i = 0; i < array.size(); i++) {
            if (array.get(i) != 0) {
                sum += array.get(i);
                count++;
            }
        }
        if (count == 0) {
            return 0;
        }
        return sum / count;
    }


    private void showExitDialog() {
        DialogUtils.showExitDialogDismissable(this, "是否退出测量", false);
    }


    private void initTagList() {
        // Four-column grid; the decoration below uses the same column count.
        recyclerViewTag.setLayoutManager(new GridLayoutManager(getContext(), 4));
        TagLayoutAdapter adapter = new TagLayoutAdapter();
        String[] tags = getResources().getStringArray(R.array.fetalHeartTagArray);
        tagList = buildTagList(tags);
        adapter.setNewData(tagList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toggleTag(tagList, position);
                adapter.notifyDataSetChanged();
            }
        });
        recyclerViewTag.setAdapter(adapter);
        recyclerViewTag.addItemDecoration(new GridItemDecoration(4, 20, false));
    }

    /**
     * One unselected entry for each string of fetalHeartTagArray, kept in the same order so that
     * list positions match adapter positions.
     */
    private List<SelectBean> buildTagList(String[] tags) {
        List<SelectBean> tagBeanList = new ArrayList<>();
        for (int i = 0; i < tags.length; i++) {
            SelectBean bean = new SelectBean();
            bean.setSelected(false);
            bean.setS(tags[i]);
            tagBeanList.add(bean);
        }
        return tagBeanList;
    }

    /**
     * Flips one flag in place; the caller redraws the adapter afterwards.
     */
    private void toggleTag(List<SelectBean> tags, int position) {
        if (tags.get(position).isSelected()) {
            tags.get(position).setSelected(false);
        } else {
            tags.get(position).setSelected(true);
        }
    }

    /**
     * Averages from 110 to 160 inclusive count as normal; below 110 and above 160 get the two
     * other labels.
     */
    private String getHeartRateLevel() {
        if (averageRate < 110) {
            return "心动过缓";
        } else if (averageRate > 160) {
            return "心动过速";
        }
        return "正常";
    }
}
