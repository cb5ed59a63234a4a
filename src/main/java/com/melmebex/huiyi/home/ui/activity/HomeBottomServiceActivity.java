/*
 * Lists the conversion-window services for one unionId in a four-column grid, with pull-to-refresh
 * and a retry action. The route "windowService" and launch both pass unionId as an intent extra,
 * and initListeners reads it. initListeners also builds the adapter and wires search, back, retry
 * and refresh. Every load goes through loadServices, which needs unionId and serviceAdapter to be
 * set up first. Search and back clicks are reported with spm tags and ignored when the taps come
 * too fast. onPause reports the page time, measured from the inherited resumeTime.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.home.ui.adapter.HomeServiceAdapter;
import com.melmebex.huiyi.search.ui.activity.SearchWindowServiceActivity;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.exception.ApiException;

import com.github.mzule.activityrouter.annotation.Router;

@Router(value = "windowService", stringParams = "unionId")
public class HomeBottomServiceActivity extends BaseActivity {
    @BindView(R.id.home_bottom_service_back)
    TextView mBack;
    @BindView(R.id.home_bottom_service_search_icon)
    TextView mSearchIcon;
    @BindView(R.id.home_bottom_service_search)
    View mSearch;
    @BindView(R.id.home_bottom_service_list)
    RecyclerView mSearchList;
    @BindView(R.id.home_bottom_service_content)
    ContentViewHolder mBottomService;
    @BindView(R.id.home_bottom_service_refresh)
    MaterialRefreshLayout mRefresh;
    /**
     * Read once from the intent and reused for every reload and for the search screen.
     */
    private String unionId;
    private HomeServiceAdapter serviceAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_bottom_service;
    }

    @Override
    protected void initData() {
        loadServices();
    }

    /**
     * Each call starts a fresh request; both the success and error paths stop the refresh
     * indicator so pull-to-refresh never stays spinning.
     */
    private void loadServices() {
        RemoteApi.getConvertWindows(unionId).subscribe(services -> {
            mRefresh.finishRefresh();
            mBottomService.showLoading();
            // A null list leaves the adapter's current data as it was.
            if (services == null) return;
            serviceAdapter.setNewData(services);
        }, e -> {
            mRefresh.finishRefresh();
            // An ApiException shows its own message; any other failure shows the generic network
            // error, which offers the retry wired below.
            if (e instanceof ApiException) {
                mBottomService.showErrorText(e.getMessage());
            } else {
                mBottomService.showNetworkError();
            }
        });
    }

    @Override
    protected void initListeners() {
        unionId = getIntent().getStringExtra("unionId");
        // Both icons are glyphs from iconfont.ttf, so these TextViews need the typeface to show
        // the right symbols.
        final Typeface iconfont = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
        mSearchIcon.setTypeface(iconfont);
        mBack.setTypeface(iconfont);
        serviceAdapter = new HomeServiceAdapter();
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mSearchList.setLayoutManager(layoutManager);
        mSearchList.setAdapter(serviceAdapter);
        // Header rows span the whole row and items take one column each. For example, a header at
        // position 0 fills all 4 columns and the next four items share the row below it.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return serviceAdapter.isHeaderAt(position) ? layoutManager.getSpanCount() : 1;
            }
        });
        // The fast-click guard returns before launching, so a double tap does not open two search
        // screens.
        SpmReports.clickReport().spm("android.windowService.head.search").onClick(v -> {
            if (UiUtils.isFastClick()) return;
            SearchWindowServiceActivity.launch(this, unionId);
        }).bind(mSearch);
        SpmReports.clickReport().spm("android.homePage.navgationBar.1")
                .onClick(v -> {
                    if (UiUtils.isFastClick()) return;
                    finish();
                }).bind(mBack);
        // Retry and pull-to-refresh both reuse loadServices, so they follow the same success and
        // error handling.
        mBottomService.setRetryListener(view -> loadServices());
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadServices();
            }
        });
    }

    public static void launch(Activity activity, String unionId) {
        Intent intent = new Intent(activity, HomeBottomServiceActivity.class);
        intent.putExtra("unionId", unionId);
        activity.startActivity(intent);
        // The transition is applied after startActivity to the calling activity, which is how the
        // right-in animation takes effect.
        UiUtils.applyTransition("right-in", activity);
    }

    @Override
    protected void onPause() {
        // This report is sent before super.onPause.
        SpmReports.timedReport().page("android.windowService").startTime(resumeTime).report();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
