/*
 * Builds the home screen: a RecyclerView whose header holds an ad carousel, a top service grid, a
 * bottom service grid and a reminder switcher, and whose adapter sections hold doctors, a district
 * selector row, a hospital list and an empty-result item. Showing the fragment runs loadPage,
 * which refreshes union settings, then initLocation, which loads home data, reminders, doctors
 * (logged in only) and nearby hospitals from stored or IP-derived coordinates. When a request
 * fails with a network error, the loaders read back the JSON they cached on success, keyed by
 * endpoint path plus union id. allItems, filteredItems and selectedDistrict drive district
 * filtering, and homeService with bottomWindowNum is reused when an event toggles the bottom grid.
 * A handler reloads reminders every 120 seconds between onCreate and onDestroy.
 */
package com.melmebex.huiyi.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.cache.disk.CacheManager;
import com.melmebex.huiyi.cache.disk.NetworkErrors;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.download.source.CacheConfig;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.JsonUtils;
import com.melmebex.huiyi.util.LocationUtils;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.common.umeng.MobileAgentUtils;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.HintPrefs;
import com.melmebex.huiyi.common.widget.HomeRemindSwitcher;
import com.melmebex.huiyi.common.widget.YTConvenientBanner;
import com.melmebex.huiyi.common.widget.banner.HomeBannerHolder;
import com.melmebex.huiyi.common.widget.bubbleview.ScanPopupWindow;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.common.jsbrige.ServiceNames;
import com.melmebex.huiyi.home.entity.ADBanner;
import com.melmebex.huiyi.home.entity.DistrictAreaData;
import com.melmebex.huiyi.home.entity.DistrictSelectData;
import com.melmebex.huiyi.home.entity.DoctorItemData;
import com.melmebex.huiyi.home.entity.EmptyData;
import com.melmebex.huiyi.home.entity.HomeBannerData;
import com.melmebex.huiyi.home.entity.HomeBottomService;
import com.melmebex.huiyi.home.entity.HomeService;
import com.melmebex.huiyi.home.entity.HomeTopService;
import com.melmebex.huiyi.home.entity.NewHomeItem;
import com.melmebex.huiyi.home.entity.RemindData;
import com.melmebex.huiyi.home.entity.SpaceData;
import com.melmebex.huiyi.home.ui.activity.MainActivity;
import com.melmebex.huiyi.home.ui.adapter.HomeAdapter;
import com.melmebex.huiyi.home.ui.adapter.HomeAdapterHelper;
import com.melmebex.huiyi.home.ui.adapter.HomeBottomServiceAdapter;
import com.melmebex.huiyi.home.ui.adapter.HomeTopServiceAdapter;
import com.melmebex.huiyi.home.ui.widget.DistrictChoicePopup;
import com.melmebex.huiyi.location.entity.UnionsBean;
import com.melmebex.huiyi.location.ui.activity.LocationActivity;
import com.melmebex.huiyi.searches.ui.SearchHistoryActivity;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.exception.ApiException;
import com.ralvolin.network.subscribe.SchedulersCompat;
import com.ralvolin.widget.RemoteImageView;

import com.nineoldandroids.view.ViewHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host activity must implement OnScanListener or onAttach throws. The district popup path
 * casts the activity to MainActivity, so that flow also expects a MainActivity host.
 */
public class HomeFragment extends BaseFragment {

    /**
     * Main scrolling list; initHeaderViews attaches the header view and the HomeAdapter to it.
     */
    @BindView(R.id.home_list)
    RecyclerView mHomeList;

    /**
     * Created in initHeaderViews during initView; event handlers and loaders write their sections
     * into it, so they depend on initView having run first.
     */
    HomeAdapter adapter;

    /**
     * Tapping it opens LocationActivity only when the config allows a city change; initNavBar
     * makes its width wrap its content.
     */
    @BindView(R.id.action_bar_left)
    public FrameLayout mActionbarLeft;
    /**
     * updateHeaderLeft shows either this icon or mActionLeftText, never both.
     */
    @BindView(R.id.action_left_img)
    public RemoteImageView mActionLeftIcon;
    @BindView(R.id.action_left_text)
    public TextView mActionLeftText;
    /**
     * Tapping the title opens the search history screen.
     */
    @BindView(R.id.home_title)
    public View mActionTitle;
    /**
     * Anchor for the scan popup and the highlight target of the one-time guide.
     */
    @BindView(R.id.action_right_img)
    public ImageView mActionRightImg;

    /**
     * Hidden while a pull-to-refresh gesture is in progress and shown again when it ends; also
     * anchors the district popup.
     */
    @BindView(R.id.id_tool_bar)
    public Toolbar mToolbar;

    @BindView(R.id.action_bar_title)
    public TextView mActionbarTitle;
    /**
     * Several loaders call finishRefresh on both success and failure, so whichever request
     * finishes first stops the refresh animation.
     */
    @BindView(R.id.swip_refresh_layout)
    MaterialRefreshLayout swipeRefreshLayout;

    /**
     * Header carousel; showBanners and onResume start auto-turning and onPause stops it.
     */
    private YTConvenientBanner bannerView;

    /**
     * Fed by updateTopServices, which caps the list at three typed items.
     */
    private HomeTopServiceAdapter topServiceAdapter;
    /**
     * Fed by buildBottomServices, which may append a synthetic "more" or "collapse" cell.
     */
    private HomeBottomServiceAdapter bottomServiceAdapter;

    /**
     * Shown and hidden together with topServiceList in applyHomeData.
     */
    private View topServiceDivider;

