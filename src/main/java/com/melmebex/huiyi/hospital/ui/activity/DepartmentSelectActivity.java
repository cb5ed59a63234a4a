/*
 * Lets the user pick a hospital department and then opens that department's booking page in the
 * in-app browser. Launch extras give the hospital, the union and the registration mode. When the
 * union id is 60, a normal/special tab pair is shown and each tab's result is cached by its tab
 * value. Loading may first ask the server for branch hospitals and show a picker, and then fetches
 * the department notice and the department tree. The tree is either a flat list shown in the
 * second-level list alone (type 0) or groups with children (type 1), and the search box filters
 * whichever shape is held in departSelectData.
 */
package com.melmebex.huiyi.hospital.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.DeviceInfo;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.StringUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.search.CommonSearchView;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.home.entity.LeafHospitalData;
import com.melmebex.huiyi.hospital.entity.DepartLevelItem;
import com.melmebex.huiyi.hospital.entity.DepartSelectItem;
import com.melmebex.huiyi.hospital.ui.adapter.FirstLevelAdapter;
import com.melmebex.huiyi.hospital.ui.adapter.SecondLevelAdapter;
import com.ralvolin.network.exception.ApiException;
import com.ralvolin.network.subscribe.SchedulersCompat;

import com.github.mzule.activityrouter.annotation.Router;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes to "department" fill the same extras that initView reads. launch() below sets three of
 * them but not isHasLeaf, so that path gets the default true and runs the branch lookup.
 */
@Router(value = "department",
        stringParams = {"corpId", "unionId"},
        intParams = "regMode",
        booleanParams = "isHasLeaf"
)
public class DepartmentSelectActivity extends AppBarActivity {
    // This union id switches on the two-tab mode; initView compares it with the unionId extra.
    public static final String GUANGZHOU_UNION_ID = "60";
    // These are the text colours for the selected tab label and the other tab label, applied in
    // onTabSelected.
    public static final int COLOR_SELECED = Color.parseColor("#76acf8");
    public static final int COLOR_UNSELECED = Color.parseColor("#333333");
    private FirstLevelAdapter firstLevelAdapter;
    private SecondLevelAdapter secondLevelAdapter;
    // Hospital id sent with every request; after a pick in the branch picker it holds the chosen
    // branch's id.
    private String corpId;
    private String unionId;
    // Registration mode from the launch extras, default 1. Values 1 and 2 choose which notice text
    // is shown, and the value goes to the department APIs and the booking URL.
    private int regMode;
    @BindView(R.id.first_level_department_select)
    RecyclerView mFirstLevel;
    @BindView(R.id.second_level_department_select)
    RecyclerView mSecondLevel;
    @BindView(R.id.search_department_select)
    CommonSearchView mSearch;
    @BindView(R.id.refresh_department_select)
    MaterialRefreshLayout mRefresh;
    @BindView(R.id.content_department_select)
    ContentViewHolder mDepartmentSelect;
    @BindView(R.id.title_department_select)
    TextView mTitle;
    @BindView(R.id.depart_select_department_select)
    TabLayout mDepartSelect;
    @BindView(R.id.llDepartmentSelectNotice)
    LinearLayout llDepartmentSelectNotice;
    /**
     * 广州联盟科室选择
     */
    private boolean isGuangzhouUnion;
    // Department tree currently on screen, null until the first load returns. Search filtering and
    // resetting read from it, and filtering builds new lists from it.
    private DepartSelectItem departSelectData;
    // When false, no branch lookup is made; it defaults to true when the extra is missing.
    private boolean isHasLeaf;

    // Label views of the two tabs in tab order: index 0 is the normal tab and index 1 the special
    // tab.
    private List<TextView> tabTextViews;

    // Per-tab results keyed by selectedTab (1 or 2), filled only in union mode. Empty results are
    // cached too, so returning to such a tab shows the empty prompt without a new request.
    private SparseArray<DepartSelectItem> cachedItems;

    // Tab value sent to the server: 1 for the normal tab, 2 for the special tab. Outside union
    // mode it stays 1 and is used only in the booking URL.
    private int selectedTab = 1;

