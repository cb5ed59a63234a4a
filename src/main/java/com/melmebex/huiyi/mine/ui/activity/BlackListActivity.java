/*
 * Lists the user's missed-appointment records grouped under sticky headers, loaded by
 * RemoteApi.getBlackListItems for the union id from AppConfig. initView builds the adapter,
 * decoration and list, and wires pull-to-refresh, the retry control and the reminder text; refresh
 * and retry call the same loader. initData then starts the first load. A tap on the reminder opens
 * the complaint rules page, and page time is reported on pause.
 */
package com.melmebex.huiyi.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.recyclerview.StickyHeaderDecoration;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.mine.ui.adapter.BlackAdapter;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.exception.ApiException;

import com.github.mzule.activityrouter.annotation.Router;
import com.trello.rxlifecycle2.android.ActivityEvent;

@Router("blackList")
public class BlackListActivity extends AppBarActivity {

    @BindView(R.id.black_list)
    RecyclerView mBlackList;
    @BindView(R.id.activity_black_list)
    ContentViewHolder mViewHolder;
    @BindView(R.id.black_list_refresh)
    MaterialRefreshLayout mRefresh;
    @BindView(R.id.black_list_remind)
    TextView mRemind;

    /**
     * Created in initView. loadBlackList uses it and the decoration on success, so the list must
     * be set up before the first result arrives.
     */
    private BlackAdapter mAdapter;
    private StickyHeaderDecoration mDecoration;

    private void loadBlackList() {
        // Binding to DESTROY disposes of the request when the activity is destroyed, so a late
        // response does not touch released views.
        RemoteApi.getBlackListItems(AppConfig.getInstance().getUnionIdOrDefault())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(blackListHeadDatas -> {
                        // Called on both success and error, so the refresh indicator stops
                        // whatever the outcome.
                        mRefresh.finishRefresh();
                        // An empty result replaces the list with a no-records prompt and keeps the
                        // adapter's old data.
                        if (blackListHeadDatas.isEmpty()) {
                            mViewHolder.showEmptyWithPrompt("当前无爽约的记录");
                        } else {
                            mViewHolder.showLoading();
                            mAdapter.setNewData(blackListHeadDatas);
                            // Header views cached for the previous data are dropped, so the new
                            // groups get fresh headers.
                            mDecoration.clearHeaderCache();
                        }
                }, throwable -> {
                        mRefresh.finishRefresh();
                        // Messages from an ApiException are shown as they are; any other failure
                        // is shown as a network error.
                        if (throwable instanceof ApiException) {
                            mViewHolder.showErrorText(throwable.getMessage());
                        } else {
                            mViewHolder.showNetworkError();
                        }
                });
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_black_list;
    }

    @Override protected void initData() {
        loadBlackList();
    }

    @Override
    protected void onPause() {
        // Reports using resumeTime from the base class, before the superclass pause runs.
        SpmReports.pageEvent().page("android.blackList")
                .startTime(resumeTime)
                .send();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override protected void initView() {
        setTitle(getString(R.string.mine_black_list));
        mToolbar.setRightVisible(View.INVISIBLE);
        mViewHolder.setDefaultEmptyImage(R.drawable.icon_no_data);
        // The click is tagged with this spm id and opens the complaint rule URL with the page name
        // appended.
        SpmReports.clickEvent().spm("android.blackList.topRemind.0").
                onClick(view -> BroswerActivity.launch(BlackListActivity.this, UrlUtils.appendSpmParam(UrlConfig.current().getMyBean().getBlackListComplainRule(), "android.blackList"))).bindTo(mRemind);
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadBlackList();
            }

        });
        mViewHolder.setRetryListener(view -> loadBlackList());
        mAdapter = new BlackAdapter(this);
        // The decoration is built from the adapter, so the adapter has to exist first.
        mDecoration = new StickyHeaderDecoration(mAdapter);
        mBlackList.addItemDecoration(mDecoration);
        mBlackList.setLayoutManager(new LinearLayoutManager(this));
        mBlackList.setAdapter(mAdapter);
    }

    /**
     * Opens the list and applies the right-in transition to the calling activity.
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, BlackListActivity.class));
        UiUtils.applyTransition("right-in",activity);
    }
}
