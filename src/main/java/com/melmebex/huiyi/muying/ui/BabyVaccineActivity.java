/*
 * Shows the vaccines coming up for one baby in a list, topped by a header with the baby's photo
 * and name. A caller passes the baby record and a week count as intent extras through lauch.
 * initViews reads the record, builds the header and the adapter, and binds the plan button.
 * loadVaccinePlan then asks RemoteApi for the vaccines due at that week count and either fills the
 * adapter or shows an empty layout. Each pause sends a timed page report.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.bezierlayout.BezierLayout;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.RippleButton;
import com.melmebex.huiyi.common.widget.roundedimageview.RoundedImageView;
import com.melmebex.huiyi.muying.entity.BabyDetailData;
import com.melmebex.huiyi.muying.ui.adapter.BabyVaccinePlanAdapter;

public class BabyVaccineActivity extends AppBarActivity {
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swip_refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.btn_choose_vaccineplan)
    RippleButton btnVaccinePlan;

    /**
     * Created in initViews. loadVaccinePlan's callback writes into it, so it must exist before the
     * request's result arrives.
     */
    BabyVaccinePlanAdapter vaccinePlanAdapter;

    /**
     * Read from the "babyData" extra in initViews. The plan button's click listener reads its id
     * later, at tap time, so it does not matter that the listener is bound before this field is
     * set.
     */
    BabyDetailData babyDetail;

    /**
     * The extra keys "babyData" and "weekNum" must match the keys read in initViews and
     * loadVaccinePlan.
     */
    public static void lauch(Activity activity, BabyDetailData babyDetailData, int weeks) {
        Intent intent = new Intent(activity, BabyVaccineActivity.class);
        intent.putExtra("babyData", babyDetailData);
        intent.putExtra("weekNum", weeks);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_vaccine;
    }

    @Override
    protected void loadContent() {
        loadVaccinePlan();
    }

    @Override
    protected void onPause() {
        // Reports the time spent on this page since resumeTime. It runs before super.onPause,
        // every time the page leaves the foreground.
        SpmReports.timedReport()
                .spm("android.vaccineLatest")
                .startTime(resumeTime)
                .report();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(R.string.baby_vaccination);
        LinearLayoutManager layoutManager = new LinearLayoutManager
                (this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);
        BezierLayout headerView = new BezierLayout(this);
        refreshLayout.setHeaderView(headerView);
        // The bezier header serves only as an overscroll visual. Pure scroll mode makes the layout
        // bounce, and no refresh listener is set here.
        refreshLayout.setPureScrollModeOn(true);

        // The click report wraps the listener, so each tap is logged under its spm key before the
        // plan screen opens with this baby's id and 0.
        SpmReports.clickReport()
                .spm("android.vaccineLatest.checkPlan")
                .onClick(v ->
                        VaccinationPlanActivity.lauch(BabyVaccineActivity.this, babyDetail.getId(), 0))
                .bindTo(btnVaccinePlan);

        // Inflated with a null parent because the adapter, not this activity, attaches it as the
        // list header.
        View headerDetailView = LayoutInflater.from(this).inflate(R.layout.header_baby_detail, null);
        RoundedImageView ivBabyImage = headerDetailView.findViewById(R.id.iv_babyimage);
        TextView tvBabyName = headerDetailView.findViewById(R.id.tv_babyname);

        // The rest of this method assumes the "babyData" extra is present.
        babyDetail = getIntent().getParcelableExtra("babyData");
        // Glide loads the photo only when an image URL is set. Otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(babyDetail.getImage())) {
            RequestOptions options = new RequestOptions().centerCrop();
            Glide
                    .with(BabyVaccineActivity.this)
                    .load(babyDetail.getImage())
                    .apply(options)
                    .into(ivBabyImage);
        }
        tvBabyName.setText(babyDetail.getName());
        vaccinePlanAdapter = new BabyVaccinePlanAdapter(this);
        vaccinePlanAdapter.setHeaderView(headerDetailView);
        recycleView.setAdapter(vaccinePlanAdapter);
    }

    private void loadVaccinePlan() {
        // A missing or zero "weekNum" extra stops the load. The list then shows only the header
        // and no empty view.
        int weeks = getIntent().getIntExtra("weekNum", 0);
        if (weeks == 0)
            return;
        RemoteApi.listWillBabyVaccine(weeks)
                .subscribe(
                        babyVaccineList -> {
                            // A null or empty result shows the empty layout under the header.
                            // Otherwise setNewData replaces any earlier rows.
                            if (babyVaccineList == null || babyVaccineList.size() <= 0) {
                                vaccinePlanAdapter.setEmptyView(R.layout.empty_baby_vaccineplan);
                            } else {
                                vaccinePlanAdapter.setNewData(babyVaccineList);
                            }
                        },
                        e -> Toast.makeText(BabyVaccineActivity.this, e.getMessage(),
                                Toast.LENGTH_SHORT).show());
    }
}