    // Starts the screen without the isHasLeaf extra, so initView's default of true applies.
    public static void launch(Activity activity, String unionId, String corpId, int regMode) {
        Intent intent = new Intent(activity, DepartmentSelectActivity.class);
        intent.putExtra("unionId", unionId);
        intent.putExtra("corpId", corpId);
        intent.putExtra("regMode", regMode);
        activity.startActivity(intent);
    }

    /**
     * 加载关联的分院
     */
    private void loadLeafCorps() {
        // When the hospital may have branches, the server is asked first; otherwise the department
        // request starts at once.
        if (isHasLeaf) {
            RemoteApi.getHospitalDataNew(corpId)
                    .compose(SchedulersCompat.applyExecutorSchedulers())
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(hospitalDataNew -> {
                        mRefresh.finishRefresh();

                        List<LeafHospitalData> corpList = hospitalDataNew.getLeafList();

                        // 多个分院需要选择
                        if (corpList != null && corpList.size() > 1) {
                            showCorpPicker(corpList);
                        } else {
                            loadDepartments();
                        }
                    }, throwable -> {
                        mRefresh.finishRefresh();
                        // An ApiException carries a server message that is shown as text; any
                        // other failure gets the network error view.
                        if (throwable instanceof ApiException) {
                            mDepartmentSelect.showErrorText(throwable.getMessage());
                        } else {
                            mDepartmentSelect.showNetworkError();
                        }
                    });
        } else {
            loadDepartments();
        }
    }

    // Branch names are listed in corpList order, so the clicked index maps straight back to
    // corpList.
    private void showCorpPicker(List<LeafHospitalData> corpList) {
        String[] corpNames = new String[corpList.size()];
        for (int i = 0; i < corpList.size(); i++) {
            corpNames[i] = corpList.get(i).getCorpName();
        }

        new AlertDialog.Builder(this)
                .setTitle("请选择分院")
                .setOnCancelListener(dialog -> {
                    // Dismissing the picker without a choice closes the whole screen, because no
                    // corpId has been settled for the department request.
                    dialog.dismiss();
                    finish();
                })
                .setItems(corpNames, (dialog, which) -> {
                    // Marks the branch as settled, so later tab switches and pull-to-refresh skip
                    // the branch lookup and reuse this corpId. Example: picking the second of
                    // three branches sets corpId to that branch's id and loads its departments.
                    skipLeafCheck = true;
                    corpId = String.valueOf(corpList.get(which).getCorpId());

                    loadDepartments();
                })
                .show();
    }

