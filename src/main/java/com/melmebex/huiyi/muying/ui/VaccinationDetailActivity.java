/*
 * Shows the detail of one vaccine. initView sets the toolbar and title, and loadData fetches the
 * vaccine by the id from the intent and fills five text fields. An error instead shows its message
 * in the content holder.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.ralvolin.android.utils.UiUtils;

public class VaccinationDetailActivity extends AppBarActivity {
    @BindView(R.id.tv_vaccination)
    TextView tvVaccination;
    @BindView(R.id.tv_vaccine_effect)
    TextView tvVaccineEffect;
    @BindView(R.id.tv_vaccine_reason)
    TextView tvVaccineReason;
    @BindView(R.id.tv_vaccine_principle)
    TextView tvVaccinePrinciple;
    @BindView(R.id.tv_vaccine_method)
    TextView tvVaccineMethod;
    @BindView(R.id.content_showretrys)
    ContentViewHolder contentShowretrys;

    /**
     * Starts the screen with the vaccine id under the "id" key that loadData reads.
     */
    public static void lauch(Activity activity, int id) {
        Intent intent = new Intent(activity, VaccinationDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        UiUtils.applyTransition("right-in", activity);
    }

    @Override
    protected void loadData() {
        // A missing extra falls back to id 0, which is still sent to the server.
        int id = getIntent().getIntExtra("id", 0);
        RemoteApi.getBabyVaccineDetail(id)
                .subscribe(detail -> {
                    // Runs on the success path before the text fields are filled.
                    contentShowretrys.showLoading();
                    tvVaccination.setText(detail.getName());
                    tvVaccineEffect.setText(detail.getEffect());
                    tvVaccineMethod.setText(detail.getMethod());
                    tvVaccinePrinciple.setText(detail.getPrinciple());
                    tvVaccineReason.setText(detail.getReason());
                }, e -> contentShowretrys.showErrorText(e.getMessage()));
    }

    @Override
    protected void onPause() {
        // Reports the time spent on the page since resumeTime before pausing.
        SpmReports.timedReport()
                .pageSpm("android.vaccineDetail")
                .startTime(resumeTime)
                .send();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(R.string.baby_vaccination_detail);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vaccination_detail;
    }
}
