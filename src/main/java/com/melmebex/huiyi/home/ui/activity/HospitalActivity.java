/*
 * Shows a hospital's home screen for the corpId taken from the launching intent (or later picked
 * in showCorpPicker). loadData zips the hospital-data and notice requests into one
 * HospitalDataNew, flattens it into the list behind a two-column grid, loads the first banner
 * image and shows any tip text in a dialog. Pull-to-refresh, the retry button and the empty-state
 * refresh all call loadData again. The app bar's offset listener keeps appBarState current; that
 * field both sets the toolbar text colour and answers the refresh layout's intercept question.
 * onPause sends a time-on-page report for this page.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.common.widget.banner.BannerSwipeToRefresh;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.home.entity.Banner;
import com.melmebex.huiyi.home.entity.HospitalDataNew;
import com.melmebex.huiyi.home.entity.HospitalNoticeData;
import com.melmebex.huiyi.home.entity.LeafHospitalData;
import com.melmebex.huiyi.home.entity.NewHospitalData;
import com.melmebex.huiyi.home.ui.adapter.NewHospitalAdapter;
import com.melmebex.huiyi.home.ui.widget.AppBarStateListener;
import com.melmebex.huiyi.search.ui.activity.SearchActivity;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.exception.ApiException;

import com.github.mzule.activityrouter.annotation.Router;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 医院首页
 */
@Router(stringParams = "corpId", value = "hospital")
public class HospitalActivity extends BaseActivity {

    private static final int THRESHOLD_LOW = 100;
    private static final int THRESHOLD_HIGH = 200;

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;

    @BindView(R.id.hospital_refresh)
    BannerSwipeToRefresh mRefresh;

    @BindView(R.id.content_view)
    ContentViewHolder mContentViewHolder;

    @BindView(R.id.hospital_functions)
    RecyclerView mFunctions;

    @BindView(R.id.hospital_toolbar)
    Toolbar mToorBar;

