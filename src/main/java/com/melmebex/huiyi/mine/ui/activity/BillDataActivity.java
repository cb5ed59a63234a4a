/*
 * Shows a paged list of bills for a union ID in a RecyclerView, with pull-to-refresh and
 * load-more. The union ID comes from the "unionId" extra and falls back to the app's default when
 * it is empty. pageIndex is shared by all loaders. Refresh, retry and the first load reset it to 1
 * and replace the list. Load-more increments it and appends. A failed load-more decrements it, so
 * the same page is asked for again.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.annotation.Router;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.mine.entity.BillList;
import com.melmebex.huiyi.mine.ui.adapter.BillDataAdapter;
import com.ralvolin.android.utils.UiUtils;

import io.reactivex.functions.Consumer;

/**
 * Registers this screen under the router path "bill" and declares "unionId" as a string parameter,
 * which initView reads as an extra.
 */
@Router(stringParams = "unionId", value = {"bill"})
public class BillDataActivity extends AppBarActivity {


    @BindView(R.id.show_refresh)
    MaterialRefreshLayout showRefresh;
    private BillDataAdapter adapter;

    @BindView(R.id.bill_data_showretry)
    ContentViewHolder billDataShowretry;

    @BindView(R.id.recycle_View)
    RecyclerView recycleView;
    @BindView(R.id.no_datalayout)
    LinearLayout noData;
    // Page numbers start at 1, and each request asks for 30 bills.
    int pageIndex = 1;
    int pageSize = 30;
    String unionId ;
    // isLoadMore chooses between appending the page at pageIndex and replacing the list with it.
    private void loadBills(final Boolean isLoadMore) {
        // An empty or missing extra falls back to AppConfig's default union ID. Once set, later
        // pages reuse the same value.
        if(TextUtils.isEmpty(unionId))
        unionId = AppConfig.getInstance().getUnionIdOrDefault();
        RemoteApi.getBillList(pageIndex, pageSize, unionId)
                .subscribe(new Consumer<BillList>() {
                    @Override
                    public void accept(BillList companyList) {
                        billDataShowretry.showLoading();
                        showRefresh.finishRefresh();
                        if (isLoadMore) {
                            //如果是加载更多
                            if (companyList.getCurrentPage()< pageIndex) {

                                if (adapter.isLoading()) {
                                    adapter.loadMoreEnd();
                                }

                            } else {
                                adapter.addData(companyList.getData());
                                if (adapter.isLoading()) {
                                    adapter.loadMoreComplete();
                                }
                            }

                        } else {

                            // An empty first page swaps the list for the no-data layout without
                            // calling setNewData, so the adapter keeps any earlier items.
                            if (companyList!=null&&companyList.getData() != null && companyList.getData().size() > 0) {
                                noData.setVisibility(View.GONE);
                                recycleView.setVisibility(View.VISIBLE);
                                adapter.setNewData(companyList.getData());
                            } else {
                                noData.setVisibility(View.VISIBLE);
                                recycleView.setVisibility(View.GONE);
                            }
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        showRefresh.finishRefresh();
                        if (isLoadMore) {

                            // Undoes the increment from onLoadMoreRequested, so the next load-more
                            // asks for the same page.
                            pageIndex--;
                            if (adapter.isLoading()) {
                                adapter.loadMoreFail();
                            }
                        } else {
                            noData.setVisibility(View.VISIBLE);
                            recycleView.setVisibility(View.GONE);
                        }
                        // Both the first-load and load-more failures end by showing the
                        // network-error state, whose retry reloads page 1.
                        billDataShowretry.showNetworkError();
                    }
                });

    }

    // Starts the screen without a unionId extra, so loadBills falls back to the default union ID.
    // The "right-in" transition is applied after the start call.
    public static void lauch(Activity from) {
        Intent intent = new Intent(from, BillDataActivity.class);
        from.startActivity(intent);
        UiUtils.applyTransition("right-in",from);
    }

    @Override
    protected void initData() {
        pageIndex = 1;
        loadBills( false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the time spent on this screen since resumeTime, each time the screen pauses.
        SpmReports.timedReport().setSpm("android.bill")
                .setStartTime(resumeTime)
                .report();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_bill_data;
    }


    @Override
    protected void initView() {
        // Read before any load. A null value is acceptable because loadBills substitutes the
        // default.
        unionId = getIntent().getStringExtra("unionId");
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(getString(R.string.mime_bill_data));

        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BillDataAdapter(this);
        recycleView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recycleView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page number is raised before the request, and loadBills' error path lowers
                // it again on failure.
                pageIndex++;
                loadBills( true);
            }
        });//设置加载更多监听
        showRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageIndex = 1;
                loadBills( false);
            }
        });
        billDataShowretry.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 1;
                loadBills( false);
            }
        });

    }
}
