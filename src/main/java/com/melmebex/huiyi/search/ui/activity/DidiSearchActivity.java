/*
 * Shows the hospitals returned for one id and narrows them by a keyword typed in the toolbar. Both
 * loadData and pull-to-refresh call fetchHospitals, which keeps the full list in allItems and
 * draws it through showResults. Pressing Enter in the search field runs filterByKeyword over
 * allItems, draws the matches through the same showResults, and then hides the keyboard.
 * showResults switches between the list and the not-found view and writes the item count into the
 * list header. It relies on headerTitle and corpAdapter, which are only created in initViews.
 */
package com.melmebex.huiyi.search.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.home.entity.NewHomeItem;
import com.melmebex.huiyi.search.ui.adapter.DidiCorpAdapter;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers this screen with the activityrouter library under the route "destinationList".
 */
@Router("destinationList")

public class DidiSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.hospital_toolbar_back)
    TextView hospitalToolbarBack;
    @BindView(R.id.hospital_toolbar_search_icon)
    TextView hospitalToolbarSearchIcon;
    @BindView(R.id.hospital_toolbar_search_title)
    EditText hospitalToolbarSearchTitle;
    @BindView(R.id.hospital_toolbar_search)
    LinearLayout hospitalToolbarSearch;
    @BindView(R.id.search_recycleview)
    RecyclerView searchRecycleview;
    @BindView(R.id.search_unfind)
    LinearLayout searchUnfind;
    @BindView(R.id.swip_refresh_layout)
    MaterialRefreshLayout swipRefreshLayout;


    /**
     * Adapter created in initViews; it holds the header and footer views, and showResults replaces
     * its data.
     */
    DidiCorpAdapter corpAdapter;
    View headerView;

    /**
     * Empty until the first fetch, which fills it from AppConfig.getUnionIdOrDefault(); later
     * refreshes reuse that value.
     */
    String cityId;
    /**
     * Full list from the last successful fetch and the only source for filtering; while it is null
     * or empty, filterByKeyword does nothing.
     */
    List<NewHomeItem> allItems;
    List<NewHomeItem> filteredItems;
    /**
     * Title view inside the header; showResults writes the size of the list it shows here, so
     * after filtering it shows the match count.
     */
    TextView headerTitle;


    /**
     * Starts the screen with no extras, so the id is always resolved from AppConfig in
     * fetchHospitals.
     */
    public static void lauch(Context mContext) {
        Intent intent = new Intent(mContext, DidiSearchActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void loadData() {
        fetchHospitals();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.hospital_toolbar_back) {
            finish();
        }
    }
    @Override
    protected void initViews() {
        // Both toolbar text views use the bundled icon font, so their text draws as icon glyphs.
        hospitalToolbarBack.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf"));
        hospitalToolbarSearchIcon.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf"));
        SpmReports.clickReport().spm("android.didiSearch.back.1").with(this).bind(hospitalToolbarBack);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchRecycleview.setLayoutManager(layoutManager);
        corpAdapter = new DidiCorpAdapter(this);
        searchRecycleview.setAdapter(corpAdapter);
        searchRecycleview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        swipRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                fetchHospitals();
            }
        });
        // The header is inflated without a parent; only its title view is kept so the count can be
        // updated later.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_head_corp, null);
        headerTitle = headerView.findViewById(R.id.corpact_tittle);
        corpAdapter.setHeaderView(headerView);
        // A blank footer, full width (-1) and 50 pixels tall, gives space below the last row.
        View footView = new View(this);
        footView.setLayoutParams(new ViewGroup.LayoutParams(-1, 50));
        corpAdapter.setFooterView(footView);

        hospitalToolbarSearchTitle.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                //按下完成
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                    filterByKeyword();
                    hideKeyboard();
                    return true;
                }

                return false;
            }
        });
    }

    /**
     * Keeps items whose name contains the keyword as a case-sensitive substring; for example,
     * "Central" matches "Central Hospital" but not "central clinic". An empty keyword returns
     * early, so the last results stay on screen instead of the full list coming back.
     */
    private void filterByKeyword() {
        String name = hospitalToolbarSearchTitle.getText().toString();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (allItems == null || allItems.size() == 0) {
            return;
        }
        filteredItems = new ArrayList<>();
        for (int i = 0; i < allItems.size(); i++) {
            NewHomeItem corp = allItems.get(i);
            if (corp.getName().contains(name)) {
                filteredItems.add(corp);
            }
        }
        showResults(filteredItems);
    }

    /**
     * Closes the soft keyboard through the window token of the view that currently has focus.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Shows the refresh spinner, then loads the list for cityId. On success the list replaces both
     * allItems and the visible list, so any active filter is dropped. On error only the not-found
     * view is shown.
     */
    private void fetchHospitals() {
        if (TextUtils.isEmpty(cityId)) {
            cityId = AppConfig.getInstance().getUnionIdOrDefault();

        }
        swipRefreshLayout.autoRefresh();
        RemoteApi.getAllCorpList(cityId)
                .subscribe(s -> {
                    swipRefreshLayout.finishRefresh();
                    allItems = s;
                    showResults(s);
                }, (error) -> {
                    swipRefreshLayout.finishRefresh();
                    searchUnfind.setVisibility(View.VISIBLE);
                    searchRecycleview.setVisibility(View.GONE);
                });
    }

    /**
     * A non-empty list is shown with its size in the header; for example, 12 items give a header
     * ending in "(12)". An empty list hides the RecyclerView and shows the not-found view instead.
     */
    private void showResults(List<NewHomeItem> s) {
        if (s.size() > 0) {
            searchUnfind.setVisibility(View.GONE);
            searchRecycleview.setVisibility(View.VISIBLE);
            headerTitle.setText("选择您要前往的医院(" + s.size() + ")");
            corpAdapter.setNewData(s);
        } else {
            searchUnfind.setVisibility(View.VISIBLE);
            searchRecycleview.setVisibility(View.GONE);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_didi_search;
    }


}
