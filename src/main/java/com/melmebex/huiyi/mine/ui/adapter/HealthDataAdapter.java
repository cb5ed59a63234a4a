/*
 * Binds each health record to a row showing the report name, date and person name. One of two
 * fixed remote icons is chosen by whether the report name exactly matches the phone health report
 * title. Tapping the row sends a click report with a position-based id and opens the record's
 * detail screen with its id and source type.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.mine.entity.HealthyRecord;
import com.melmebex.huiyi.mine.ui.activity.HealthyDataDeatailActivity;
import com.ralvolin.widget.RemoteImageView;

public class HealthDataAdapter extends BaseQuickAdapter<HealthyRecord, BaseViewHolder> {
    Activity activity;

    public HealthDataAdapter(Activity activity) {
        super(R.layout.item_healthdata);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HealthyRecord healthyRecord) {
        helper.setText(R.id.report_title, healthyRecord.getReportName());
        RemoteImageView remoteImageView = helper.getView(R.id.report_image);
        // TextUtils.equals accepts null, so a record with no report name gets the second icon.
        if (TextUtils.equals(healthyRecord.getReportName(), "手机健康报告")) {
            remoteImageView.setImageUri("https://cdn.example/i4/2d18992c74db047d3aee0c9c8106c762-84-84.png");
        } else {
            remoteImageView.setImageUri("https://cdn.example/i4/6e1cb9c74e11225caf175d842c53e74b-84-84.png");
        }
        helper.setText(R.id.report_time, healthyRecord.getDate());
        helper.setText(R.id.tv_patient_name, healthyRecord.getName());

        LinearLayout linearLayout = helper.getView(R.id.item_healthdata);
        // Subtracting the header count makes the first data row report id
        // android.healthdata.list.0.
        SpmReports.clickReport().setSpmId(String.format("android.healthdata.list.%d", helper.getLayoutPosition() - getHeaderLayoutCount())).setClickListener(v -> {
            HealthyDataDeatailActivity.lauch(activity, healthyRecord.getId(), healthyRecord.getSourceType());
        }).attach(linearLayout);
    }
}
