/*
 * Loads one report list for a hospital id, choosing the request from reportType and from whether
 * the title argument is "none". fetchData, pull-to-refresh, the retry button and a token or phone
 * number change all go through loadReport, which shows or hides the response title and gives the
 * items to the adapter or shows an empty prompt. A change that arrives while the fragment is not
 * added only sets pendingReload, and onResume then runs the load. The fragment registers on
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.melmebex.huiyi.mine.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.LoginStateUtils;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.mine.entity.ReportData;
import com.melmebex.huiyi.mine.entity.ReportItem;
import com.melmebex.huiyi.mine.ui.adapter.ReportAdapter;
import com.ralvolin.network.exception.ApiException;

import io.reactivex.Observable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportFragment extends BaseFragment {

    @BindView(R.id.report_title)
    TextView mTitle;
    @BindView(R.id.report_list)
    RecyclerView mReportList;
    @BindView(R.id.srl_refresh_report)
    MaterialRefreshLayout mRefresh;
    @BindView(R.id.content)
    ContentViewHolder mViewHolder;
    /**
     * Filled from the arguments. The value "none" selects the older report requests.
     */
    private String title = "";
    private ReportAdapter reportAdapter;
    private boolean pendingReload;

    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private int reportType = TYPE_ONE;

    private String corpId;



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report;
    }

    /**
     * Returns null for any type other than TYPE_ONE or TYPE_TWO, which makes loadReport return
     * without a request.
     */
    private Observable<ReportData<ReportItem>> createReportObservable() {
        if (reportType == TYPE_ONE) {
            if ("none".equals(title)) {
                return RemoteApi.getReportCheckOutOld(
                        corpId,
                        AppConfig.getInstance().getUnionIdOrDefault());
            } else {
                return RemoteApi.getReportCheckOut(
                        corpId,
                        AppConfig.getInstance().getUnionIdOrDefault());
            }
        } else if (reportType == TYPE_TWO) {
            if ("none".equals(title)) {
                return RemoteApi.getReportItemsOld(
                        corpId,
                        AppConfig.getInstance().getUnionIdOrDefault());
            } else {
                return RemoteApi.getReportItems(
                        corpId,
                        AppConfig.getInstance().getUnionIdOrDefault());
            }
        } else {
            return null;
        }
    }

    private void loadReport() {
        Observable<ReportData<ReportItem>> observable = createReportObservable();
        if (observable == null) {
            return;
        }
        observable.subscribe(data -> {
            mRefresh.finishRefresh();
            // An empty or missing title hides the header view, and a non-empty one shows it with
            // that text.
            if (TextUtils.isEmpty(data.getTitle())) {
                mTitle.setVisibility(View.GONE);
            } else {
                mTitle.setVisibility(View.VISIBLE);
                mTitle.setText(data.getTitle());
            }

            List<ReportItem> items = data.getList();
            if (items != null && !items.isEmpty()) {
                mViewHolder.showLoading();
                reportAdapter.setItems(items);
            } else {
                // When the item list is null or empty, only the prompt is shown and the adapter
                // keeps its earlier items.
                mViewHolder.showEmptyWithPrompt(getString(
                        R.string.error_field_no_report));
            }
        }, e -> {
            mRefresh.finishRefresh();
            if (e instanceof ApiException) {
                mViewHolder.showErrorText(e.getMessage());
                // Unlike the records screen, the login screen here is started without asking for a
                // result.
                if (LoginStateUtils.isNotLoggedIn(e.getMessage())) {
                    LoginWayActivity.Companion.launch(getActivity(), "right-in");
                }
            } else {
                mViewHolder.showNetworkError();
            }
        });
    }

    @Override
    public void initView(View view) {
        reportAdapter = new ReportAdapter(reportType);

        mReportList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mReportList.setAdapter(reportAdapter);

        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadReport();
            }
        });
        mViewHolder.setRetryListener(v -> loadReport());
    }

    @Override
    protected void readArguments(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Each missing argument keeps the field's default: TYPE_ONE for the type, an empty string
        // for the title and null for the hospital id.
        reportType = args.getInt("type", reportType);
        title = args.getString("title", title);
        corpId = args.getString("corpId", corpId);
    }

    @Override
    public void fetchData() {
        loadReport();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataChanged(EventMessages.TagArrayHolder tags) {
        if (tags.contains("token") ||
                tags.contains("phoneNumber")) {
            // Reloads at once while the fragment is added. Otherwise the reload is put off until
            // onResume.
            if (isAdded()) {
                loadReport();
            } else {
                pendingReload = true;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        // The page name ends with the report type, for example "android.report1", and the visit
        // duration is measured from resumeTime.
        SpmReports.timedReport().page("android.report" + reportType).enterTime(resumeTime).send();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingReload) {
            loadReport();
            pendingReload = false;
        }
    }
}
