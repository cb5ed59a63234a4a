/*
 * Shows the user's reminder list from RemoteApi, with pull-to-refresh and a retry action. initView
 * sets up the list and wires both the refresh listener and the retry button to loadRemindData.
 * initData starts the first load and the refresh animation. Each load stops the refresh indicator.
 * A successful load then either fills the RecyclerView through showRemindList or swaps in the
 * empty-data layout, and a failed load shows the network-error state.
 */
package com.melmebex.huiyi.remind.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.home.entity.RemindData;
import com.melmebex.huiyi.home.entity.RemindItemData;
import com.melmebex.huiyi.remind.ui.adapter.RemindListAdapter;
import com.ralvolin.android.utils.UiUtils;

public class RemindListActivity extends AppBarActivity {

    @BindView(R.id.swip_refresh_layout)
    MaterialRefreshLayout swipeRefreshLayout;
    @BindView(R.id.my_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_nodata)
    LinearLayout noData;
    @BindView(R.id.show_retry)
    ContentViewHolder showRetry;

    // 就医提醒
    private void showRemindList(RemindData data) {
        // A new RemindListAdapter is built on every successful load, so each refresh replaces the
        // whole list rather than updating the previous adapter.
        BaseQuickAdapter<RemindItemData, BaseViewHolder> adapter = new RemindListAdapter(this);
        adapter.setNewData(data.getRemindItemDataList());
        mRecyclerView.setAdapter(adapter);
    }

    private void loadRemindData() {
        // Binding to the DESTROY event disposes the request when the activity is destroyed, so
        // late results don't reach views that are gone.
        RemoteApi.getRemindData(AppConfig.getInstance().getUnionIdOrDefault())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(data -> {
                            swipeRefreshLayout.finishRefresh();
                            showRetry.showLoading();
                            // Null data, a null list and an empty list all take the else branch,
                            // which hides the list and shows the no-data layout.
                            if (data != null && data.getRemindItemDataList() != null && data.getRemindItemDataList().size() != 0) {
                                noData.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                showRemindList(data);
                            } else {
                                mRecyclerView.setVisibility(View.GONE);
                                noData.setVisibility(View.VISIBLE);
                            }
                        }, e -> {
                            // The indicator is stopped on failure too, so pull-to-refresh doesn't
                            // keep spinning after an error.
                            swipeRefreshLayout.finishRefresh();
                            showRetry.showNetworkError();
                        }
                );
    }

    /**
     * The context is cast to Activity for the transition, so callers must pass an Activity, not an
     * application context.
     */
    public static void lauch(Context context) {
        context.startActivity(new Intent(context, RemindListActivity.class));
        UiUtils.applyTransition("right-in", (Activity) context);
    }

    @Override
    protected void initData() {
        loadRemindData();
        swipeRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {

        setTitle("就医提醒");

        setToolbarRightVisible(4);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(manager);

        // 下拉刷新
        swipeRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh and the retry button both rerun the full load.
                loadRemindData();
            }
        });

        showRetry.setRetryListener(v -> loadRemindData());

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remind_list;
    }
}
