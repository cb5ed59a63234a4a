/*
 * Shows a pinyin-sorted list of cities with a hot-city grid as its header and a letter side bar,
 * tries to locate the user, and switches the app's current city when one is picked. initData
 * fetches the city list and renderCities fills both lists. fetchKeyLocationConfig then loads a
 * key, and loadLocation resolves the device's city; this can switch cities automatically when no
 * union id is saved yet. switchCity writes the new id, logs out, re-tags push, routes onward and
 * saves the city in AppConfig before finishing. The page runs either for a result or standalone,
 * as set by launch and read in initViews; the two modes differ in back handling, exit animation
 * and where a switch leads.
 */
package com.melmebex.huiyi.location.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.blankj.utilcode.util.SpanUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.input.LogoutHelper;
import com.melmebex.huiyi.location.adapter.CitySortAdapter;
import com.melmebex.huiyi.location.adapter.HotCityAdapter;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.adapter.BaseListAdapter;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.LocationUtils;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.common.api.response.CitysData;
import com.melmebex.huiyi.common.entity.KeyLocationConfigEntity;
import com.melmebex.huiyi.common.entity.MessageLocationEntity;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.umeng.UMPushUtils;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.home.ui.activity.MainActivity;
import com.melmebex.huiyi.home.ui.activity.SelectVersionActivity;
import com.melmebex.huiyi.location.entity.UnionsBean;
import com.melmebex.huiyi.location.other.PinyinHelper;
import com.melmebex.huiyi.location.other.SideBar;
import com.melmebex.huiyi.location.other.UnionsBeanComparator;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.response.ApiResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 城市列表展示
 */
