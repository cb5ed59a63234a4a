/*
 * Screen that lists a baby's vaccines in a pull-to-refresh RecyclerView, backed by
 * BabyVaccineAdapter. lauch packs a source code and an id into the Intent. initView unpacks them
 * into one of two id fields and wires up the list, the refresh and the retry. loadData and every
 * refresh or retry then call loadVaccines, which picks one of two RemoteApi requests from the
 * source code. A page-view report is sent on every pause.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.muying.ui.adapter.BabyVaccineAdapter;
import com.ralvolin.android.utils.UiUtils;

/**
 * 疫苗接种计划界面
 */
public class VaccinationPlanActivity extends AppBarActivity {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    BabyVaccineAdapter adapter;
    @BindView(R.id.swip_refresh_layout)
    MaterialRefreshLayout swipRefreshLayout;
    @BindView(R.id.content_showretry)
    ContentViewHolder contentShowretry;
    /**
     * 0 means the id is stored in babyId and getBabyVaccines is used; any other value means it
     * goes to planBabyId and listWillBabyVaccine is used.
     */
    int sourceCode;
    int babyId;
    int planBabyId;

    /**
     * The id is always stored under the "babyId" key, whatever the code. initView then decides
     * which field receives it.
     */
    public static void lauch(Activity activity, int babyId, int code) {
        Intent intent = new Intent(activity, VaccinationPlanActivity.class);
        intent.putExtra("sourceCode", code);
        intent.putExtra("babyId", babyId);
        activity.startActivity(intent);
        UiUtils.applyTransition("right-in", activity);
    }

    @Override
    protected void loadData() {
        // Depends on initView having already read sourceCode and the id from the Intent; before
        // that, both are still 0.
        loadVaccines(sourceCode);
    }

    @Override
    protected void onPause() {
        // Sends the page-view stat, using the resumeTime this activity inherits, before the
        // superclass pause runs.
        SpmReports.page().pageId("android.vaccinePlanList").startTime(resumeTime).send();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadVaccines(final int source) {
        // -1 is the Intent default when no id was passed. Only the code-0 path sets babyId, so on
        // the other path babyId stays at its field default of 0 and this check does not return.
        if (babyId == -1) {
            return;
        }
        if (source == 0) {
            RemoteApi.getBabyVaccines(babyId).subscribe(response -> {
                contentShowretry.showLoading();
                swipRefreshLayout.finishRefresh();
                adapter.setNewData(response);
            }, e -> {
                // Both outcomes end the refresh animation, so a pull-to-refresh never stays
                // spinning after either a response or an error.
                swipRefreshLayout.finishRefresh();
                contentShowretry.showErrorText(e.getMessage());
            });
        } else {
            RemoteApi.listWillBabyVaccine(planBabyId).subscribe(response -> {
                contentShowretry.showLoading();
                swipRefreshLayout.finishRefresh();
                adapter.setNewData(response);
            }, e -> {
                swipRefreshLayout.finishRefresh();
                contentShowretry.showErrorText(e.getMessage());
            });
        }

    }

    @Override
    protected void initView() {
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(getString(R.string.baby_vaccinationplan));
        // Defaults to 0 when the extra is absent, which selects the babyId path.
        sourceCode = getIntent().getIntExtra("sourceCode", 0);
        if (sourceCode == 0) {
            babyId = getIntent().getIntExtra("babyId", -1);
        } else {
            planBabyId = getIntent().getIntExtra("babyId", -1);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(manager);
        adapter = new BabyVaccineAdapter(this);
        // A plain white 100-pixel-high FrameLayout is added as the list header, spacing the first
        // vaccine row below the top.
        View headerView = new FrameLayout(this);
        headerView.setBackgroundResource(R.color.white);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        adapter.setHeaderView(headerView);
        recycleView.setAdapter(adapter);
        swipRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Clears the adapter's pending-selection flag before reloading, so the first
                // unfinished vaccine in the new data can be marked again.
                adapter.resetSelection();
                loadVaccines(sourceCode);
            }
        });
        // The retry button repeats exactly the refresh steps: reset the selection, then reload
        // with the same source code.
        contentShowretry.setRetryListener(v -> {
            adapter.resetSelection();
            loadVaccines(sourceCode);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vaccination_plan;
    }
}