    @BindView(R.id.hospital_collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;

    @BindView(R.id.hospital_appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.hospital_pic)
    ImageView mBanner;

    @BindView(R.id.hospital_toolbar_back)
    TextView mBack;

    @BindView(R.id.hospital_toolbar_search_icon)
    TextView mSearchIcon;

    @BindView(R.id.hospital_toolbar_search_title)
    TextView mSearchTitle;

    @BindView(R.id.hospital_toolbar_search)
    View mSearch;

    /**
     * Replaced by a new adapter on every successful load rather than updated in place.
     */
    NewHospitalAdapter adapter;

    /**
     * Sent to both requests, the adapter and the search screen; changing it alone does nothing
     * until loadData runs again.
     */
    private String corpId;

    /**
     * Written only by the app bar listener in initView and read by the refresh layout's intercept
     * callback.
     */
    private int appBarState = AppBarStateListener.STATE_EXPANDED;  // 0 展开   1：吸顶   2: 半展开

    private Observable<HospitalDataNew> fetchHospitalData() {
        // zip emits one merged item only after both requests emit; if either fails, the
        // subscriber's error callback runs instead.
        return Observable.zip(RemoteApi.getHospitalDataNew(corpId), RemoteApi.getHospitalNotice(corpId), HospitalDataMerger.INSTANCE);
    }

    /**
     * Changes hdn in place; the notice id is stored as the String.valueOf of getId().
     */
    static void attachNoticeData(HospitalDataNew hdn, HospitalNoticeData notice) {
        // 把公告信息合并进医院数据
        hdn.setNoticeId(String.valueOf(notice.getId()));
        hdn.setNoticeTitle(notice.getTitle());
    }

    @Override
    protected void loadData() {
        // bindUntilEvent(DESTROY) disposes the subscription when the activity is destroyed, so
        // neither callback touches views after that.
        fetchHospitalData().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(hdn -> {
                    mContentViewHolder.showLoading();
                    mRefresh.finishRefresh();
                    mContentViewHolder.stopRefreshing();
                    // Expands without animation so each reload starts with the banner fully shown.
                    mAppBar.setExpanded(true, false);

                    // Flattened order: one header item, then per function group a title item
                    // followed by its entries; groups A(2 entries) and B(none) give header, A, A1,
                    // A2, B = 5 items.
                    List<NewHospitalData> list = new ArrayList<>();
                    list.add(new NewHospitalData(hdn));
                    if (hdn.getFunctions() != null && hdn.getFunctions().size() > 0) {
                        for (int i = 0; i < hdn.getFunctions().size(); i++) {
                            list.add(new NewHospitalData(hdn.getFunctions().get(i).getTypeName()));
                            if (hdn.getFunctions().get(i).getList() != null && hdn.getFunctions().get(i).getList().size() > 0) {
                                for (int j = 0; j < hdn.getFunctions().get(i).getList().size(); j++) {
                                    list.add(new NewHospitalData(hdn.getFunctions().get(i).getList().get(j)));
                                }
                            }
                        }
                    }
                    adapter = new NewHospitalAdapter(list,corpId);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
                    mFunctions.setLayoutManager(gridLayoutManager);
                    mFunctions.setAdapter(adapter);
                    // The span lookup gets the layout manager so it can decide per position how
                    // many of the 2 columns an item takes.
                    gridLayoutManager.setSpanSizeLookup(new HospitalSpanSizeLookup(this, gridLayoutManager));
                    List<Banner> banners = hdn.getBanners();
                    // Only the first banner is shown; an absent or empty list leaves mBanner
                    // unchanged.
                    if (banners != null && !banners.isEmpty()) {
                        RequestOptions imageRequestOptions = new RequestOptions()
                                .placeholder(R.mipmap.banner_img_defalut)
                                .error(R.mipmap.banner_img_defalut);
                        Glide.with(this)
                                .load(banners.get(0).getImg())
                                .apply(imageRequestOptions)
                                .into(mBanner);
                    }
                    afterDataLoaded();
                    // Runs on every successful load, so a refresh shows the tip dialog again.
                    if (!TextUtils.isEmpty(hdn.getTipContent())) {
                        showTipDialog(hdn.getTipContent());
                    }

                }, e -> {
                    // On failure the app bar is collapsed without animation, leaving room for the
                    // error view.
                    mAppBar.setExpanded(false, false);
                    mRefresh.finishRefresh();
                    mContentViewHolder.stopRefreshing();
                    // ApiException carries a server message to display; any other error gets the
                    // generic network-error view.
                    if (e instanceof ApiException) {
                        mContentViewHolder.showErrorText(e.getMessage());
                    } else {
                        mContentViewHolder.showNetworkError();
                    }
                });
    }

    private void afterDataLoaded() {
    }

    /**
     * Asks the user to choose a branch: names is built in the same order as list, so the clicked
     * index which picks the matching corpId, which then reloads the page; cancelling closes the
     * activity.
     */
    private void showCorpPicker(final List<LeafHospitalData> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getCorpName();
        }

        new AlertDialog.Builder(this)
                .setTitle("请选择分院")
                .setOnCancelListener(dialog -> {
                    dialog.dismiss();
                    finish();
                })
                .setItems(names, (dialog, which) -> {
                    corpId = String.valueOf(list.get(which).getCorpId());
                    loadData();
                })
                .show();
    }

