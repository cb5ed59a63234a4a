/*
 * Lists the current patient's inspection report records that fall within one appointment entry's
 * time range. launch passes the entry as a parcel. initView shows the entry's title and range in a
 * header, builds the list, and builds an empty-state view whose button opens the appointment
 * transfer page. loadData requests records between the entry's begin and end times and either
 * shows them or attaches the empty view. If no entry was passed, initView stops before creating
 * the adapter and loadData does nothing.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.muying.entity.InspectionAppointData;
import com.melmebex.huiyi.muying.ui.adapter.InspectionRecordAdapter;
import com.ralvolin.android.utils.UiUtils;

public class InspectionRecordActivity extends AppBarActivity {

    @BindView(R.id.inspection_record_list)
    RecyclerView mInspectionRecordList;

    private InspectionRecordAdapter adapter;
    private InspectionAppointData appointData;
    /**
     * Built once in initView and attached only when a fetch returns no records.
     */
    View emptyView;

    public static void launch(Activity activity, InspectionAppointData data) {
        Intent intent = new Intent(activity, InspectionRecordActivity.class);
        intent.putExtra("INSPECTION_APPOINT_DATA", data);
        activity.startActivity(intent);
        UiUtils.applyTransition("right-in", activity);
    }

    @Override
    protected void loadData() {
        // Covers the case where initView returned early, in which adapter is still null too.
        if (appointData == null) return;
        // Records are selected by the entry's begin and end times and by the patient id from
        // UserManager.
        RemoteApi.getInspectionRecords(appointData.getBeginTime(), appointData.getEndTime(), UserManager.getInstance().getPatientId())
                .subscribe(inspectionRecordInfos -> {
                    // For a null or empty result, the adapter data is left as it is and only the
                    // empty view is set.
                    if (inspectionRecordInfos == null || inspectionRecordInfos.size() <= 0) {
                        adapter.setEmptyView(emptyView);
                        return;
                    }
                    adapter.setNewData(inspectionRecordInfos);
                }, (throwable) -> {
                    Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    protected void onPause() {
        // Sent on every pause, before super.onPause, with the time since resumeTime.
        SpmReports.timedReport()
                .spm("android.productionInspectionRecord")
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
        setTitle(getString(R.string.inspection_record));

        TextView title = findViewById(R.id.header_inspection_record_title);
        TextView time = findViewById(R.id.header_inspection_record_time);
        appointData = getIntent().getParcelableExtra("INSPECTION_APPOINT_DATA");
        if (appointData == null) return;
        title.setText(appointData.getTitle());
        // The header shows the begin time, then 至, then the end time, each as the entry returned
        // it.
        time.setText(String.format("%s 至 %s", appointData.getBeginTime(), appointData.getEndTime()));

        adapter = new InspectionRecordAdapter();
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mInspectionRecordList.addItemDecoration(divider);
        mInspectionRecordList.setLayoutManager(new LinearLayoutManager(this));
        mInspectionRecordList.setAdapter(adapter);

        // Inflated with no parent; it is attached only through adapter.setEmptyView in loadData.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_baoma_select, null);
        TextView emptyDes = emptyView.findViewById(R.id.empty_des);
        emptyDes.setText("您目前暂无产检报告单记录");
        SuperTextView emptyButton = emptyView.findViewById(R.id.empty_bt);
        emptyButton.setText("产检预约");
        // Opens the same appointment transfer URL as the detail page, tagged with this page's spm
        // value; fast repeat taps are ignored.
        emptyButton.setOnClickListener(v -> {
            if (UiUtils.isFastClick()) return;
            BroswerActivity.launch(this, UrlUtils.appendSpmParam(UrlUtils.appendTypeTransferParams(UrlConfig.current().getHomeBean().getBabyTransfer(), AppConfig.getInstance().getUnionIdOrDefault(), "0", 2),
                    "android.productionInspectionRecord"));
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspection_record;
    }
}
