/*
 * Shows the foods of one category, chosen by the title extra, and opens a search page over the
 * foods of every category. launch passes the title. initView reads it, builds the list adapter and
 * wires the search bar. loadData fetches all food data once, gives the matching category to the
 * adapter, and keeps a flat list of every food plus the hot words for the search page. The search
 * bar does nothing until that fetch has filled both hotWords and foodDataList.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.search.SearchHistory;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.muying.entity.CanEatData;
import com.melmebex.huiyi.muying.ui.adapter.SearchResultAdapter;
import com.ralvolin.android.utils.UiUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class DieteticHealthClassifyActivity extends AppBarActivity {

    @BindView(R.id.muying_search_classify_bar)
    SuperTextView mSearchClassifyBar;
    @BindView(R.id.dietetic_health_classify_list)
    RecyclerView mDieteticHealthClassifyList;

    private SearchResultAdapter searchAdapter;
    /**
     * Foods of all non-empty categories in one list, handed to the search page; stays null until
     * loadData succeeds.
     */
    private List<CanEatData.FoodDataBean.DataBean> foodDataList;

    private String title;
    /**
     * Set only when the response has at least one category, so an empty response leaves the search
     * bar inert.
     */
    private ArrayList<String> hotWords;

    /**
     * The title doubles as the category key: loadData compares it with each category's type name.
     */
    public static void launch(Activity activity, String title) {
        Intent intent = new Intent(activity, DieteticHealthClassifyActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
        UiUtils.applyTransition("right-in", activity);
    }

    @Override
    protected void loadData() {
        // Needs title and searchAdapter from initView. The subscription is disposed on DESTROY, so
        // a late response cannot update a destroyed page.
        RemoteApi.getCanEatData()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(canEatData -> {
                    if (canEatData == null) return;

                    List<CanEatData.FoodDataBean> foodData = canEatData.getFoodData();
                    if (foodData == null || foodData.isEmpty()) return;
                    // Read only after the empty check, so a response with no categories leaves
                    // hotWords null.
                    hotWords = canEatData.getHotWords();

                    List<CanEatData.FoodDataBean.DataBean> allFoodDatas = new ArrayList<>();
                    for (CanEatData.FoodDataBean foodDataBean : foodData) {
                        List<CanEatData.FoodDataBean.DataBean> food = foodDataBean.getData();
                        // An empty category is left out of both the shown list and the search
                        // list.
                        if (food == null || food.isEmpty()) continue;
                        // If several categories share the title, the last one shown wins, because
                        // each match replaces the adapter data.
                        if (title.equals(foodDataBean.getTypeName())) {
                            searchAdapter.setNewData(food);
                        }
                        allFoodDatas.addAll(food);
                    }
                    // Assigned only after the whole loop: for example, categories of 3 and 2 foods
                    // give a 5-item list.
                    foodDataList = allFoodDatas;
                }, throwable -> Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show())
        ;
    }

    @Override
    protected void onPause() {
        // Sent on every pause, before super.onPause, with the time since resumeTime.
        SpmReports.timedReport()
                .spm("android.canEatList")
                .startTime(resumeTime)
                .report();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        mToolbar.setRightVisible(View.INVISIBLE);
        title = getIntent().getStringExtra("title");
        setTitle(title);

        mDieteticHealthClassifyList.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchResultAdapter();
        // A click records the food name in search history and opens the transfer page for that
        // food's code, tagged with the "android." spm value. Rapid repeat clicks and items with no
        // name are ignored.
        searchAdapter.setOnBRVAHItemClickListener((adapter, item, position) -> {
            if (UiUtils.isFastClick()) return;
            String foodName = item.getFoodName();
            if (TextUtils.isEmpty(foodName)) return;

            Context context = getContext();
            SearchHistory.getInstance().addKeyWord(context, foodName);
            BroswerActivity.launch((Activity) context,
                    UrlUtils.appendSpmParam(UrlUtils.appendTransferCodeParams(UrlConfig.current().getHomeBean().getBabyTransfer(), item.getCode()), "android."));
        });
        mDieteticHealthClassifyList.setAdapter(searchAdapter);

        SpmReports.clickReport()
                .spm("android.canEatList.search")
                .click(v -> {
                    if (UiUtils.isFastClick()) return;
                    // Both values come from loadData; before it succeeds, a tap gives no feedback.
                    if (hotWords != null && foodDataList != null) {
                        MuYingSearchActivity.launch(this, hotWords, foodDataList);
                    }
                })
                .bind(mSearchClassifyBar);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dietetic_health_classify;
    }
}