    /**
     * Outside touches do not dismiss the notice; the OK button does.
     */
    private void showTipDialog(String tip) {
        Dialog dialog = new CustomDialog.Builder(this)
                .setTitle("通知")
                .setMessage(tip)
                .setPositiveButton("确定", (dialog1, which) -> dialog1.dismiss())
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void launch(Activity activity, String hospitalId) {
        Intent intent = new Intent(activity, HospitalActivity.class);
        intent.putExtra("corpId", hospitalId);
        activity.startActivity(intent);
        UiUtils.applyTransition("right-in", activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hospital;
    }

    @Override
    protected void setupStatusBar() {
        // Alpha 0 makes the status bar fully transparent so the banner image can draw under it.
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    @Override
    protected void initView() {
        // Both text views show icon glyphs from this asset font; each call creates a new Typeface.
        mSearchIcon.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf"));
        mBack.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf"));
        setSupportActionBar(mToorBar);
        // The collapsing toolbar draws no title of its own; the gray scrim fills the status-bar
        // area.
        mCollapsingToolbar.setTitle(null);
        mCollapsingToolbar.setTitleEnabled(false);
        mCollapsingToolbar.setStatusBarScrimResource(R.color.gray_ececec);
        // Every later request, the adapter and the search screen read this value.
        corpId = getIntent().getStringExtra("corpId");
        // Retry starts the refresh animation as well as the load, and the success and error
        // callbacks both end it.
        mContentViewHolder.setRetryListener(v -> {
            mRefresh.autoRefresh();
            loadData();
        });
        mContentViewHolder.setEmptyRefreshEnable(true);
        mContentViewHolder.setOnEmptyRefreshListener(() -> {
            loadData();
        });

        SpmReports
                .clickReport()
                .spmId("android.hospital.head.search")
                .onClick(v -> {
                    // isFastClick drops rapid repeat taps so the search screen is not opened
                    // twice.
                    if (UiUtils.isFastClick()) return;
                    SearchActivity.lauch(this, corpId, 0);
                }).bindTo(mSearch);
        SpmReports
                .clickReport()
                .spmId("android.hospital.navgationBar.1")
                .onClick(v -> {
                    if (UiUtils.isFastClick()) return;
                    finish();
                })
                .bindTo(mBack);
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadData();
            }
        });
        // Returns true only while the app bar is collapsed or in between; fully expanded, or any
        // other value, returns false.
        mRefresh.setNeedInterceptListener(() -> {
            if (appBarState == AppBarStateListener.STATE_EXPANDED) {
                return false;
            } else if (appBarState == AppBarStateListener.STATE_COLLAPSED || appBarState == AppBarStateListener.STATE_IDLE) {
                return true;
            }
            return false;
        });
        //设置 AppbarLayout 滑动监听器
        mAppBar.addOnOffsetChangedListener(new AppBarStateListener() {

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, int state) {
                // White text over the expanded banner; collapsed and in-between states both switch
                // to dark gray.
                if (state == STATE_EXPANDED) {
                    appBarState = STATE_EXPANDED;
                    mSearchIcon.setTextColor(getResources().getColor(R.color.white));
                    mSearchTitle.setTextColor(getResources().getColor(R.color.white));
                    mBack.setTextColor(getResources().getColor(R.color.white));
                    //展开状态
                } else if (state == STATE_COLLAPSED) {
                    appBarState = STATE_COLLAPSED;
                    mSearchIcon.setTextColor(getResources().getColor(R.color.gray_484848));
                    mSearchTitle.setTextColor(getResources().getColor(R.color.gray_484848));
                    mBack.setTextColor(getResources().getColor(R.color.gray_484848));

                    //折叠状态
                } else {
                    // Any state other than expanded or collapsed is recorded as IDLE, which the
                    // intercept callback treats like collapsed.
                    appBarState = STATE_IDLE;
                    mSearchIcon.setTextColor(getResources().getColor(R.color.gray_484848));
                    mSearchTitle.setTextColor(getResources().getColor(R.color.gray_484848));
                    mBack.setTextColor(getResources().getColor(R.color.gray_484848));

                    //中间状态
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Adds nothing beyond the base class handling.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        // The time-on-page report is sent before super.onPause, using resumeTime from the base
        // class.
        SpmReports
                .timedReport()
                .pageId("android.hospital")
                .enterTime(resumeTime)
                .report();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