    // True once no branch lookup is needed: initView sets it to !isHasLeaf, and a pick in the
    // branch picker sets it to true.
    private boolean skipLeafCheck = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_department_select;
    }

    @Override
    protected void initView() {
        // 隐藏右上角控件
        mToolbar.setRightVisible(View.INVISIBLE);

        tabTextViews = new ArrayList<>();
        cachedItems = new SparseArray<>();

        Intent intent = getIntent();
        corpId = intent.getStringExtra("corpId");
        unionId = intent.getStringExtra("unionId");
        // regMode defaults to 1 and isHasLeaf to true when the extras are absent.
        regMode = intent.getIntExtra("regMode", 1);
        isHasLeaf = intent.getBooleanExtra("isHasLeaf", true);

        skipLeafCheck = !isHasLeaf;

        isGuangzhouUnion = GUANGZHOU_UNION_ID.equals(unionId);

        setTitle(getString(R.string.department_select));

        // Both tabs use the same item layout. Their label views are kept in tabTextViews so
        // onTabSelected can recolour them.
        TabLayout.Tab normalTab = mDepartSelect.newTab();
        View normalTabView = View.inflate(this, R.layout.item_news_tab, null);
        final TextView normalTabText = (TextView) normalTabView.findViewById(R.id.tv_news_tab);
        normalTabText.setText(R.string.department_normal);
        normalTab.setCustomView(normalTabView);

        final TabLayout.Tab specialTab = mDepartSelect.newTab();
        View specialTabView = View.inflate(this, R.layout.item_news_tab, null);
        final TextView specialTabText = (TextView) specialTabView.findViewById(R.id.tv_news_tab);
        specialTabText.setText(R.string.department_special);

        tabTextViews.add(normalTabText);
        tabTextViews.add(specialTabText);

        specialTab.setCustomView(specialTabView);
        // Adding with selected=false leaves no tab selected, so the normalTab.select() call
        // further down fires onTabSelected.
        mDepartSelect.addTab(normalTab, false);
        mDepartSelect.addTab(specialTab, false);

        SpmReports.clickEvent().spmId("android.department.tab.normal").build().bindView(normalTabView);
        SpmReports.clickEvent().spmId("android.department.tab.special").build().bindView(specialTabView);

        mFirstLevel.setLayoutManager(new LinearLayoutManager(this));
        mSecondLevel.setLayoutManager(new LinearLayoutManager(this));
        firstLevelAdapter = new FirstLevelAdapter();
        secondLevelAdapter = new SecondLevelAdapter();
        mFirstLevel.setAdapter(firstLevelAdapter);
        mSecondLevel.setAdapter(secondLevelAdapter);

        // The tab row is shown only in union mode; in other modes onTabSelected returns at once.
        mDepartSelect.setVisibility(isGuangzhouUnion ? View.VISIBLE : View.GONE);

        mDepartmentSelect.setDefaultEmptyImage(R.drawable.icon_no_data);
        // Tapping a group marks it selected and shows its children in the second-level list.
        firstLevelAdapter.setListener((adapter, model, position) -> {
            adapter.selectPosition(position);
            secondLevelAdapter.setNewData(model.getSecondLevelItems());
        });
        // Tapping a department opens the booking page in the in-app browser. The URL is built from
        // the configured appointment base URL plus the department code and name, the current
        // corpId, regMode, selectedTab and unionId, with an SPM parameter appended.
        secondLevelAdapter.setListener((adapter, model, position) -> {
            adapter.selectPosition(position);

            // 前往科室预约
            final String url = UrlUtils.buildDeptRegisterUrl(
                    UrlConfig.current().getHospitalBean().getAppointmentSelect(), model.getDeptCode(),
                    corpId, model.getName(), regMode, selectedTab, unionId
            );
            BroswerActivity.launch(DepartmentSelectActivity.this, UrlUtils.appendSpmParam(url, "android.department"));
        });
        mDepartSelect.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!isGuangzhouUnion) {
                    return;
                }
                // Every label is recoloured so only the chosen one is highlighted; then position 0
                // maps to tab value 1 and position 1 to value 2.
                final int index = tab.getPosition();
                int tabCount = tabTextViews.size();
                for (int i = 0; i < tabCount; i++) {
                    tabTextViews.get(i).setTextColor(i == index ? COLOR_SELECED : COLOR_UNSELECED);
                }
                if (index == 0) {
                    selectedTab = 1;
                } else if (index == 1) {
                    selectedTab = 2;
                }
                // A cache miss starts a request for the new selectedTab. loadDepartments captures
                // that value, so a result that arrives after another switch is cached under its
                // own tab instead of being shown.
                DepartSelectItem selectData = cachedItems.get(selectedTab);
                if (selectData == null) {
                    if (skipLeafCheck) {
                        loadDepartments();
                    } else {
                        loadLeafCorps();
                    }
                    return;
                }
                departSelectData = selectData;
                // A cached empty result shows the empty prompt without asking the server again.
                if (selectData.getFirstLevelItems() == null || selectData.getFirstLevelItems().isEmpty()) {
                    mDepartmentSelect.showEmptyWithPrompt(getString(R.string.search_depart));
                    return;
                }
                mDepartmentSelect.showLoading();
                // Type 0 is a flat list shown only in the second-level list, with the group list
                // hidden. Type 1 selects the first group and shows its children.
                int type = selectData.getType();
                if (type == 0) {
                    mFirstLevel.setVisibility(View.GONE);
                    // The adapters are filled 10 ms later, posted on the content view after
                    // showLoading is called.
                    mDepartmentSelect.postDelayed(() -> secondLevelAdapter.setNewData(selectData.getFirstLevelItems()), 10);
                } else if (type == 1) {
                    mFirstLevel.setVisibility(View.VISIBLE);
                    mDepartmentSelect.postDelayed(() -> {
                        List<DepartLevelItem> data = selectData.getFirstLevelItems();
                        firstLevelAdapter.selectInList(data, 0);
                        secondLevelAdapter.setNewData(data.get(0).getSecondLevelItems());
                    }, 10);
                }
                departSelectData = selectData;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Selecting the first tab here fires onTabSelected. In union mode that starts the first
        // load; in other modes it returns, and loadData starts the load instead.
        normalTab.select();
        // Retry after an error restarts from loadLeafCorps.
        mDepartmentSelect.setRetryListener(v -> loadLeafCorps());
        mRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Pull-to-refresh repeats the request for the current selectedTab and skips the
                // branch lookup once it is settled.
                if (skipLeafCheck) {
                    loadDepartments();
                } else {
                    loadLeafCorps();
                }
            }
        });
        mSearch.setOnTextChangeListener(new CommonSearchView.SearchTextListener() {
            @Override
            public void onTextChanged(Editable text) {
                // 输入框有焦点且内容为空时显示空白遮罩
                if (mSearch.hasInputFocus() && text.length() == 0) {
                    vBlank.setVisibility(View.VISIBLE);
                } else {
                    vBlank.setVisibility(View.GONE);
                }
                // Before the first result arrives there is nothing to filter, so only the mask is
                // updated.
                if (departSelectData == null) {
                    return;
                }
                int type = departSelectData.getType();
                String key = text.toString().trim();
                // An empty or blank key restores the full tree. For type 1 the group list is
                // reset, and the group whose isSelected flag is set (or else the first group)
                // supplies the second-level list.
                if (key.length() == 0) {
                    // 重置数据
                    mDepartmentSelect.showLoading();
                    if (type == 0) {
                        secondLevelAdapter.setNewData(departSelectData.getFirstLevelItems());
                    } else if (type == 1) {
                        List<DepartLevelItem> items = departSelectData.getFirstLevelItems();
                        if (items == null || items.isEmpty()) {
                            mDepartmentSelect.showEmptyWithPrompt(getString(R.string.search_depart));
                            return;
                        }
                        firstLevelAdapter.setNewData(items);
                        DepartLevelItem selectedItem = items.get(findSelectedIndex(items));
                        secondLevelAdapter.setNewData(selectedItem.getSecondLevelItems());
                    }
                    return;
                }
                // Type 0 keeps each item whose name, getSimplePY value or getDetailPY value
                // matches the key through StringUtils.containsText.
                if (type == 0) {
                    List<DepartLevelItem> oldData = departSelectData.getFirstLevelItems();
                    List<DepartLevelItem> newData = new ArrayList<>();
                    for (DepartLevelItem item : oldData) {
                        if (StringUtils.containsText(key, item.getName())
                                || StringUtils.containsText(key, item.getSimplePY())
                                || StringUtils.containsText(key, item.getDetailPY())) {
                            newData.add(item);
                        }
                    }
                    if (newData.isEmpty()) {
                        mDepartmentSelect.showEmptyWithPrompt(getString(R.string.search_depart));
                    } else {
                        mDepartmentSelect.showLoading();
                        secondLevelAdapter.setNewData(newData);
                    }
                } else if (type == 1) {
                    List<DepartLevelItem> items = departSelectData.getFirstLevelItems();
                    List<DepartLevelItem> newData = new ArrayList<>();
                    // Type 1 filters the children inside each group. A group with at least one
                    // match is rebuilt as a new item that holds only those children and keeps the
                    // group's own name, PY values and code; groups with no match are dropped.
                    // Example: a group with children A, B, C where only B matches becomes a new
                    // group with [B]. The source groups are not edited, so clearing the key brings
                    // back every child.
                    for (DepartLevelItem item : items) {
                        List<DepartLevelItem> slData = new ArrayList<>();
                        List<DepartLevelItem> oSlData = item.getSecondLevelItems();
                        boolean addFlag = false;
                        for (DepartLevelItem slItem : oSlData) {
                            if (StringUtils.containsText(key, slItem.getName())
                                    || StringUtils.containsText(key, slItem.getSimplePY())
                                    || StringUtils.containsText(key, slItem.getDetailPY())) {
                                slData.add(slItem);
                                addFlag = true;
                            }
                        }
                        if (addFlag) {
                            newData.add(new DepartLevelItem(
                                    item.getName(), slData,
                                    item.getSimplePY(),
                                    item.getDetailPY(),
                                    item.getDeptCode()
                            ));
                        }
                    }
                    if (newData.isEmpty()) {
                        mDepartmentSelect.showEmptyWithPrompt(getString(R.string.search_depart));
                    } else {
                        mDepartmentSelect.showLoading();
                        // After filtering, the first remaining group is selected and its matching
                        // children are shown.
                        firstLevelAdapter.selectInList(newData, 0);
                        secondLevelAdapter.setNewData(newData.get(0).getSecondLevelItems());
                    }
                }
            }

            @Override
            public void onFocusChanged(EditText edt, boolean hasFocus) {
                // 输入框有焦点且内容为空时显示空白遮罩
                if (hasFocus && edt.length() == 0) {
                    vBlank.setVisibility(View.VISIBLE);
                } else {
                    vBlank.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
                // Cancel only hides the keyboard and leaves the current list as it is.
                mSearch.hideKeyboard();
            }

            @Override
            public void onClear() {
                // Clearing restores the full tree the same way an empty key does, but it is posted
                // 10 ms after showLoading. It does nothing when no data or no groups are loaded.
                if (departSelectData == null || departSelectData.getFirstLevelItems() == null
                        || departSelectData.getFirstLevelItems().isEmpty()) {
                    return;
                }
                mDepartmentSelect.showLoading();
                int type = departSelectData.getType();
                if (type == 0) {
                    mDepartmentSelect.postDelayed(() -> secondLevelAdapter.setNewData(departSelectData.getFirstLevelItems()), 10);
                } else if (type == 1) {
                    mDepartmentSelect.postDelayed(() -> {
                        List<DepartLevelItem> items = departSelectData.getFirstLevelItems();
                        // 重置数据
                        firstLevelAdapter.setNewData(items);
                        DepartLevelItem selectedItem = items.get(findSelectedIndex(items));
                        secondLevelAdapter.setNewData(selectedItem.getSecondLevelItems());
                    }, 10);
                }
            }
        });

        /**
         * 点击空白遮罩时结束输入
         */
        vBlank.setOnClickListener(v -> {
            mSearch.exitSearch();
        });

        // Scrolling the department list hides the keyboard. The null check covers the case where
        // unbind has already cleared mSearch.
        mSecondLevel.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mSearch != null) {
                    mSearch.hideKeyboard();
                }
            }
        });

        // Tapping the empty-state view also hides the keyboard.
        mDepartmentSelect.setNoDataClickListener(v -> mSearch.hideKeyboard());
    }

    @BindView(R.id.vBlank)
    View vBlank;

    @Override
    protected void loadData() {
        // In union mode the tab selected in initView has already started the load, so only the
        // other mode loads here.
        if (!isGuangzhouUnion) {
            loadLeafCorps();
        }
    }

    private void loadDepartments() {
        // The notice request runs alongside the department request. Its result or failure only
        // toggles the notice bar, and the department request starts either way.
        mDepartmentSelect.showContent();
        RemoteApi.getDepartNotice(corpId)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(BaseDataResponseModel -> {
                    if (BaseDataResponseModel == null) {
                        llDepartmentSelectNotice.setVisibility(View.GONE);
                    } else {
                        // regMode 1 shows the getMultiDeptsList1 text and regMode 2 the
                        // getMultiDeptsList2 text. Any other mode, or an empty text, hides the
                        // notice bar.
                        if (regMode == 1 &&
                                !TextUtils.isEmpty(BaseDataResponseModel.getMultiDeptsList1())) {
                            llDepartmentSelectNotice.setVisibility(View.VISIBLE);
                            mTitle.setText(BaseDataResponseModel.getMultiDeptsList1());
                        } else if (regMode == 2 &&
                                !TextUtils.isEmpty(BaseDataResponseModel.getMultiDeptsList2())) {
                            llDepartmentSelectNotice.setVisibility(View.VISIBLE);
                            mTitle.setText(BaseDataResponseModel.getMultiDeptsList2());
                        } else {
                            llDepartmentSelectNotice.setVisibility(View.GONE);
                        }
                    }
                }, e -> {
                    // A failed notice request just hides the bar.
                    llDepartmentSelectNotice.setVisibility(View.GONE);
                }); // 不管有没有预约公告 都要去获取科室
        // Captures the tab this request is for. If the user switches tabs before the reply
        // arrives, the reply is cached under this value and not shown.
        final int requestTab = selectedTab;
        fetchDepartments(isGuangzhouUnion)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(data -> {
                    mRefresh.finishRefresh();
                    if (isGuangzhouUnion && requestTab != selectedTab) {
                        cachedItems.put(requestTab, data);
                        return;
                    }
                    // A non-empty tree is rendered by its type and becomes the search source. In
                    // union mode it is cached under selectedTab, which equals requestTab at this
                    // point.
                    if (data != null && data.getFirstLevelItems() != null && !data.getFirstLevelItems().isEmpty()) {
                        mDepartmentSelect.showLoading();
                        int type = data.getType();
                        if (type == 0) {
                            mFirstLevel.setVisibility(View.GONE);
                            mDepartmentSelect.postDelayed(() -> secondLevelAdapter.setNewData(data.getFirstLevelItems()), 10);
                        } else if (type == 1) {
                            mFirstLevel.setVisibility(View.VISIBLE);
                            mDepartmentSelect.postDelayed(() -> {
                                List<DepartLevelItem> items = data.getFirstLevelItems();
                                firstLevelAdapter.selectInList(items, 0);
                                secondLevelAdapter.setNewData(items.get(0).getSecondLevelItems());
                            }, 10);
                        }
                        departSelectData = data;
                        if (isGuangzhouUnion) {
                            cachedItems.put(selectedTab, data);
                        }
                        return;
                    }
                    // An empty or null result is also stored as the current data, and in union
                    // mode it is cached, before the empty prompt is shown. A cached null still
                    // counts as a miss on the next tab switch.
                    departSelectData = data;
                    if (isGuangzhouUnion) {
                        cachedItems.put(selectedTab, data);
                    }

                    mDepartmentSelect.showEmptyWithPrompt(getString(R.string.search_depart));
                }, throwable -> {
                    mRefresh.finishRefresh();
                    if (throwable instanceof ApiException) {
                        mDepartmentSelect.showErrorText(throwable.getMessage());
                    } else {
                        mDepartmentSelect.showNetworkError();
                    }
                });
    }

    // Union mode asks for the typed tree of the current selectedTab; other modes ask for the plain
    // tree for corpId and regMode.
    private Observable<DepartSelectItem> fetchDepartments(boolean isGuangzhouUnion) {
        if (isGuangzhouUnion) {
            return RemoteApi.getDepartSelectWithType(corpId, regMode, selectedTab);
        } else {
            return RemoteApi.getDepartSelect(corpId, regMode);
        }
    }

    // Returns the index of the first group flagged as selected, or 0 when no group is flagged or
    // the list is null or empty. Example: flags [false, true, true] give 1.
    private int findSelectedIndex(List<DepartLevelItem> items) {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        int count = items.size();
        for (int i = 0; i < count; i++) {
            if (items.get(i).isSelected()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The page event is sent before super.onPause(), with the SPM value the screen was
        // launched with as its source.
        SpmReports.pageEvent().pageId("android.department").from(getIntent().getStringExtra(DeviceInfo.SPM_KEY)).send();
        super.onPause();
    }


    // Hides the soft keyboard only when the input method is active and a focused view with a
    // window token exists.
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