    private RecyclerView topServiceList;
    private RecyclerView bottomServiceList;
    /**
     * Set in onAttach and cleared in onDetach; the right action button opens the scan popup only
     * while it is non-null.
     */
    private OnScanListener scanListener;
    /**
     * Recreated on every onResume, so the popup is bound to the current activity.
     */
    ScanPopupWindow bubbleView;
    /**
     * Request code for LocationActivity, matched in onActivityResult to refresh the header.
     */
    private static final int LOCATION_REQUEST_CODE = 20000;
    /**
     * Label, link and icon for the synthetic "more" cell that buildBottomServices appends when the
     * list exceeds the configured count.
     */
    private static final String MORE_WINDOW_NAME = "更多";
    private static final String APPLICATION_LIST_HREF = "application-list.html";
    private static final String MORE_ICON_URL = "https://images.example/i4/f7d0a8052eacfdb5c3e10fd8b0f717ba-48-48.png";
    /**
     * Label, link and icon for the synthetic "collapse" cell appended when the full bottom list is
     * shown.
     */
    private static final String COLLAPSE_WINDOW_NAME = "收起";
    private static final String COLLAPSE_HREF = "application-list.html";
    private static final String COLLAPSE_ICON_URL = "https://images.example/i4/22527378d68523733dfb11578af9f9d8-69-84.png";
    /**
     * Assigned in showGuideView after createGuide; the guide's own click listener uses it to
     * dismiss.
     */
    private Guide guideView;


    /**
     * 空状态
     */
    private static final int STATE_EMPTY = 0;
    /**
     * 非空状态
     */
    private static final int STATE_NOT_EMPTY = 1;
    /**
     * 轮播广告列表
     */
    private List<ADBanner> bannerList;
    /**
     * 筛选区县数据
     */
    private List<DistrictAreaData.DistrictsBean> districts;
    /**
     * 当前选中区县
     */
    String selectedDistrict;
    /**
     * 首页数据
     */
    HomeService homeService;
    /**
     * 医院列表（带距离）
     */
    List<NewHomeItem> allItems;
    /**
     * 筛选区县后的医院列表
     */
    List<NewHomeItem> filteredItems;
    /**
     * 筛选区县对象
     */
    DistrictSelectData districtSelectData;

    /**
     * Switches between content, loading, error and empty views; isContentEmpty reads view index 3
     * as the empty state.
     */
    @BindView(R.id.content_view_holder)
    ContentViewHolder contentViewHolder;
    /**
     * Set when scrollToItem targets a row below the visible range; the scroll listener from
     * initScrollListener clears it once scrolling goes idle and retries the scroll.
     */
    private boolean pendingScroll;
    private int pendingScrollPosition;

    /**
     * Header widget for reminders; showRemindData makes it visible only when the reminder list is
     * non-empty.
     */
    HomeRemindSwitcher remindSwitcher;
    /**
     * 是否支持区县筛选
     */
    private boolean supportAreaSelect;
    /**
     * 延时显示遮罩的任务
     */
    Runnable pendingAlphaTask;
    /**
     * Set by the login-related config event and consumed once in onResume to reload the page.
     */
    private boolean needRefreshOnResume = false;
    /**
     * Runs PeriodicRefreshTask on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * 延时器
     */
    Handler delayHandler = new Handler();
    /**
     * Maximum number of bottom cells, defaulting to 4; applyHomeData replaces it with the server
     * value, or 0 when no service data arrives, and onServiceHideChange reuses it.
     */
    int bottomWindowNum = 4;

    /**
     * Reposts itself every 120000 ms (two minutes); it loads reminders only when a user is logged
     * in but always reschedules, so the cycle runs until removeCallbacks is called.
     */
    private class PeriodicRefreshTask implements Runnable {
        PeriodicRefreshTask() {}

        @Override
        public void run() {
            if (UserManager.getInstance().isLoggedIn()) {
                loadRemindData();
            }
            // Rescheduling happens outside the login check, so logging in later still picks up
            // reminders on the next tick.
            handler.postDelayed(this, 120000L);
        }
    }

    /**
     * A single instance is kept so removeCallbacks in onDestroy and onConfigChanged can find and
     * cancel the pending post.
     */
    private PeriodicRefreshTask refreshTask;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public boolean isImmersive() {
        // Because the fragment draws under the status bar, initView pushes contentViewHolder down
        // by the status bar height.
        return true;
    }


    /**
     * 获取轮播图可见区域的顶部位置,px,如果被遮挡，则返回－1
     */
    public int getBannerVisibleTop() {
        // Uses getLocalVisibleRect on the banner; a non-negative top with top < bottom returns
        // that top, while a hidden banner, a null banner or an empty rect (top == bottom) returns
        // -1.
        if (bannerView != null && bannerView.isShown()) {
            Rect rect = new Rect();
            bannerView.getLocalVisibleRect(rect);
            if (rect.top >= 0 && rect.top < rect.bottom) {//判断表示相关的部分没有被遮挡，可以显示，部分遮挡时为负数
                return rect.top;
            }
        }
        return -1;
    }

    /**
     * Compares the current time with the given millis through DateUtils.isSameDay on two Calendar
     * instances.
     */
    private boolean isSameDay(long timemillis){
        Calendar cal_1 = Calendar.getInstance();//获取当前日期 
        cal_1.setTimeInMillis(System.currentTimeMillis());
        Calendar cal_2 = Calendar.getInstance();
        cal_2.setTimeInMillis(timemillis);
        return DateUtils.isSameDay(cal_1, cal_2);
    }

    @Override
    public void initView(View view) {
        // Steps run in order: margins, nav bar, default district, refresh callbacks, list layout,
        // header and adapter, district listener, scroll listeners; adapter.setListener needs
        // initHeaderViews to have created the adapter.
        super.initView(view);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentViewHolder.getLayoutParams();
        // Reads the platform dimension "status_bar_height" and adds it to the existing top margin,
        // so content starts below the status bar.
        int statusBarHeight = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
        params.setMargins(params.leftMargin, params.topMargin + statusBarHeight, params.rightMargin, params.bottomMargin);

        initNavBar();

        // Starts on the "all" label; filterItemsByArea compares selectedDistrict against this same
        // string to decide whether to filter.
        selectedDistrict = getString(R.string.text_select_all);

        // Pull-to-refresh reloads through reloadOnRefresh; the toolbar is hidden at pull start and
        // restored at pull end and on finish.
        swipeRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                reloadOnRefresh();
            }

