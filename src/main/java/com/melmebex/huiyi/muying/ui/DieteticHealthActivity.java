/*
 * Shows pregnancy food categories in a three-column grid and opens either a category page or a
 * search page. loadContent fetches the can-eat data and binds the request to the activity
 * lifecycle, so no result arrives after destroy. It fills the grid with the categories and keeps
 * the hot words plus a flattened list of every food item for search. The search bar opens only
 * after both are loaded. The @Router key lets the page be opened by route name as well as through
 * launch.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.coorchice.library.SuperTextView;
import com.crazysunj.rvdivider.GridDividerItemDecoration;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.muying.entity.CanEatData;
import com.melmebex.huiyi.muying.ui.adapter.DieteticHealthAdapter;
import com.ralvolin.android.utils.UiUtils;

import com.github.mzule.activityrouter.annotation.Router;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>妈咪小助手-孕期饮食</p>
 *
 */
@Router("foodClassify")
public class DieteticHealthActivity extends AppBarActivity {

    @BindView(R.id.dietetic_health_list)
    RecyclerView mDieteticHealthList;
    @BindView(R.id.muying_search_bar)
    SuperTextView mSearchBar;
    private DieteticHealthAdapter adapter;
    /**
     * Shared by the grid manager and the divider decoration, so the dividers line up with the same
     * 3 columns.
     */
    private static final int spanCount = 3;

    private ArrayList<String> hotWords;
    /**
     * Both stay null until a load returns non-empty food data. The search click checks them before
     * opening search.
     */
    private List<CanEatData.FoodDataBean.DataBean> foodList;

    public DieteticHealthActivity() {
    }

    public static void launch(Activity from) {
        from.startActivity(new Intent(from, DieteticHealthActivity.class));
        UiUtils.applyTransition("right-in", from);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dietetic_health;
    }

    @Override
    protected void loadContent() {
        RemoteApi.getCanEatData()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        data -> {
                            // Null data or an empty category list leaves the grid, hotWords and
                            // foodList as they were.
                            if (data == null) {
                                return;
                            }
                            List<CanEatData.FoodDataBean> foodData = data.getFoodData();
                            if (foodData == null || foodData.isEmpty()) {
                                return;
                            }
                            adapter.setNewData(foodData);
                            hotWords = data.getHotWords();
                            // 拼合 foodList
                            List tempFoodList = new ArrayList<>();
                            for (CanEatData.FoodDataBean bean : foodData) {
                                List<CanEatData.FoodDataBean.DataBean> foodItems = bean.getData();
                                if (foodItems == null || foodItems.isEmpty()) {
                                    continue;
                                }
                                tempFoodList.addAll(foodItems);
                            }
                            foodList = tempFoodList;
                        },
                        e -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show()
                );
    }

    @Override
    protected void onPause() {
        SpmReports.timedReport()
                .spm("android.canEat")
                .startTime(resumeTime)
                .report();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews() {
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(getString(R.string.eat_sure));

        GridLayoutManager manager = new GridLayoutManager(this, spanCount);
        mDieteticHealthList.setLayoutManager(manager);

        Resources res = getResources();
        // Pixel offsets read from dimension resources, so margins and line width scale with the
        // device.
        final int w60Px =  res.getDimensionPixelOffset(R.dimen.w60);
        final int w1Px = res.getDimensionPixelOffset(R.dimen.w1);

        // The decoration adds margins of w60 on every side and draws lines w1 thick in the divider
        // color.
        mDieteticHealthList.addItemDecoration(new GridDividerItemDecoration.Builder()
                .spanCount(spanCount)
                .marginLeft(w60Px)
                .marginTop(w60Px)
                .marginRight(w60Px)
                .marginBottom(w60Px)
                .size(w1Px)
                .color(res.getColor(R.color.divider_color)) // 分割线颜色
                .build());

        adapter = new DieteticHealthAdapter();
        adapter.setOnBRVAHItemClickListener((adapter, data, position) -> {
            // isFastClick drops rapid repeat taps, so a double tap does not open the category page
            // twice.
            if (UiUtils.isFastClick()) {
                return;
            }
            DieteticHealthClassifyActivity.launch(this, data.getTypeName());
        });
        mDieteticHealthList.setAdapter(adapter);

        SpmReports.clickReport()
                .spm("android.canEat.search")
                .onClick(v -> {
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    // Before the first successful load, the tap is ignored.
                    if (hotWords == null || foodList == null) {
                        return;
                    }
                    MuYingSearchActivity.launch(
                            DieteticHealthActivity.this,
                            hotWords,
                            foodList
                    );
                })
                .bindTo(mSearchBar);
    }

}
