/*
 * Shows a paged list of doctor rows in a RecyclerView, with pull-to-refresh, a retry action on the
 * content holder and load-more from the adapter. All three triggers go through loadData. The
 * full-reload paths set pageIndex back to 1 before the call, while load-more passes true and
 * leaves pageIndex as it is. The time and department labels are click targets handled in onClick,
 * and condition choosing goes through ConditionSelectActivity, started for a result under
 * REQUEST_CODE_CONDITION.
 */
package com.melmebex.huiyi.videoinquiry;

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
import com.melmebex.huiyi.videoinquiry.adapter.VideoInquiryAdapter;
import com.melmebex.huiyi.videoinquiry.ui.ConditionSelectActivity;

public class VideoInquiryActivity extends AppBarActivity implements View.OnClickListener {
    @BindView(R.id.tv_hospital)
    TextView tvHospital;
    @BindView(R.id.tv_select_result)
    TextView tvSelectResult;
    @BindView(R.id.content_view_holder)
    ContentViewHolder contentViewHolder;
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_dept)
    TextView tvDept;
    private VideoInquiryAdapter adapter;
    /**
     * Page counter for loading; it starts at 1, and every full reload sets it back to 1, so the
     * first page is 1 rather than 0.
     */
    private int pageIndex = 1;
    private String keyword;
    private int lastPage;
    private int lastTotal;
    private int pageSize = 20;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_inquiry;
    }

    @Override
    protected void initView() {
        setTitle("视频问诊");
        tvHospital.setText("xxxx医院");
        tvTime.setOnClickListener(this);
        tvDept.setOnClickListener(this);
        // Retry and pull-to-refresh both restart from page 1 with isLoadMore false, so a retry is
        // treated as a fresh first load rather than as a continuation.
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
        adapter = new VideoInquiryAdapter();
        recyclerView.setAdapter(adapter);
        // Load-more keeps the current pageIndex and passes true, which is how loadData tells a
        // continuation apart from a first page.
        adapter.setOnLoadMoreListener(() -> loadData(true));
    }

    @Override
    protected void initData() {
        loadData(false);
    }

    private void loadData(boolean isLoadMore) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Request code handed to ConditionSelectActivity.launchForResult; when that activity finishes,
     * Android delivers its result to onActivityResult tagged with this value.
     */
    public static final int REQUEST_CODE_CONDITION = 300;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                break;
            case R.id.tv_dept:
                break;
        }
    }

    private void reload() {
        pageIndex = 1;
        loadData(false);
    }

    /**
     * type is sent as the "type" extra, which ConditionSelectActivity reads back with a default of
     * 1.
     */
    private void openConditionSelect(int type) {
        ConditionSelectActivity.launchForResult(this, type, REQUEST_CODE_CONDITION);
    }
}