            @Override
            public void onPullEnd() {
                mToolbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                mToolbar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPullStart() {
                mToolbar.setVisibility(View.GONE);
            }
        });
        // Retry, empty-state refresh and pull-to-refresh all go through reloadOnRefresh, so they
        // share its empty-state check.
        contentViewHolder.setEmptyRefreshEnable(true);
        contentViewHolder.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadOnRefresh();
            }
        });

        contentViewHolder.setOnEmptyRefreshListener(() -> reloadOnRefresh());

        // Exceptions thrown while laying out children are caught and ignored, so that layout pass
        // is skipped and the list does not crash.
        mHomeList.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception ignore) {

                }
            }
        });

        // Must precede adapter.setListener, because the adapter is created here.
        initHeaderViews();
        // On a district row tap: a space item is added, the row is scrolled under the toolbar, the
        // district popup opens, and 180 ms later MainActivity shows its alpha overlay.
        adapter.setListener((index, row, arrow, label) -> {
            addSpaceItem();

            /*将区县选择滚动置顶*/
            scrollToItem(mHomeList, index);

            // The popup gets the current districts list, which is null until loadDistricts
            // succeeds, plus the current selection and a listener holding this fragment.
            DistrictChoicePopup popup = new DistrictChoicePopup(getContext());
            popup.setup(mToolbar, districts, selectedDistrict, new HomeFragmentPopupListener(HomeFragment.this), false).showWithOffset();

            pendingAlphaTask = new Runnable() {
                @Override
                public void run() {
                    ((MainActivity)getActivity()).setAlphaFrameVisible(true);
                }
            };
            // The overlay task is kept in pendingAlphaTask and delayed by 180 ms on delayHandler.
            delayHandler.postDelayed(pendingAlphaTask, 180);
        });

        // Registers the listener that finishes a two-stage scroll started by scrollToItem.
        initScrollListener();
        mHomeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });

    }

    /**
     * 更新左上角区域
     */
    private void updateHeaderLeft() {
        // For union id "29", the left area shows an icon: the configured page logo if present,
        // otherwise the built-in default. Any other union shows text made of a fixed prefix plus
        // the city name.
        if (TextUtils.equals("29", AppConfig.getInstance().getUnionId()))
        {
            if (!TextUtils.isEmpty(AppConfig.getInstance().getPageLogo())){
                ViewHelper.setAlpha(mActionbarLeft, 255);
                mActionLeftText.setVisibility(View.GONE);
                mActionLeftIcon.setVisibility(View.VISIBLE);
                mActionLeftIcon.setImageUri(AppConfig.getInstance().getPageLogo());
            }else{
                ViewHelper.setAlpha(mActionbarLeft, 255);
                mActionLeftText.setVisibility(View.GONE);
                mActionLeftIcon.setVisibility(View.VISIBLE);
                mActionLeftIcon.setDefaultImageResource(R.mipmap.icon_qingdao);
            }
        } else {
            ViewHelper.setAlpha(mActionbarLeft, 255);
            mActionLeftText.setVisibility(View.VISIBLE);
            mActionLeftIcon.setVisibility(View.GONE);
            mActionLeftText.setText("健康" + AppConfig.getInstance().getCityName());
        }
    }

    /**
     * 导航栏初始化
     */
    private void initNavBar() {
        // Each action is bound through SpmReports with its own spm tag, so the click is reported
        // as well as handled.
        SpmReports.clickReport().setSpm("android.homePage.navgationBar.3").setOnClick(v -> SearchHistoryActivity.lauch(getActivity())).bind(mActionTitle);

        SpmReports.clickReport().setSpm("android.homePage.navgationBar.0").setOnClick(v -> {
            // The location screen opens only when getIsSupportChange() returns 1; its result
            // reaches onActivityResult under LOCATION_REQUEST_CODE.
            if (AppConfig.getInstance().getIsSupportChange() == 1) {
                LocationActivity.launchForResult(getActivity(), LOCATION_REQUEST_CODE);
            }
        }).bind(mActionbarLeft);
        SpmReports.clickReport().setSpm("android.homePage.navgationBar.2").setOnClick(v -> {
            if (scanListener != null) {
                // The popup drops down from the right image, offset 150 px horizontally and 10 px
                // vertically, and a "MoreFunctions" analytics event is sent.
                bubbleView.showAsDropDown(mActionRightImg, 150, 10);
                MobileAgentUtils.onEvent(getContext(), "MoreFunctions", null);
            }
        }).bind(mActionRightImg);

        // The left area sizes itself to its icon or text.
        mActionbarLeft.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Horizontal padding from the w2 dimension on both sides; there is no vertical padding.
        mActionbarLeft.setPadding(UiUtils.getDimenPx(getContext(), R.dimen.w2), 0, UiUtils.getDimenPx(getContext(), R.dimen.w2), 0);
    }

    /**
     * Completes scrolls to rows that were below the visible range: once scrolling goes idle with
     * pendingScroll set, the flag is cleared and scrollToItem runs again, now with the target on
     * screen.
     */
    private void initScrollListener() {
        mHomeList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pendingScroll = false;
                    scrollToItem(mHomeList, pendingScrollPosition);
                }
            }
        });
    }

    /**
     * Picks a strategy from the visible range. Example with first = 5 and last = 12: index 3
     * smooth-scrolls to the position; index 8 uses child 3 and scrolls by its top minus the w94
     * height, so the row lands below the toolbar; index 20 smooth-scrolls, then sets pendingScroll
     * so the idle listener repeats the call and aligns it.
     */
    private void scrollToItem(RecyclerView recyclerView, int index) {
        int first = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int last = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (index < first) {
            //指定位置较第一个可见view在前，将指定position移动到顶部
            recyclerView.smoothScrollToPosition(index);
        } else if (index <= last) {
            int top = index - first;

            // The computed child offset is checked against the child count before getChildAt is
            // used.
            if (top < 0 || top >= recyclerView.getChildCount()) {
                return;
            }
            //指定位置较第一个可见view在后
            //指定的position已经显示在界面上
            //则滚动位置top距离顶部的距离
            int childTop = recyclerView.getChildAt(top).getTop();
            // The w94 dimension is used as the toolbar height to offset the scroll.
            int toolbarHeight = (int) getResources().getDimension(R.dimen.w94);

            recyclerView.smoothScrollBy(0, childTop - toolbarHeight);
        } else {
            //指定位置较最后一个可见view在后
            recyclerView.smoothScrollToPosition(index);
            pendingScrollPosition = index;
            pendingScroll = true;
        }
    }

    /**
     * Creates the adapter and inflates the header. It finds the banner, a two-column staggered top
     * service grid, a four-column bottom service grid and the reminder switcher, then attaches the
     * adapter to the list.
     */
    private void initHeaderViews() {
        adapter = new HomeAdapter(new HomeAdapterHelper());

        View headerView = View.inflate(getActivity(), R.layout.item_home_head, null);

        bannerView = ButterKnife.findById(headerView, R.id.home_banner);
        topServiceList = ButterKnife.findById(headerView, R.id.home_top_service);
        /*顶部服务分割线*/
        topServiceDivider = ButterKnife.findById(headerView, R.id.home_top_service_divider);
        topServiceList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        topServiceAdapter = new HomeTopServiceAdapter();
        topServiceList.setAdapter(topServiceAdapter);

        bottomServiceList = ButterKnife.findById(headerView, R.id.home_bottom_service);
        bottomServiceList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        bottomServiceAdapter = new HomeBottomServiceAdapter();
        bottomServiceList.setAdapter(bottomServiceAdapter);
        remindSwitcher = ButterKnife.findById(headerView, R.id.item_home_remind_switcher);
        // The header is added before the adapter is set on the list, so the first layout already
        // includes it.
        adapter.addHeaderView(headerView);
        mHomeList.setAdapter(adapter);
    }

    /**
     * Fetches the union list and then resolves the city from the IP; this subscription is not
     * bound to the fragment lifecycle, and errors are only printed.
     */
    private void loadUnions() {
        RemoteApi.getCitys().subscribe(
                data -> loadCityRegion(data.getUnions()),
                Throwable::printStackTrace);
    }

    /**
     * Looks up location by IP. On a non-null result it drops the last character of the city name,
     * parses latitude and longitude from the rectangle string and stores all three in AppConfig.
     * The unions argument is not read, and errors are ignored.
     */
    private void loadCityRegion(List<UnionsBean> unions) {
        RemoteApi.getLocation(AppConfig.getInstance().getIp())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(ipData -> {
                    if (ipData != null) {
                        String city = ipData.getCity().substring(0, ipData.getCity().length() - 1);
                        String rectangle = ipData.getRectangle();
                        AppConfig.getInstance().setLatitude(LocationUtils.parseLatitude(rectangle));
                        AppConfig.getInstance().setLongitude(LocationUtils.parseLongitude(rectangle));
                        AppConfig.getInstance().setCity(city);
                    }
                }, throwable -> {
                });
    }

    /**
     * Keeps the list in bannerList for the click and page callbacks. A non-empty list sets pages,
     * indicators and listeners, then starts turning every 5000 ms unless it is already turning. A
     * null or empty list clears the pages and shows a default background drawable.
     */
    private void showBanners(List<ADBanner> banners) {
        bannerList = banners;
        if (banners != null && banners.size() > 0) {
            bannerView.setBackgroundDrawable(null);
            bannerView.setPages(()-> new HomeBannerHolder(), banners)
                .setPageIndicator(new int[]{R.drawable.shape_indicator_personal_banner_normal, R.drawable.shape_indicator_personal_banner_selected})
                .setOnItemClickListener(position -> {
                    // A second tap within 1000 ms is ignored.
                    if (UiUtils.isFastClick(1000)) {
                        return;
                    }
                    ADBanner banner = bannerList.get(position);
                    // Reports the tapped position, e.g. position 2 gives
                    // "android.homePage.banner.2".
                    SpmReports.clickReport().setSpm(String.format("android.homePage.banner.%d", position)).report();

                    String href = banner.getRedirecUrl();
                    // Only redirect URLs starting with "http" act: an ad result of kind 2 is sent,
                    // and the browser opens with the home page spm parameter appended.
                    if (!TextUtils.isEmpty(href) && href.startsWith("http")) {
                        RemoteApi.addAppAdResult(banner.getAdId(), 2, banner.getContentId() + "")
                                .subscribe(r -> {
                                }, Throwable::printStackTrace);
                        BroswerActivity.launch(getActivity(), UrlUtils.appendSpmParam(href, "android.homePage"));
                    }
                })
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // Each page selection sends an ad result of kind 1 for that banner.
                        ADBanner banner = bannerList.get(position);
                        RemoteApi.addAppAdResult(banner.getAdId(), 1, banner.getContentId() + "")
                                .subscribe(r -> {
                                }, Throwable::printStackTrace);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            if (!bannerView.isTurning()) {
                bannerView.startTurning(5000);
            }
        } else {
            bannerView.setPages(null, null);
            bannerView.setBackgroundDrawable(getResources().getDrawable(R.mipmap.banner_img_default_for_home));
        }
    }

    private void reloadOnRefresh() {
        // When the holder is in the empty state, loadPage(false) only re-runs initLocation;
        // otherwise the full refresh path with showContent and district loading runs.
        boolean showProcess = !isContentEmpty();
        loadPage(showProcess);
    }

    private boolean isContentEmpty() {
        // View index 3 of the holder is treated as the empty state here and in applyHomeData and
        // loadHomeData.
        return contentViewHolder.getCurrentViewIndex() == 3;
    }

    /**
     * Starts two independent requests, one for home service data and one for ad banners. Each
     * caches its JSON on success and, on a network error, rebuilds the UI from that cache.
     */
    @SuppressLint("CheckResult")
    private void loadHomeData() {
        String unionId = AppConfig.getInstance().getUnionIdOrDefault();
        RemoteApi.getHomeBanner(unionId)
                .compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(data -> {
                    String json = JsonUtils.toJson(data);
                    // The cache key is the endpoint path plus the union id, so each union keeps
                    // its own copy; the read in the error branch must build the same key.
                    CacheManager.getInstance().getCache(CacheConfig.HOME_CONFIG).put("user-web/restapi/common/platform/appIndexNew" + AppConfig.getInstance().getUnionIdOrDefault(), json);
                    applyHomeData(data);
                }, throwable -> {
                    throwable.printStackTrace();
                    swipeRefreshLayout.finishRefresh();
                    // ApiException code 101 shows the empty view with the server message, other
                    // ApiExceptions show error text, and other errors switch to loading unless the
                    // holder is already empty. A network error then applies cached data on top.
                    if (throwable instanceof ApiException) {
                        ApiException apiException = (ApiException) throwable;
                        if (apiException.getErrorCode() == 101) {
                            contentViewHolder.showEmptyWithPrompt(apiException.getMessage());
                        } else {
                            contentViewHolder.showErrorText(apiException.getMessage());
                        }
                    } else {
                        if (contentViewHolder.getCurrentViewIndex() != 3) {
                            contentViewHolder.showLoading();
                        }
                    }
                    if (NetworkErrors.INSTANCE.isNetworkError(throwable)) {
                        String json = CacheManager.getInstance().getCache(CacheConfig.HOME_CONFIG).get("user-web/restapi/common/platform/appIndexNew" + AppConfig.getInstance().getUnionIdOrDefault());
                        HomeBannerData data = JsonUtils.fromJson(json, HomeBannerData.class);
                        // A missing or unparsable cache entry yields null, and applyHomeData is
                        // skipped.
                        if (data != null) {
                            applyHomeData(data);
                        }
                    }
                });
        RemoteApi.getAdBanners(UserManager.getInstance().getId(), unionId)
                .compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(banners -> {
                    String json = JsonUtils.toJson(banners);
                    // The banner cache key also includes the user id, so cached banners are kept
                    // per union and per user.
                    CacheManager.getInstance().getCache(CacheConfig.HOME_CONFIG).put("aolsee-web/adApi/open/findAppBannerMinAd.json" + AppConfig.getInstance().getUnionIdOrDefault() + UserManager.getInstance().getId(), json);
                    showBanners(banners);
                }, throwable -> {
                    throwable.printStackTrace();
                    if (NetworkErrors.INSTANCE.isNetworkError(throwable)) {
                        String json = CacheManager.getInstance().getCache(CacheConfig.HOME_CONFIG).get("aolsee-web/adApi/open/findAppBannerMinAd.json" + AppConfig.getInstance().getUnionIdOrDefault() + UserManager.getInstance().getId());
                        showBanners(JsonUtils.fromJsonList(json, ADBanner.class));
                    }
                });
    }

    /**
     * Home data and reminders always load; the doctor list loads only for a logged-in user.
     */
    private void refreshAll() {
        loadHomeData();
        loadRemindData();
        if (UserManager.getInstance().isLoggedIn()) {
            loadDoctorList();
        }
    }

    /**
     * Either outcome stops the refresh animation; on failure the doctor section is left as it is.
     */
    private void loadDoctorList()
    {
        RemoteApi.getDoctorItems(AppConfig.getInstance().getUnionIdOrDefault())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(doctorItems -> {
                    swipeRefreshLayout.finishRefresh();
                    showDoctorList(doctorItems);
                }, throwable -> {
                    swipeRefreshLayout.finishRefresh();
                });
    }

    /**
     * 医院列表
     */
    @SuppressLint("CheckResult")
    private void loadNearbyItems(String latitude,String longitude) {
        String unionId = AppConfig.getInstance().getUnionIdOrDefault();

        RemoteApi.getNearbyHospitals(unionId, null, latitude, longitude)
                .compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(newHomeItems -> {
                    swipeRefreshLayout.finishRefresh();
                    allItems = newHomeItems;
                    String json = JsonUtils.toJson(newHomeItems);
                    CacheManager.getInstance().getCache(CacheConfig.HOME_CONFIG)
                            .put("user-web/restapi/common/corp/listNew" + AppConfig.getInstance().getUnionIdOrDefault(), json);
                    // refreshItemList applies the current district filter to the freshly stored
                    // allItems.
                    refreshItemList();
                }, throwable -> {
                    swipeRefreshLayout.finishRefresh();
                    if (NetworkErrors.INSTANCE.isNetworkError(throwable)) {
                        //获取缓存
                        String cache = CacheManager.getInstance().getCache(CacheConfig.HOME_CONFIG)
                                .get("user-web/restapi/common/corp/listNew" + AppConfig.getInstance().getUnionIdOrDefault());
                        allItems = JsonUtils.fromJsonList(cache, NewHomeItem.class);
                        if (allItems != null) {
                            refreshItemList();
                        } else {
                            filteredItems = new ArrayList<>();
                            showDistrictCount(filteredItems.size());
                            showItems(filteredItems);
                        }

                    } else {
                        filteredItems = new ArrayList<>();
                        showDistrictCount(filteredItems.size());
                        showItems(filteredItems);
                    }
                });
    }

    /**
     * On failure null is passed to showRemindData, which hides the switcher.
     */
    private void loadRemindData() {
        String unionId = AppConfig.getInstance().getUnionIdOrDefault();
        RemoteApi.getRemindData(unionId)
                .compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(data -> {
                    swipeRefreshLayout.finishRefresh();
                    showRemindData(data);
                }, throwable -> {
                    swipeRefreshLayout.finishRefresh();
                    showRemindData(null);

                });
    }

    /**
     * First switches the holder to loading unless it is empty, then stops refreshing. It then
     * shows the top grid only for a non-empty top list, and fills the bottom grid using the
     * server's window count. Missing service data hides both grids and sets bottomWindowNum to 0.
     */
    private void applyHomeData(HomeBannerData data) {
        if (!isContentEmpty()) {
            contentViewHolder.showLoading();
        }
        swipeRefreshLayout.finishRefresh();
        homeService = null;
        homeService = data.getServiceWindows();

        if (null != homeService) {//数据不为空再关系服务块，否则隐藏
            if (null != homeService.getTopWindowList() && homeService.getTopWindowList().size() > 0){//顶部窗口
                topServiceList.setVisibility(View.VISIBLE);
                topServiceDivider.setVisibility(View.VISIBLE);
                updateTopServices(homeService.getTopWindowList());
            } else {
                topServiceList.setVisibility(View.GONE);
                topServiceDivider.setVisibility(View.GONE);
            }

            bottomWindowNum = homeService.getBottomWindowNum();

            /*根据配置数量及全部条目数量，计算显示的条数*/
            updateBottomServices(homeService.getBottomWindowList(), true, bottomWindowNum);

            bottomServiceList.setVisibility(View.VISIBLE);
        } else {
            topServiceList.setVisibility(View.GONE);
            topServiceDivider.setVisibility(View.GONE);

            bottomServiceList.setVisibility(View.GONE);

            bottomWindowNum = 0;
        }
    }

    /**
     * Keeps at most the first three services. The first becomes type 0 if its JSON is non-empty,
     * otherwise type 1, and the rest become type 2. Example: five services give [0 or 1, 2, 2];
     * two services give [0 or 1, 2].
     */
    private void updateTopServices(List<HomeTopService> serviceList) {
        List<HomeTopService> resultList = new ArrayList<>();

        if (serviceList.size() > 3) {
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    if (!TextUtils.isEmpty(serviceList.get(i).getJson())) {
                        resultList.add(serviceList.get(i).setItemType(0));
                    } else {
                        resultList.add(serviceList.get(i).setItemType(1));
                    }
                } else {
                    resultList.add(serviceList.get(i).setItemType(2));
                }
            }
        } else {
            for (int i = 0; i < serviceList.size(); i++) {
                if (i == 0) {
                    if (!TextUtils.isEmpty(serviceList.get(i).getJson())) {
                        resultList.add(serviceList.get(i).setItemType(0));
                    } else {
                        resultList.add(serviceList.get(i).setItemType(1));
                    }
                } else {
                    resultList.add(serviceList.get(i).setItemType(2));
                }
            }
        }

        topServiceAdapter.setNewData(resultList);
    }

    private void updateBottomServices(List<HomeBottomService> serviceList, boolean isShowAllServices, int bottomWindowNum) {
        List<HomeBottomService> resultList = buildBottomServices(serviceList, isShowAllServices, bottomWindowNum);
        bottomServiceAdapter.setNewData(resultList);
    }

    private void loadDistricts(String queryName) {
        // Cleared before the request, so the popup receives null until a response arrives.
        districts = null;
        RemoteApi.getDistrictArea(queryName)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Observer<DistrictAreaData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DistrictAreaData districtAreaData) {
                        // Only the children of the first returned district are used; a null or
                        // empty list leaves districts null or empty.
                        if (districtAreaData != null && districtAreaData.getDistricts() != null && districtAreaData.getDistricts().size() > 0) {
                            districts = districtAreaData.getDistricts().get(0).getDistricts();
                            if (districts != null && districts.size() >0) {
                                // Prepends an "all" entry flagged true, so the popup lists it
                                // first ahead of the real districts.
                                districts.add(0, new DistrictAreaData.DistrictsBean(getString(R.string.text_select_all), true));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Logger.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Builds a fresh selector row whose text is the list label plus the count in parentheses, e.g.
     * 7 gives "…(7)", along with the area-select flag and current selection.
     */
    private void showDistrictCount(int count) {
        districtSelectData = new DistrictSelectData();
        districtSelectData.setContent(String.format(Locale.getDefault(), "%s(%d)", "医院列表", count));
        districtSelectData.setSupportSelectArea(supportAreaSelect);
        districtSelectData.setSelectDistrict(selectedDistrict);
        adapter.addDistrictSelect(districtSelectData);
    }

    private void addSpaceItem() {
        SpaceData data = new SpaceData();
        adapter.addSpace(data);
    }

    /**
     * A null or empty list resets section three instead of adding items.
     */
    private void showItems(List<NewHomeItem> items) {
        if (items == null || items.isEmpty()) {
            adapter.refreshSectionThree();
        } else {
            adapter.addHomeItems(items);
        }
    }

    private void showEmptyItem(EmptyData data) {
        adapter.addEmpty(data);
    }

    /**
     * refreshAll runs first, independent of location. Stored coordinates load hospitals directly;
     * otherwise an IP lookup stores and uses parsed coordinates. If that lookup fails, hospitals
     * load with "0","0".
     */
    private void initLocation() {
        refreshAll();

        String latitude = AppConfig.getInstance().getLatitude();
        String longitude = AppConfig.getInstance().getLongitude();
        getActivity();
        if (!TextUtils.isEmpty(latitude)&& !TextUtils.isEmpty(longitude)) {
            handleLocation(latitude, longitude,true);
        } else {
            RemoteApi.getLocation(AppConfig.getInstance().getIp())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(ipData -> {
                        if (ipData != null) {
                            String city = ipData.getCity().substring(0, ipData.getCity().length() - 1);
                            String rectangle = ipData.getRectangle();
                            AppConfig.getInstance().setLatitude(LocationUtils.parseLatitude(rectangle));
                            AppConfig.getInstance().setLongitude(LocationUtils.parseLongitude(rectangle));
                            AppConfig.getInstance().setCity(city);

                            loadNearbyItems(LocationUtils.parseLatitude(rectangle), LocationUtils.parseLongitude(rectangle));
                        }
                    }, throwable -> {
                        loadNearbyItems("0","0");
                    });
        }
    }

    /**
     * Always loads hospitals; the permission message appears only when success is false and the
     * host is a MainActivity, and initLocation always passes true.
     */
    private void handleLocation(String latitude,String longitude,boolean success) {

        loadNearbyItems(latitude,longitude);
        if (!success && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).getPermissionFail("没有开启定位权限，无法显示距离");
        }
    }

    /**
     * A null or empty list resets section one instead of adding doctors.
     */
    private void showDoctorList(List<DoctorItemData> list) {

        if (null != list && !list.isEmpty()) {
            adapter.addDoctors(list);
        } else {
            adapter.refreshSectionOne();
        }
    }

    final void resetAdapter() {
        adapter.refreshSectionFive();
    }

    /**
     * With isShowAllServices true, up to bottomWindowNum cells are shown, and when the list is
     * longer the last cell becomes "more". Example: 10 services with a limit of 4 give 3 services
     * plus "more"; 4 services give all 4 and no extra cell. With false, every service is shown,
     * followed by a "collapse" cell.
     */
    private List<HomeBottomService> buildBottomServices(List<HomeBottomService> serviceList, boolean isShowAllServices, int bottomWindowNum) {
        List<HomeBottomService> resultList = new ArrayList<>();
        if (isShowAllServices) {
            int len = serviceList.size();
            int num = 0;
            /*根据目标显示条目数量,和当前可用条目数,进行显示处理*/
            num = len > bottomWindowNum ? bottomWindowNum - 1 : len;
            for (int i = 0; i < num; i++) {
                HomeBottomService homeService = serviceList.get(i);
                homeService.getNativeHref();
                resultList.add(homeService);
            }
            if (len > bottomWindowNum) {
                HomeBottomService more = new HomeBottomService();
                more.setWindowName(MORE_WINDOW_NAME);
                more.setWindowImage(MORE_ICON_URL);
                more.setUseLocalImage(true);
                more.setWindowResImage(R.mipmap.ic_home_top_menu_more);
                more.setHref(APPLICATION_LIST_HREF);
                // The synthetic cells carry native hrefs built from ServiceNames.baseUrl plus a
                // service action name, so tapping them is routed as a service call.
                more.setNativeHref(ServiceNames.baseUrl+"showWindowService");
                //占位显示更多
                resultList.add(more);
            }
        } else {
            resultList.addAll(serviceList);
            HomeBottomService collapse = new HomeBottomService();
            collapse.setWindowName(COLLAPSE_WINDOW_NAME);
            collapse.setWindowImage(COLLAPSE_ICON_URL);
            collapse.setHref(COLLAPSE_HREF);
            collapse.setUseLocalImage(true);
            collapse.setWindowResImage(R.mipmap.ic_home_top_menu_up);
            //占位显示收起
            collapse.setNativeHref(ServiceNames.baseUrl+"hideWindowService");
            resultList.add(collapse);
        }
        return resultList;
    }

    /**
     * 提醒通知
     */
    private void showRemindData(RemindData data) {

        if (null != data && data.getRemindItemDataList() != null && !data.getRemindItemDataList().isEmpty()) {
            if (data.getRemindItemDataList().size() > 0) {
                remindSwitcher.setVisibility(View.VISIBLE);
                remindSwitcher.setData(data);
            } else {
                remindSwitcher.setVisibility(View.GONE);
                remindSwitcher.setData(data);
            }
        } else {
            remindSwitcher.setVisibility(View.GONE);
        }
    }

    /**
     * A count of 0 adds the empty-result item; any other count resets section four.
     */
    private void showEmptyState(int count) {
        if (count == 0) {
            EmptyData empty = new EmptyData();
            empty.setContent("抱歉，我们未找到符合条件的结果");
            showEmptyItem(empty);
        } else {
            adapter.refreshSectionFour();
        }
    }

    /**
     * Filtering must run first, because the count, the empty item and the items all read
     * filteredItems. Example: no hospital in the selected district gives a count of 0, the empty
     * item, and a reset of section three.
     */
    final void refreshItemList() {
        filterItemsByArea();

        int count = filteredItems == null ? 0 : filteredItems.size();

        showDistrictCount(count);
        showEmptyState(count);
        showItems(filteredItems);
    }

    /**
     * For "all", filteredItems is the same list object as allItems, not a copy. Otherwise it is a
     * new list of items whose area equals selectedDistrict, and it stays empty when allItems is
     * null.
     */
    private void filterItemsByArea() {
        if (getString(R.string.text_select_all).equals(selectedDistrict)) {
            filteredItems = allItems;
        } else {
            filteredItems = new ArrayList<>();

            if (allItems == null) {
                return;
            }

            for (int i = 0; i < allItems.size(); i++) {
                NewHomeItem item = allItems.get(i);
                if (selectedDistrict.equals(item.getArea())) {
                    filteredItems.add(item);
                }
            }
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Binds the toolbar as the title bar with dark status bar text and a white navigation bar
        // with dark icons.
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.white)
                .navigationBarDarkIcon(true)
                .init();
    }

    /**
     * Each time the fragment becomes visible it updates the header, resolves the IP city and runs
     * a full page load.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        refreshHeader();
        loadUnions();
        refreshHomeData();
    }

    private void refreshHomeData() {
        loadPage(true);
    }

    /**
     * Finds the union whose id matches the current one and stores its city query name, area-select
     * flag and page logo in AppConfig. It then updates the local flag and header, stopping at the
     * first match.
     */
    private void loadUnionInfo() {

        RemoteApi.getCitys()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(data -> {
                    for (int i = 0; i < data.getUnions().size(); i++) {
                        UnionsBean unionsBean = data.getUnions().get(i);
                        if (AppConfig.getInstance().getUnionId().equals(unionsBean.getId())) {
                            AppConfig.getInstance().setCityQueryName(unionsBean.getCityQueryName());
                            AppConfig.getInstance().setSupportAreaSelect(unionsBean.isSupportAreaSelect());
                            AppConfig.getInstance().setPageLogo(unionsBean.getPageLogo());
                            supportAreaSelect = AppConfig.getInstance().isSupportAreaSelect();
                            refreshHeader();
                            break;
                        }
                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Reads the area-select flag and refreshes union info in the background. With refresh it shows
     * content, loads location data and loads districts, fetching the union list first when no city
     * query name is stored yet. Without refresh it only reloads location data.
     */
    private void loadPage(boolean refresh) {
        supportAreaSelect = AppConfig.getInstance().isSupportAreaSelect();//是否支持按行政区域查询
        loadUnionInfo();
        if (refresh) {
            contentViewHolder.showContent();
            initLocation();
            if (TextUtils.isEmpty(AppConfig.getInstance().getCityQueryName())) {
                // This union lookup is not lifecycle-bound and runs alongside the one in
                // loadUnionInfo; errors are ignored.
                RemoteApi.getCitys().subscribe(
                        data -> {
                            for (int i = 0; i < data.getUnions().size(); i++) {
                                UnionsBean unionsBean = data.getUnions().get(i);
                                if (AppConfig.getInstance().getUnionId().equals(unionsBean.getId())) {
                                    AppConfig.getInstance().setCityQueryName(unionsBean.getCityQueryName());
                                    AppConfig.getInstance().setSupportAreaSelect(unionsBean.isSupportAreaSelect());
                                    AppConfig.getInstance().setPageLogo(unionsBean.getPageLogo());
                                    supportAreaSelect = AppConfig.getInstance().isSupportAreaSelect();
                                    loadDistricts(AppConfig.getInstance().getCityQueryName());
                                    break;
                                }
                            }
                        },
                        throwable -> {

                        });
            } else {
                loadDistricts(AppConfig.getInstance().getCityQueryName());
            }
        } else {
            initLocation();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener disables the scan popup while detached.
        scanListener = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement OnScanListener; any other host fails fast with a
        // RuntimeException.
        if (context instanceof OnScanListener) {
            scanListener = (OnScanListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so events are delivered for the
        // whole fragment lifetime, including while the view is destroyed.
        EventBus.getDefault().register(this);
        refreshTask = new PeriodicRefreshTask();
        // The first reminder refresh runs 120000 ms after creation; PeriodicRefreshTask
        // reschedules from then on.
        handler.postDelayed(refreshTask, 120000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removes the pending periodic post so the task stops with the fragment.
        handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onPause() {
        // Sends the page-time report using resumeTime before calling super.onPause.
        SpmReports.timedReport().setPage("android.homePage").setEnterTime(resumeTime).send();
        super.onPause();
        if (bannerView != null && bannerView.isTurning()) {
            bannerView.stopTurning();
        }
    }

    @Override
    public void onResume() {
        // A pending reload from a login-state change runs once, then banner turning restarts. The
        // scan popup is rebuilt, and for union "29" a one-time guide is scheduled.
        super.onResume();
        if (needRefreshOnResume) {
            refreshHomeData();
            needRefreshOnResume = false;
        }
        if (bannerView != null && !bannerView.isTurning()) {
            bannerView.startTurning(5000);
        }
        bubbleView = new ScanPopupWindow(getActivity());
        // The hint flag is written before the guide is shown, so the guide appears at most once
        // per stored preference, 1000 ms after resume.
        if(!HintPrefs.getHintPrefs(getActivity()).getBoolean("sp_name_hint_key_normal_version", false) && AppConfig.getInstance().getUnionId().equals("29")){
            HintPrefs.getHintPrefs(getActivity()).putBoolean("sp_name_hint_key_normal_version", true);

            mToolbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            }, 1000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data counts; the location result just refreshes the header, which
        // reads the city from AppConfig.
        if (resultCode == Activity.RESULT_OK && data != null) {
            /*获取定位结果*/
            switch (requestCode) {
                case LOCATION_REQUEST_CODE:
                    refreshHeader();
                    break;
            }
        }
    }

    private void refreshHeader() {
        updateHeaderLeft();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMainRefreshEvent(EventMessages.NoPayloadEventG eventG) {
        refreshHeader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearSelectedDistrict(EventMessages.NoPayloadEventB eventB) {
        selectedDistrict = getString(R.string.text_select_all);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChanged(EventMessages.TagArrayEvent tagArrayEvent) {
        tagArrayEvent.contains("unionId");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChanged(EventMessages.TagArrayHolder args) {
        if (args.contains("token") || args.contains("phoneNumber") || args.contains("loginOut")) {
            needRefreshOnResume = true;
            adapter.clearSections();
            handler.removeCallbacks(refreshTask);
            adapter.refreshSectionZero();
            adapter.refreshSectionOne();
            handler.postDelayed(refreshTask, 120000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceHideChange(EventMessages.FlagEvent event) {
        if (homeService != null && homeService.getBottomWindowList() != null) {
            if (event.enabled) {
                updateBottomServices(homeService.getBottomWindowList(), true, bottomWindowNum);
            } else {
                updateBottomServices(homeService.getBottomWindowList(), false, bottomWindowNum);
            }
        }
    }

    /**
     * Highlights the right action image with a dim level of 178, 6 dp corner and padding, and no
     * auto-dismiss. A view is placed 12 px below the target and centred on it, and tapping that
     * view dismisses the guide through guideView.
     */
    private void showGuideView() {


        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(mActionRightImg)
                .setAlpha(178)
                .setAutoDismiss(false)
                .setHighTargetCorner(SizeUtils.dp2px(6))
                .setHighTargetPadding(SizeUtils.dp2px(6));


        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {

            }
        });

        builder.addComponent(new Component() {

            @Override
            public int getAnchor() {
                return Component.ANCHOR_BOTTOM;
            }

            @Override
            public int getXOffset() {
                return 0;
            }

            @Override
            public int getYOffset() {
                return 12;
            }

            @Override
            public int getFitPosition() {
                return Component.FIT_CENTER;
            }

            @Override
            public View getView(LayoutInflater layoutInflater) {
                View popView = layoutInflater.inflate(R.layout.view_guide_change_version, null);

                popView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guideView.dismiss();
                    }
                });

                return popView;
            }
        });

        guideView = builder.createGuide();
        guideView.show(getActivity());
    }

    /**
     * The host activity contract checked in onAttach; the scan button's popup depends on a host
     * that implements it.
     */
    public interface OnScanListener {
        void onScanClick();
    }
}
