/*
 * Shows one finished fetal heart recording: its audio plays in step with a chart of heart-rate
 * points, the current and average rates are shown as text, and the screen offers a share dialog
 * plus links to consultation and statistics pages. launchForResult packs the record into Intent
 * extras under fixed keys, and readIntentData reads them back into fields that initViews and
 * bindData then use. Playback and chart drive each other: playback progress is halved to give a
 * chart index, and chart progress is doubled to seek the audio. The patient name, ID number and
 * group id go into the report and statistics URLs.
 */
package com.melmebex.huiyi.devices.ui.fetalheart;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.api.entity.ShareBean;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.dialog.ShareDialog;
import com.melmebex.huiyi.devices.view.ChartView;
import com.melmebex.huiyi.devices.view.FetalHeartVoicePlayView;
import com.ralvolin.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class FetalHeartResultActivity extends AppBarActivity {

    @BindView(R.id.tv_fetalheart)
    TextView tvFetalHeart;
    @BindView(R.id.tv_avrage_heart_rate)
    TextView tvAvrageHeartRate;
    @BindView(R.id.view_chart)
    ChartView viewChart;
    @BindView(R.id.voice_play)
    FetalHeartVoicePlayView voicePlayView;
    @BindView(R.id.layout_more_data)
    RelativeLayout layoutMoreData;
    @BindView(R.id.layout_analyze)
    RelativeLayout layoutAnalyze;

    private String recordId;
    private String audioPath;
    private int fetalRateAverage;
    /**
     * Heart-rate points from the intent. The whole list goes to the chart, and single entries are
     * read at index playback progress / 2.
     */
    private List<Integer> fetalRates;

    private String patientName;
    private String idCardNo;
    private String groupId;


    /**
     * initViews calls this right after setToolbarMode(4), so mode 0 is the mode left in effect,
     * and the share icon string is set as the toolbar's right text.
     */
    private void initShareToolbar() {
        setToolbarMode(0);
        getToolbar().setRightText(R.string.ic_share);
    }

    private void share() {
        // The report URL carries the record id together with the patient identity and group, so
        // the shared link opens this particular record.
        String url = UrlUtils.buildFhReportUrl(recordId, idCardNo, patientName, groupId);
        ShareBean shareBean = new ShareBean();
        shareBean.setTitle("健康分享");
        // %s prints a null patientName as the text "null" rather than throwing.
        String text = String.format("%s有一份来自胎心检测的健康数据要分享给你", patientName);
        shareBean.setText(text);
        shareBean.setImageUrl("https://image.healthapp.example/user/0c306d9a190c1bcde2d8f9ad31e29810-300-300.jpg");
        shareBean.setUrl(url);
        ShareDialog.newInstance().showShareDialog(getSupportFragmentManager(), this, shareBean);
    }


    /**
     * These extra keys must match the ones read in readIntentData, including the "fetalRateAvrage"
     * spelling for the average.
     */
    public static void launchForResult(Activity activity, int requestCode, String recordId, String audioPath,
                                       int fetalRateAvrage,
                                       ArrayList<Integer> fetalRateArray, String name,
                                       String idNo, String groupId) {
        // The rates go in with putIntegerArrayListExtra so readIntentData can read them back with
        // the matching getIntegerArrayListExtra.
        Intent intent = new Intent(activity, FetalHeartResultActivity.class);
        intent.putExtra("id", recordId);
        intent.putExtra("audioPath", audioPath);
        intent.putExtra("fetalRateAvrage", fetalRateAvrage);
        intent.putIntegerArrayListExtra("fetalRateArray", fetalRateArray);
        intent.putExtra("name", name);
        intent.putExtra("idNo", idNo);
        intent.putExtra("groupId", groupId);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onToolbarMenuClick(int position) {
        // Drops taps that come too soon after the previous one, so a double tap on share opens one
        // dialog.
        if (UiUtils.isFastClick()) {
            return;
        }

        // 1: right (share) button, 0: left (back) button
        if (position == 1) {
            share();
        } else if (position == 0) {
            goBack();
        }
    }

    @Override
    protected void readIntentData() {
        super.readIntentData();
        fetalRates = getIntent().getIntegerArrayListExtra("fetalRateArray");
        audioPath = getIntent().getStringExtra("audioPath");
        // Defaults to 0 when the extra is missing, so the average line then reads 0.
        fetalRateAverage = getIntent().getIntExtra("fetalRateAvrage", 0);

        recordId = getIntent().getStringExtra("id");
        patientName = getIntent().getStringExtra("name");
        idCardNo = getIntent().getStringExtra("idNo");

        groupId = getIntent().getStringExtra("groupId");
    }

    @OnClick({R.id.layout_analyze, R.id.layout_more_data})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.layout_analyze:
                // The consult URL needs no patient data, and it is tagged with this screen's spm
                // source before being opened in the in-app browser.
                BroswerActivity.launch(this, UrlUtils.appendSpmParam(UrlUtils.buildFhConsultUrl(), "android.fetalHeartResult"));
                break;
            case R.id.layout_more_data:
                // Unlike the share report, the statistics URL takes the patient identity and group
                // but no record id.
                String fetalHeartUrl = UrlUtils.buildFhStatisticsUrl(idCardNo, patientName, groupId);
                fetalHeartUrl = UrlUtils.appendSpmParam(fetalHeartUrl, "android.fetalHeartResult");
                BroswerActivity.launch(this, fetalHeartUrl);
                break;
        }
    }

    @Override
    protected void bindData() {
        // %d formats the int average, so an average of 132 is shown with "132 bmp".
        tvAvrageHeartRate.setText(String.format("平均胎心率:%d bmp", fetalRateAverage));
    }

    @Override
    protected void initViews() {
        setTitle("结果详情");
        setToolbarMode(4);
        initShareToolbar();
        voicePlayView.setAudioPath(audioPath);
        voicePlayView.setCallback(new FetalHeartVoicePlayView.PlayCallback() {
            @Override
            public void play() {

            }

            @Override
            public void pause() {

            }

            @Override
            public void updateProgress(int progress) {
                // one chart point per two playback progress steps
                viewChart.setProgress(progress / 2);
                // The bound check keeps the index inside the list. For example, with 10 rates and
                // progress 21 the index is 10, one past the end, so the text keeps its last value
                // while the chart still moves.
                if (progress / 2 < fetalRates.size()) {
                    tvFetalHeart.setText(fetalRates.get(progress / 2) + "");
                }

            }

            @Override
            public void onComplete() {

            }
        });
        viewChart.setListener(new ChartView.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                // This is the inverse of the halving in updateProgress: chart point 7 seeks the
                // audio to progress 14, so odd progress values can't be reached from the chart.
                voicePlayView.setProgress(progress * 2);
            }
        });
        // The chart's data is set after both listeners are attached.
        viewChart.setData(fetalRates);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fetal_heart_result;
    }
}
