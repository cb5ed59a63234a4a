/*
 * Shows one inspection entry: its week title, key checks, project list, care notes, and a button
 * that opens the appointment transfer page. The entry arrives in one of two ways, chosen by
 * sourceCode: as a whole parcel in the intent, or as an index into the entry list that loadData
 * fetches from the server. showRetry reflects the request state, and its retry button calls
 * loadData again. That call re-reads the intent and repeats the same path.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.muying.entity.InspectionAppointData;
import com.ralvolin.android.utils.UiUtils;

public class InspectionAppointDetailActivity extends AppBarActivity {

    @BindView(R.id.inspection_weeks)
    TextView mWeeks;
    @BindView(R.id.inspection_key)
    TextView mKey;
    @BindView(R.id.inspection_record_weeks_rule)
    TextView mRecordWeeksRule;
    @BindView(R.id.inspection_care_info)
    TextView mCareInfo;
    @BindView(R.id.inspection_appoint_immediately)
    SuperTextView mAppointImmediately;

    @BindView(R.id.content_showretry)
    ContentViewHolder showRetry;
    //1：数据由Intent传入；其他：按孕周序号请求数据
    int sourceCode;

    /**
     * Puts only weekNum, which loadData reads on the path where sourceCode is not 1.
     */
    public static void lauch(Activity activity, int weeks, int sourceCode) {
        Intent intent = new Intent(activity, InspectionAppointDetailActivity.class);
        intent.putExtra("weekNum", weeks);
        intent.putExtra("sourceCode", sourceCode);
        activity.startActivity(intent);
        UiUtils.applyTransition("right-in", activity);
    }

    /**
     * Puts the whole entry as a parcel; loadData reads it when sourceCode is 1.
     */
    public static void launch(Activity activity, InspectionAppointData item, int sourceCode) {
        Intent intent = new Intent(activity, InspectionAppointDetailActivity.class);
        intent.putExtra("INSPECTION_APPOINT_DATA", item);
        intent.putExtra("sourceCode", sourceCode);
        activity.startActivity(intent);
        UiUtils.applyTransition("right-in", activity);
    }

    @Override
    protected void loadData() {
        // A missing extra gives 0, which takes the fetch path.
        sourceCode = getIntent().getIntExtra("sourceCode",0);
        int weekNum;
        if(sourceCode==1){
            showRetry.showLoading();
            InspectionAppointData appointData = getIntent().getParcelableExtra("INSPECTION_APPOINT_DATA");
            mWeeks.setText(String.format("产检孕周：%s", appointData.getTitle()));
            mKey.setText(String.format("检查重点：%s", appointData.getDescrip()));
            mRecordWeeksRule.setText(appointData.getInspectionProject());
            mCareInfo.setText(appointData.getNotice());
            // The appointment URL is the baby transfer base plus the union id (or its default),
            // "0" and type 2, then tagged with the detail page's spm value. It is the same for
            // every entry.
            mAppointImmediately.setOnClickListener(v -> BroswerActivity.launch(this, UrlUtils.appendSpmParam(UrlUtils.appendTypeTransferParams(UrlConfig.current().getHomeBean().getBabyTransfer(), AppConfig.getInstance().getUnionIdOrDefault(), "0", 2),
                    "android.productionInspectionDetail")));
        }else{
            // A missing extra gives 0, the first entry.
            weekNum = getIntent().getIntExtra("weekNum", 0);
            showRetry.showContent();
            RemoteApi.getInspectionAppoints()
                    .subscribe(inspectionAppointData -> {
                        showRetry.showLoading();
                        if(inspectionAppointData == null || inspectionAppointData.size() <= 0) return;
                        // weekNum is a zero-based index into the fetched list, so it must be below
                        // the list size: for example, 3 shows the fourth entry.
                        InspectionAppointData appointData = inspectionAppointData.get(weekNum);
                        mWeeks.setText(String.format("产检孕周：%s", appointData.getTitle()));
                        mKey.setText(String.format("检查重点：%s", appointData.getDescrip()));
                        mRecordWeeksRule.setText(appointData.getInspectionProject());
                        mCareInfo.setText(appointData.getNotice());
                        mAppointImmediately.setOnClickListener(v -> BroswerActivity.launch(this, UrlUtils.appendSpmParam(UrlUtils.appendTypeTransferParams(UrlConfig.current().getHomeBean().getBabyTransfer(), AppConfig.getInstance().getUnionIdOrDefault(), "0", 2),
                                "android.productionInspectionDetail")));
                    }, (throwable) -> {
                        // Switches to the network error state, whose retry button (set in
                        // initView) runs loadData again.
                        showRetry.showNetworkError();
                        throwable.printStackTrace();
                    });
        }
    }

    @Override
    protected void onPause() {
        // Timed report under the same spm value that the appointment button adds to its URL.
        SpmReports.timedReport()
                .spm("android.productionInspectionDetail")
                .startTime(resumeTime)
                .report();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(getString(R.string.inspection_appoint));

        // Retry reruns all of loadData, including the choice between the parcel and the fetch.
        showRetry.setRetryListener(v -> {loadData();});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspection_appoint_detail;
    }
}
