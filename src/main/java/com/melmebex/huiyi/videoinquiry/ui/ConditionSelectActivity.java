/*
 * Offers a selectable list of conditions, and for type 1 builds that list locally as seven
 * consecutive days starting today rather than loading it from elsewhere. A caller starts it
 * through launchForResult, which puts the type into the intent, and initParams reads it back.
 * initData, refresh, retry and load-more all reach loadData, which acts on type 1. Clicking the
 * time label sets type to 1 and clicking the department label sets it to 2.
 */
package com.melmebex.huiyi.videoinquiry.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.videoinquiry.adapter.ConditionSelectAdapter;
import com.melmebex.huiyi.videoinquiry.entity.Condition;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ConditionSelectActivity extends AppBarActivity implements View.OnClickListener {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    @BindView(R.id.content_view_holder)
    ContentViewHolder contentViewHolder;
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    private ConditionSelectAdapter adapter;
    private int pageIndex = 1;
    /**
     * Selects which list to build; the time label sets it to 1, the department label sets it to 2,
     * and it starts at 1 when the intent carries no extra.
     */
    int type = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_condition_select;
    }

    /**
     * The extra key "type" must match the key initParams reads; when this activity finishes, from
     * receives onActivityResult tagged with requestCode.
     */
    public static void launchForResult(Activity from, int type, int requestCode) {
        Intent intent = new Intent(from, ConditionSelectActivity.class);
        intent.putExtra("type", type);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // A missing extra falls back to 1, so launching without a type gives the day list.
        type = getIntent().getIntExtra("type", 1);
    }

    @Override
    protected void initView() {
        setTitle("视频问诊");
        switch (type) {
            case 1:

                break;
            case 2:
                break;
        }

        tvTime.setOnClickListener(this);
        tvDept.setOnClickListener(this);
        contentViewHolder.setRetryListener(view -> {
            pageIndex = 1;
            loadData(false);
        });
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageIndex = 1;
                loadData(false);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ConditionSelectAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> loadData(true));
    }

    @Override
    protected void initData() {
        pageIndex = 1;
        loadData(false);
    }

    /**
     * Only type 1 loads anything. setNewData replaces the whole list each time, so the seven
     * entries never accumulate; they are the whole list, so load-more ends there.
     */
    private void loadData(boolean isLoadMore) {
        if(type == 1) {
            contentViewHolder.showLoading();
            refreshLayout.finishRefresh();
            adapter.setNewData(buildConditions());
            adapter.loadMoreEnd();
        }
    }

    // One entry per day, starting today, for seven days
    private List<Condition> buildConditions() {
        List<Condition> conditions = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            conditions.add(buildCondition(i));
        }
        return conditions;
    }

    private Condition buildCondition(int offset) {
        Calendar calendar = Calendar.getInstance();
        // Moving DAY_OF_YEAR past the end of the year relies on Calendar being lenient by default.
        // On day 363 of a 365-day year, offset 4 sets 367, which normalizes to day 2 of the next
        // year, so the seven entries cross into a new year correctly.
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.set(Calendar.DAY_OF_YEAR, dayOfYear + offset);
        // The title pairs month and day text with the weekday for display, while setValue below
        // stores the full yyyy-MM-dd form, which keeps the year that the title leaves out.
        StringBuffer title = new StringBuffer()
                .append(DateUtils.formatDateWithPattern(calendar.getTime(), "MM月dd日"))
                .append(" ")
                .append(DateUtils.getChineseWeekday(calendar));
        Condition condition = new Condition();
        condition.setTitle(title.toString());
        condition.setValue(DateUtils.formatDateWithPattern(calendar.getTime(), "yyyy-MM-dd"));
        return condition;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                type = 1;
                buildConditions();
                break;
            case R.id.tv_dept:
                type = 2;
                break;
        }
    }
}
