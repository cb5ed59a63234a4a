/*
 * Asks whether the baby is already born or still expected, then opens the matching form. It
 * carries along the patient record and an origin code taken from its launch intent. launch puts
 * both values into the intent, initViews reads them back, and each of the two image taps passes
 * them on. onPause sends a timed page report.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.recharge.entity.PatientData;

public class BabyAddActivity extends AppBarActivity {
    @BindView(R.id.baoma_select)
    TextView mBaomaSelect;
    @BindView(R.id.baoma_birthed)
    ImageView mBirthed;
    @BindView(R.id.baoma_birthing)
    ImageView mBirthing;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_add;
    }

    /**
     * This overload leaves out babyOrigin, so initViews reads the default value of 0 for it.
     */
    public static void launch(Activity activity, PatientData patientData) {
        Intent intent = new Intent(activity, BabyAddActivity.class);
        intent.putExtra("patientData", patientData);
        activity.startActivity(intent);
    }

    /**
     * babyOrigin is passed on untouched. BabyInfoActivity uses 0 and 1 to choose which screen to
     * open after it creates a baby.
     */
    public static void launch(Activity activity, PatientData patientData, int babyOrigin) {
        Intent intent = new Intent(activity, BabyAddActivity.class);
        intent.putExtra("patientData", patientData);
        intent.putExtra("babyOrigin", babyOrigin);
        activity.startActivity(intent);
    }


    @Override
    protected void onPause() {
        // Reports the time spent on the page from resumeTime before super.onPause().
        SpmReports.timedReport()
                .page("android.addBaby")
                .startTime(resumeTime)
                .report();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.muying_baby_add_baby));
        mToolbar.setRightVisible(View.INVISIBLE);

        Intent intent = getIntent();
        PatientData patientData = intent.getParcelableExtra("patientData");
        int babyOrigin = intent.getIntExtra("babyOrigin", 0);
        SpmReports.clickReport()
                .spm("android.addBaby.item.1")
                .onClick(v -> {
                    // A null babyId puts BabyInfoActivity into create mode, and false for isShow
                    // means no event is posted later.
                    BabyInfoActivity.launch(BabyAddActivity.this,null,patientData, babyOrigin,false);
                })
                .bind(mBirthed);
        SpmReports.clickReport()
                .spm("android.addBaby.item.2")
                .onClick(v -> {
                    PreProductionActivity.launch(BabyAddActivity.this,null,patientData, babyOrigin);
                })
                .bind(mBirthing);
        // Without patient data, the label keeps the text set by the layout.
        if (patientData != null) {
            mBaomaSelect.setText(patientData.getPatientName());
        }
    }


}
