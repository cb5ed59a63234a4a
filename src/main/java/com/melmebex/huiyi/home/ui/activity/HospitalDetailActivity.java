/*
 * Shows one hospital's details from a string list passed in the intent, read by position: image
 * URL, name, tag, address and description. launch stores the list under EXTRA_HOSPITAL_DATA,
 * initData reads it back and fills the views, and onPause sends a time-on-page report.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;

import java.util.ArrayList;

/**
 * 医院详情
 */

public class HospitalDetailActivity extends AppBarActivity {

    /**
     * Shared by launch and initData, so the key in both stays the same.
     */
    private static final String EXTRA_HOSPITAL_DATA = "hospitalData";

    @BindView(R.id.hospital_detail_icon)
    ImageView mIcon;

    @BindView(R.id.hospital_detail_name)
    TextView mName;

    @BindView(R.id.hospital_detail_tag)
    TextView mTag;

    @BindView(R.id.hospital_detail_address)
    TextView mAddress;

    @BindView(R.id.hospital_detail_desc)
    TextView mDesc;

    /**
     * Callers must order hospitalData as image URL, name, tag, address, description; initData
     * relies on those positions.
     */
    public static void launch(Activity activity, ArrayList<String> hospitalData) {
        Intent intent = new Intent(activity, HospitalDetailActivity.class);
        intent.putExtra(EXTRA_HOSPITAL_DATA, hospitalData);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital_detail;
    }

    @Override
    protected void initView() {
        setTitle("医院详情");
        // INVISIBLE hides the right toolbar item but keeps its space in the layout.
        mToolbar.setRightVisible(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        ArrayList<String> hospitalData = getIntent().getStringArrayListExtra(EXTRA_HOSPITAL_DATA);
        // With fewer than five entries nothing is set; for example, a four-item list leaves the
        // image and all texts empty. Extra entries past index 4 are ignored.
        if (hospitalData != null && hospitalData.size() >= 5) {
            // The same drawable is shown while loading and when the image fails.
            RequestOptions requestOptions = new RequestOptions()
                    .error(R.mipmap.home_item_deafult)
                    .placeholder(R.mipmap.home_item_deafult);
            Glide.with(this).load(hospitalData.get(0)).apply(requestOptions).into(mIcon);
            mName.setText(hospitalData.get(1));
            mTag.setText(hospitalData.get(2));
            mAddress.setText(hospitalData.get(3));
            mDesc.setText(hospitalData.get(4));
        }
    }

    /**
     * The page id here separates this report from the hospital home page's report.
     */
    @Override
    protected void onPause() {
        // The time-on-page report is sent before super.onPause, using resumeTime from the base
        // class.
        SpmReports
                .timedReport()
                .pageId("android.hospitalDetail")
                .enterTime(resumeTime)
                .report();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Only calls the base class.
        super.onResume();
    }
}
