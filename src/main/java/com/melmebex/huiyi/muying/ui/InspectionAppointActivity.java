/*
 * Lists the prenatal inspection appointment entries in a vertical list with dividers. initView
 * builds the adapter and the list. loadData fetches all entries and replaces the adapter data; it
 * keeps the current rows when the result is null or empty and shows the error message in a toast
 * on failure. onPause sends a timed spm report for the page.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.muying.ui.adapter.InspectionAppointAdapter;
import com.ralvolin.android.utils.UiUtils;

import com.github.mzule.activityrouter.annotation.Router;

/**
 * Registers the page under the route name inspectAppointList so the ActivityRouter library can
 * open it by that name, as well as through launch.
 */
@Router("inspectAppointList")
public class InspectionAppointActivity extends AppBarActivity {
    private InspectionAppointAdapter adapter;

    @BindView(R.id.inspection_appoint_list)
    RecyclerView mInspectionAppointList;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, InspectionAppointActivity.class));
        UiUtils.applyTransition("right-in", activity);
    }

    @Override
    protected void loadData() {
        // Uses the adapter built in initView; a null or empty result returns before touching it.
        RemoteApi.getInspectionAppoints().subscribe(inspectionAppointDataList -> {
            if (inspectionAppointDataList == null || inspectionAppointDataList.isEmpty()) return;
            adapter.setNewData(inspectionAppointDataList);
        }, throwable -> {
            throwable.getMessage();
            Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    protected void onPause() {
        // Sent on every pause, before super.onPause, with the time since resumeTime.
        SpmReports.timedReport()
                .spm("android.productionInspectionAppointment")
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

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mInspectionAppointList.addItemDecoration(divider);
        // Created here so that loadData has an adapter to fill; it receives this activity as its
        // context.
        adapter = new InspectionAppointAdapter(this);
        mInspectionAppointList.setLayoutManager(new LinearLayoutManager(this));
        mInspectionAppointList.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspection_appoint;
    }
}