public class LocationActivity extends BaseActivity implements AbsListView.OnScrollListener,
        ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.dialog) TextView dialog; //中心展示首字

    @BindView(R.id.lvcountry) ListView mcitylist; //城市ListView
    private GridView hotCityGrid; //热门城市GridView
    @BindView(R.id.sidebar) SideBar sideBar; //拼音导航
    @BindView(R.id.titleBar)
    Toolbar titleBar;
    @BindView(R.id.locationcity) TextView tvlocation; //定位之后的城市
    @BindView(R.id.rl_Location)
    RelativeLayout rlLocation; //定位之后的城市RL
    @BindView(R.id.tvReLocation)
    TextView tvReLocation; //重新定位

    @BindView(R.id.content_view_holder)
    ContentViewHolder mContentViewHolder;

    /**
     * Read from AppConfig in initData and passed to the city adapter whenever it is built or given
     * new data.
     */
    private String currentCityId; //当前选择的城市

    /**
     * Replaced on each city fetch. filledData drops entries without a city name and
     * doSetupCityList sorts the list in place, so an index taken before that points into the
     * unfiltered list.
     */
    private List<UnionsBean> cityList; //整体城市数据
    private PinyinHelper pinyinHelper; //拼音转化工具类
    private CitySortAdapter cityAdapter; //整体城市ListView适配器
    private String currentLocationCity; //当前定位到的城市

    String logTag = "TAG_CITY_LOCATION";

    /**
     * Holds only the city-list request and is cleared in onDestroy; the key and location requests
     * are tied to the DESTROY event instead.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Key passed to the location lookup; it starts at KEY_LOCATION_DEFAULT and is replaced by the
     * server-configured address key when that value is non-empty.
     */
    public String keyConfig = KEY_LOCATION_DEFAULT;
    public static final String KEY_LOCATION_DEFAULT = "YOUR_TENCENT_MAP_KEY";

    private HideDialogTask hideDialogTask; //移除任务
    /**
     * Created in initViews; the side bar and onScroll both post hideDialogTask on it.
     */
    private Handler dialogHandler;

    private boolean showDialogOnScroll; //开启scroll中心字母显示
    /**
     * Stays false until onScrollStateChanged sees a touch scroll or a fling; a side-bar jump sets
     * it back to false, so the jump's own scrolling does not drive the dialog.
     */
    private boolean userScrolling = false;

    private UnionsBeanComparator cityComparator = new UnionsBeanComparator();

    /**
     * Defaults to true and is overwritten in initViews from the intent extra; only launch sets
     * that extra, and it sets it to false.
     */
    private boolean launchForResult = true;

    /**
     * Starts the page standalone: the false extra makes back press use the double-press exit, and
     * a switch opens the next screen instead of returning a result.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.putExtra("is_launch_for_result", false);
        context.startActivity(intent);
    }

    /**
     * Sends no extra, so launchForResult stays true; the caller gets RESULT_OK with
     * location_cityname and webview_title unless the picked city leads to SelectVersionActivity.
     */
    public static void launchForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, LocationActivity.class);
        context.startActivityForResult(intent, requestCode);

        UiUtils.applyTransition("bottom-in", context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected void playExitAnimation() {
        // Only result mode gets the same bottom-in transition on exit that launchForResult applies
        // on entry.
        if (launchForResult) {
            UiUtils.applyTransition("bottom-in", this);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initData() {
        pinyinHelper = PinyinHelper.getInstance();
        tvlocation.setText(getString(R.string.text_location_ing));

        // Empty when no city has been chosen yet; restoreLocation and loadLocation then switch
        // automatically to a located city that is in the list.
        currentCityId = AppConfig.getInstance().getUnionId();

        Logger.debug(logTag, "initData: " + currentCityId);

        mContentViewHolder.showContent();

        // Each call, including retry and re-locate, fetches the whole list again and re-renders
        // both lists. The key and location lookups run only after rendering, since loadLocation
        // searches cityList.
        Disposable sub = RemoteApi.getCitys()
                .subscribe(
                        data -> {
                            mContentViewHolder.showLoading();
                            renderCities(data);
                            fetchKeyLocationConfig();
                        },
                        error -> {
                            // Shows the error view unless the holder is already at view index 3.
                            if (mContentViewHolder.getCurrentViewIndex() != 3) {
                                mContentViewHolder.showSystemError();
                            }
                        }
                );
        // Kept so onDestroy can dispose the request if the page closes before it answers.
        disposables.add(sub);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super. In result mode nothing else happens here; in
        // standalone mode the press goes through the double-press exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!launchForResult) {
                handleBackPress();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @SuppressLint("CheckResult")
    private void fetchKeyLocationConfig() {
        // Whatever the outcome, loadLocation runs afterward, with either the configured key or the
        // current one.
        RemoteApi.getLocationKeyConfig()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        (ApiResponse<KeyLocationConfigEntity> response) -> {
                            KeyLocationConfigEntity data = response.getData();
                            // An empty configured value keeps the current key.
                            if (!data.getAddressKey().getValue().isEmpty()) {
                                keyConfig = data.getAddressKey().getValue();
                            }
                            loadLocation();
                        },
                        error -> loadLocation()
                );
    }

    @Override
    protected void onPause() {
        // Reports the page's spm, with pageName as source, each time the page is paused.
        SpmReports.getInstance().setSpm("android.location")
                .setSource(pageName).report();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.activity_title_choose_city);

        // 热门城市
        RelativeLayout hotcitylayout = (RelativeLayout) View.inflate(this, R.layout.hotcitylayout, null);
        hotCityGrid = (GridView) hotcitylayout.findViewById(R.id.hotcityview); //初始化配置城市GridView
        // As a header row the grid scrolls with the list; header and footer rows give the click
        // listener a null item.
        mcitylist.addHeaderView(hotcitylayout); //为全城城市列表添加HeaderView
        // footer
        View footer = new View(this);
        // A blank 300 px footer leaves room below the last city.
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        mcitylist.addFooterView(footer);

        // A missing extra reads as true; only launch passes false.
        launchForResult = getIntent().getBooleanExtra("is_launch_for_result", true);

        // Retry restores the content view and repeats the whole fetch.
        mContentViewHolder.setRetryListener(v -> {
                    mContentViewHolder.showContent();
                    initData();
                }
        );

        dialogHandler = new Handler();
        hideDialogTask = new HideDialogTask();

        sideBar.setOnTouchingLetterChangedListener(s -> {
            userScrolling = false; // 置为false，依旧使用dialog显示城市开头
            if (cityAdapter != null) {
                // A position of -1 means nothing to jump to, so the list and the dialog stay as
                // they are.
                int position = cityAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mcitylist.setSelection(position);
                    dialog.setText(s);
                    dialog.setVisibility(View.VISIBLE);
                    // Cancelling the pending hide first restarts the one-second timer, so quick
                    // letter changes keep the dialog visible.
                    dialogHandler.removeCallbacks(hideDialogTask);
                    dialogHandler.postDelayed(hideDialogTask, 1000);
                }
            }
        });

        // Only rows that hold a UnionsBean reach onCityClicked; header and footer taps do nothing.
        mcitylist.setOnItemClickListener((adapterView, view, i, l) -> {
                    Object data = adapterView.getItemAtPosition(i);
                    if (null == data) return;
                    if (data instanceof UnionsBean) {
                        UnionsBean entity = (UnionsBean) data;
                        onCityClicked(entity);
                    }
                }
        );

        // Hot-city taps take the same path as list taps, including the confirm dialog.
        hotCityGrid.setOnItemClickListener((adapterView, view, i, l) -> {
                    Object data = adapterView.getItemAtPosition(i);
                    if (null == data) return;
                    if (data instanceof UnionsBean) {
                        UnionsBean entity = (UnionsBean) data;
                        onCityClicked(entity);
                    }
                }
        );

        // 尚未选择城市时不显示返回按钮
        if (TextUtils.isEmpty(AppConfig.getInstance().getUnionId())) {
            titleBar.setNavigationIcon(null);
        }
        tvlocation.setOnClickListener(v -> {
                    if (!TextUtils.isEmpty(currentLocationCity)) {
                        // Matches the located city against the list by keyword and switches
                        // straight to it, bypassing the confirm dialog in onCityClicked; no match
                        // makes the tap do nothing.
                        int index = LocationUtils.findFirstIndexByKeyword(currentLocationCity, cityList);
                        if (index >= 0) {
                            switchCity(cityList.get(index));
                            ToastUtils.showShortToast(this, getResources().getString(R.string.location_succeed_open));
                        }
                    }
                }
        );

        tvReLocation.setOnClickListener(v -> {
                    // Re-locating also reloads the city list, since initData chains the location
                    // lookup after it.
                    tvlocation.setText(getString(R.string.text_location_ing));
                    initData();
                }
        );
    }

    /**
     * Message code for which exitHandler shows a city-switch failure toast.
     */
    public static final int MSG_WHAT_CHANGE_CITY_FAILED = 0x01;

    /**
     * Static, so a pending first press is shared by every instance of this page until exitHandler
     * clears it.
     */
    private static boolean backPressedOnce = false;

    /**
     * Message 0 ends the two-second double-press window.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case 0:
                    backPressedOnce = false;
                    break;
                case MSG_WHAT_CHANGE_CITY_FAILED:
                    Toast.makeText(getApplicationContext(), "切换城市失败，请重试", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The first press sets the flag and schedules message 0 after 2000 ms; a second press within
     * that window finishes the page and ends the process with System.exit(0).
     */
    private void handleBackPress() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    /**
     * 初始化获取到的城市数据
     */
    private void renderCities(CitysData citysData) {
        // restoreLocation runs on the server list before filledData drops nameless entries, so the
        // entry it switches to is taken from the unfiltered list.
        cityList = citysData.getUnions();
        restoreLocation();
        // Any exception here is only printed; the step that failed and every later one are left
        // undone.
        try {
            List<UnionsBean> hotCitys = new ArrayList<>();
            // Hot cities are picked before filledData, so entries it later drops can still appear
            // in the grid.
            hotCitys = getHotCities();
            Logger.debug(logTag, "render: " + hotCitys.size());
            setupHotCities(hotCitys);

            //进行排序
            cityList = filledData(cityList);
            doSetupCityList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 填充城市首字母
     *
     * @param cityList
     * @return
     */
    private List<UnionsBean> filledData(List<UnionsBean> cityList) {
        // Removing at i and then decrementing i makes the next pass check the element that slid
        // into that slot. Example: for [A, empty, B], index 1 is removed, i drops to 0 and then
        // steps to 1, so B is checked.
        for (int i = 0; i < cityList.size(); i++) {
            if (TextUtils.isEmpty(cityList.get(i).getCity())) {
                cityList.remove(i--);
            } else {
                if (cityList.get(i).getCity().length() > 0) {
                    String pinyin = pinyinHelper.toPinyin(cityList.get(i).getCity());
                    // Only the first pinyin character counts: a name whose pinyin starts with 'b'
                    // gets 'B', and one starting with a digit or symbol gets '#'.
                    String sortString = pinyin.substring(0, 1).toUpperCase();
                    if (sortString.matches("[A-Z]")) {
                        cityList.get(i).setSortLetters(sortString.toUpperCase());
                    } else {
                        cityList.get(i).setSortLetters("#");
                    }
                } else {
                    cityList.remove(i--);
                }
            }
        }
        return cityList;
    }

    /**
     * 根据关键字(汉字或拼音开头)过滤城市列表
     */
    private void filterData(String keyword) {
        List<UnionsBean> filterList = new ArrayList<>();
        // An empty keyword reuses cityList itself, so the sort below then reorders cityList in
        // place.
        if (TextUtils.isEmpty(keyword)) {
            filterList = cityList;
        } else {
            filterList.clear();
            for (UnionsBean bean : cityList) {
                String city = bean.getCity();
                // A city is kept when the keyword appears anywhere in its name or starts its
                // pinyin; the pinyin test compares case exactly.
                if (city.indexOf(keyword) == -1 && !pinyinHelper.toPinyin(city).startsWith(keyword)) {
                    continue;
                }
                filterList.add(bean);
            }
        }
        Collections.sort(filterList, cityComparator);
        // Feeds the rows into the existing adapter, so doSetupCityList must have run first.
        cityAdapter.setData(filterList, currentCityId);
    }

    private void restoreLocation() {
        // City saved by an earlier successful lookup; if it is empty the label keeps its
        // in-progress text.
        String city = AppConfig.getInstance().getCity();
        if (!TextUtils.isEmpty(city)) {
            int index = LocationUtils.findFirstIndexByKeyword(city, cityList);
            // A match shows the city with the open suffix and, when no union id is saved, switches
            // to it at once; no match shows the city with the closed suffix.
            if (index >= 0) {
                currentLocationCity = city;
                SpanUtils.with(tvlocation).setVerticalAlign(SpanUtils.ALIGN_CENTER).append(city).append(getResources().getString(R.string.location_open))
                        .setFontSize(14, true).create();
                if (TextUtils.isEmpty(AppConfig.getInstance().getUnionId())) {
                    switchCity(cityList.get(index));
                    ToastUtils.showShortToast(this, getResources().getString(R.string.location_succeed_open));
                }
            } else {
                tvlocation.setText(city + "(" + getResources().getString(R.string.location_succeed_close) + ")");
            }
        }
    }

    /**
     * 显示热门城市
     *
     * @param entityList
     */
    private void setupHotCities(List<UnionsBean> entityList) {
        // A new adapter is built on each render, replacing whatever the grid showed before.
        BaseListAdapter<UnionsBean> hotCityAdapter = new HotCityAdapter(getContext());
        hotCityAdapter.setItems(entityList);
        hotCityGrid.setAdapter(hotCityAdapter);
        adjustGridHeight(hotCityGrid);
    }

    /**
     * 重新计算热门城市高度
     *
     * @param gridView
     */
    private void adjustGridHeight(GridView gridView) {
        ListAdapter gridViewAdapter = gridView.getAdapter();
        // With no adapter there is nothing to measure, so the height stays unchanged.
        if (gridViewAdapter == null) {
            return;
        }
        // Assumes three columns: one row height plus the w30 spacing is added at every third item,
        // and once more for a short last row. Each row's height is that of its last item, measured
        // unconstrained. Example: 7 items add at i=2, i=5 and i=6, so three rows; 6 items add only
        // at i=2 and i=5.
        int totalHeight = 0, verticalSpace = (int) getResources().getDimension(R.dimen.w30);
        int count = gridViewAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View gridViewItem = gridViewAdapter.getView(i, null, gridView);
            gridViewItem.measure(0, 0);
            if ((i + 1) % 3 == 0) {
                totalHeight += gridViewItem.getMeasuredHeight() + verticalSpace;
            }
            if (i + 1 == count && (i + 1) % 3 != 0) {
                totalHeight += gridViewItem.getMeasuredHeight() + verticalSpace;
            }
        }
        // Six extra pixels go on top, so with no items the grid is 6 px tall.
        totalHeight += 6;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * 配置全城市列表
     */
    private void doSetupCityList() {
        // Sorts cityList in place with the same comparator filterData uses, then builds a fresh
        // adapter over it.
        Collections.sort(cityList, cityComparator);
        cityAdapter = new CitySortAdapter(getContext(), cityList, currentCityId);
        mcitylist.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 获取热门城市
     */
    private List<UnionsBean> getHotCities() {
        List<UnionsBean> hotCitys = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            // Only an isHotCity value equal to the string "1" counts; null or any other value does
            // not.
            if (TextUtils.equals(cityList.get(i).getIsHotCity(), "1")) {
                hotCitys.add(cityList.get(i));
            }
        }
        return hotCitys;
    }

    /**
     * 根据地点信息或得定位信息
     */
    @SuppressLint("CheckResult")
    private void loadLocation() {
        // Looks up the device's city with keyConfig; bound to DESTROY like the key request.
        RemoteApi.getTencentLocationByIpKey(keyConfig)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        response -> {
                            String locationMsg = "调用腾讯获取location: " + response.getMessage();
                            String keyMsg = "当前key:" + keyConfig;
                            // Needs both a success flag and a non-null city; otherwise the
                            // location bar is hidden.
                            if (response.isSuccess() && response.getResult().getAd_info().getCity() != null) {
                                MessageLocationEntity messageLocationEntity = response.getResult();
                                String city = response.getResult().getAd_info().getCity();
                                tvlocation.setText(city);
                                // Drops the last character of the returned name before matching
                                // and saving, so a three-character name keeps its first two.
                                currentLocationCity = city.substring(0, city.length() - 1);
                                // Coordinates and the trimmed city are stored in AppConfig, where
                                // restoreLocation reads the city on the next visit.
                                AppConfig.getInstance().setLatitude(String.valueOf(messageLocationEntity.getLocation().getLat()));
                                AppConfig.getInstance().setLongitude(String.valueOf(messageLocationEntity.getLocation().getLng()));
                                AppConfig.getInstance().setCity(currentLocationCity);
                                // 查询是否在配置列表中
                                int index = LocationUtils.findFirstIndexByKeyword(currentLocationCity, cityList);
                                // A match with no saved union id switches automatically, and a
                                // match with a saved id hides the bar. With no match the bar stays
                                // visible with the untrimmed city text.
                                if (index >= 0) {
                                    SpanUtils.with(tvlocation).setVerticalAlign(SpanUtils.ALIGN_CENTER).append(currentLocationCity).append(getResources().getString(R.string.location_open))
                                            .setFontSize(14, true).create();
                                    if (TextUtils.isEmpty(AppConfig.getInstance().getUnionId())) {
                                        switchCity(cityList.get(index));
                                        ToastUtils.showShortToast(this, getResources().getString(R.string.location_succeed_open));
                                    }
                                    else {
                                        hideLocationBar();
                                    }
                                }
                            }
                            else {
                                hideLocationBar();
                            }
                        },
                        error -> hideLocationBar()
                );
    }

    /**
     * Runs two separate deletes: one for environment tags fetched from push, and one for the old
     * union id.
     */
    private void resetPushTags(String oldUnionId, String newUnionId) {
        // 删除旧enviroment的 tag
        UMPushUtils.INSTANCE.getTags(this, (isSuccess, list) -> {
                    if (list != null && list.size() > 0) {
                        boolean hasTest = list.contains("Test");
                        boolean hasOnline = list.contains("Online");

                        List<String> toDelete = new ArrayList<String>();
                        if (hasTest) {
                            toDelete.add("Test");
                        }
                        if (hasOnline) {
                            toDelete.add("Online");
                        }
                        // The tag named by newUnionId is spared; with "Online" passed in from
                        // switchCity, only "Test" can be deleted.
                        toDelete.remove(newUnionId);

                        UMPushUtils.INSTANCE.deleteTag(getContext(), (isDeleteSuccess, s) -> {
                                    String msg = "delete called" + isDeleteSuccess;
                                }, toDelete.toArray(new String[toDelete.size()])
                        );
                    }
                }
        );

        // 删除切换前的 tag
        if (!TextUtils.isEmpty(oldUnionId)) {
            // An empty old id, as on a first switch, skips this delete.
            UMPushUtils.INSTANCE.deleteTag(getContext(), (isDeleteSuccess, s) -> {
                        String msg = "delete called" + isDeleteSuccess;
                    }, oldUnionId
            );
        }
    }

    /**
     * 点击城市: 已有城市且该城市不支持再次切换时先弹框确认
     */
    private void onCityClicked(UnionsBean entity) {
        // No saved city name means this is the first choice, so the switch happens without asking.
        if (TextUtils.isEmpty(AppConfig.getInstance().getCityName())) {
            switchCity(entity);
        } else if (entity.getHasSupportChangeArea() == 0) {
            new CustomDialog.Builder(this).setTitle("提醒").setTitle("您当前城市为" + AppConfig.getInstance().getCityName())
                    .setMessage("是否继续切换到" + entity.getCity() + ",切换后不可修改")
                    .setNegativeButton("留在" + AppConfig.getInstance().getCityName(), (dialogInterface, which) -> {
                        dialogInterface.dismiss();
                        finish();
                    })
                    .setPositiveButton("切换到" + entity.getCity(), (dialogInterface, which) -> {
                        switchCity(entity);
                        dialogInterface.dismiss();
                    })
                    .create().show();
        } else {
            switchCity(entity);
        }
    }

    private void switchCity(UnionsBean entity) {
        String name = entity.getCity();
        String id = entity.getId();
        String title = entity.getName();
        String cityQueryName = entity.getCityQueryName();
        boolean isSupportAreaSelect = entity.isSupportAreaSelect();

        // Read before the new id is written, so resetPushTags can still remove the previous tag.
        String oldUnionId = DeviceInfo.getInstance().getUnionId();

        // DeviceInfo gets the new id before logout, but AppConfig's union id, name and the other
        // city fields are written only after the new tag is added. If logout fails, only these
        // earlier writes remain.
        AppConfig.getInstance().setCityQueryName(cityQueryName);
        AppConfig.getInstance().setSupportAreaSelect(isSupportAreaSelect);
        DeviceInfo.getInstance()
                .setUnionId(id);

        // Listeners hear of the change before logout completes.
        EventBus.getDefault()
                .post(new EventMessages.CityChangedEvent());

        LogoutHelper.logoutWithCallback(false,
                new LogoutHelper.LogoutCallback() {
                    @Override
                    public void onSuccess() {
                        // Clears the old tags, then adds tags for the new id and "Online"; routing
                        // waits for the add callback.
                        resetPushTags(oldUnionId, "Online");
                        UMPushUtils.INSTANCE.addTag(getContext(), (isAddSuccess, s) -> {
                                    String msg = "addTag called" + isAddSuccess;

                                    // Result mode returns RESULT_OK with name and title, and
                                    // standalone mode opens MainActivity. In either mode one
                                    // specific city name opens SelectVersionActivity instead, and
                                    // then no result is set.
                                    if (launchForResult) {
                                        if (name.equals("青岛")) {
                                            SelectVersionActivity.Companion.launch(LocationActivity.this, false);
                                        }
                                        else {
                                            Intent intent = new Intent();
                                            intent.putExtra("location_cityname", name);
                                            intent.putExtra("webview_title", title);
                                            setResult(RESULT_OK, intent);
                                        }
                                    }
                                    else {
                                        if (name.equals("青岛")) {
                                            SelectVersionActivity.Companion.launch(LocationActivity.this, false);
                                        }
                                        else {
                                            MainActivity.launch(LocationActivity.this);
                                        }
                                    }
                                    // City fields are saved after routing but before finish,
                                    // inside the same callback.
                                    AppConfig.getInstance().setCityName(name);
                                    AppConfig.getInstance().setCityTitle(title);
                                    AppConfig.getInstance().setUnionId(id);
                                    AppConfig.getInstance().setPageLogo(entity.getPageLogo());
                                    AppConfig.getInstance().setSupportAreaSelect(entity.isSupportAreaSelect());
                                    AppConfig.getInstance().setIsSupportChange(entity.getHasSupportChangeArea());
                                    finish();
                                }, id, "Online"
                        );
                    }

                    @Override
                    public void onFailure() {
                        // Nothing is rolled back here; DeviceInfo keeps the new id written above.
                        Toast.makeText(getApplicationContext(), "切换城市失败，请重新切换", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    private void hideLocationBar() {
        rlLocation.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Does nothing until a user-driven scroll has been seen, and also unless
        // showDialogOnScroll is set.
        if (!userScrolling) return;
        if (showDialogOnScroll) {
            String headword = cityList.get(firstVisibleItem).getName();
            String sortLetters = cityList.get(firstVisibleItem).getSortLetters();
            // For the first four positions the dialog shows the name; further down it shows the
            // uppercased first sort letter.
            dialog.setText(firstVisibleItem < 4 ? headword : sortLetters.substring(0, 1).toUpperCase());
            dialog.setVisibility(View.VISIBLE);
            dialogHandler.removeCallbacks(hideDialogTask);
            dialogHandler.postDelayed(hideDialogTask, 1000);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // The idle state does not reset the flag; only a side-bar touch does.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            userScrolling = true;
        }
    }

    private class HideDialogTask implements Runnable {
        @Override
        public void run() {
            // dialog is null once the view bindings have been cleared, so the delayed hide checks
            // first.
            if (dialog != null) {
                dialog.setVisibility(View.GONE);
            }
        }
    }

}
