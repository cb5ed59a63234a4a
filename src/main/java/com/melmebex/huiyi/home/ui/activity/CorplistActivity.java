/*
 * Lists the hospitals for a registration source and lets the user narrow the list by district and
 * by name. loadData reads sourceCode (0 or 1) and requests the list with sourceCode + 1 together
 * with the stored location, and each load also refreshes the district choices. The full result is
 * kept in corpList. filterCorps rebuilds the shown list from corpList, selectedArea and the search
 * text each time one of them changes. A tapped item opens either the leaf selection screen or a
 * department page, which is resolved through a configured URL, the router, or a web URL as the
 * last fallback.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.jsbrige.ServiceNames;
import com.melmebex.huiyi.common.jsbrige.router.RouterCallbackImpl;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.search.CommonSearchView;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.home.entity.DistrictAreaData;
import com.melmebex.huiyi.home.entity.NewHomeItem;
import com.melmebex.huiyi.home.ui.adapter.CorpListAdapter;
import com.melmebex.huiyi.home.ui.widget.DistrictChoicePopup;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.subscribe.SchedulersCompat;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The router opens this screen for "corpList" and parses sourceCode from the URL as an int extra.
 */
@Router(value = ("corpList"), intParams = ("sourceCode"))
public class CorplistActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.activity_corplist)
    ViewGroup activityCorplist;
    @BindView(R.id.item_arrow)
    ImageView arrowView;
    @BindView(R.id.item_arrow_title)
    TextView item_arrow_title;
    @BindView(R.id.item_home_title)
    TextView item_home_title;
    @BindView(R.id.content)
    ContentViewHolder mContentViewHolder;
    CorpListAdapter adapter = new CorpListAdapter();
    @BindView(R.id.search_corplist_select)
    CommonSearchView mSearch;
    @BindView(R.id.vBlank)
    View vBlank;
    @BindView(R.id.search_view)
    RecyclerView searchView;
    @BindView(R.id.alpha_frame)
    View alphaFrame;
    @BindView(R.id.swipe_layout)
    MaterialRefreshLayout swipeLayout;

    @BindView(R.id.item_screening)
    RelativeLayout itemScreeing;
    /**
     * District choices for the popup; null until loadDistricts succeeds, then starting with the
     * "all" entry.
     */
    private List<DistrictAreaData.DistrictsBean> districts;
    /**
     * Current district label; when it equals text_select_all, no area filter applies.
     */
    private String selectedArea;

    Context activityContext;

    int sourceCode;

    /**
     * The last full server result; filterCorps reads it but never changes it, so clearing a filter
     * restores all items.
     */
    List<NewHomeItem> corpList;

    /**
     * Applies the right-in transition only when the caller is an Activity.
     */
    public static void lauch(Context activity, int sourceCode) {
        Intent intent = new Intent(activity, CorplistActivity.class);
        intent.putExtra("sourceCode", sourceCode);
        activity.startActivity(intent);
        if (activity instanceof Activity)
            UiUtils.applyTransition("right-in", (Activity) activity);
    }

    @Override
    protected void loadData() {
        mContentViewHolder.showContent();
        sourceCode = getIntent().getIntExtra("sourceCode", 0);
        // Only 0 and 1 are accepted and are sent as 1 and 2 (for example, 1 requests source 2);
        // any other value shows the loading state and makes no request.
        if (sourceCode != 0 && sourceCode != 1) {
            mContentViewHolder.showLoading();
        } else {
            loadCorps(sourceCode + 1);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.act_back) {
            finish();
        } else if (id == R.id.item_screening) {
            showScreeningPopup();
            // The dimming overlay appears 180 ms after the popup opens, and the popup's onDismiss
            // hides it again.
            v.postDelayed(() -> setAlphaFrameVisible(true), 180);
            mSearch.hideKeyboard();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_corplist;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports time on page at every pause, using resumeTime kept by the base activity.
        SpmReports.timedReport().setPageName("android.corpList").setDuration(resumeTime).report();
    }

    @Override
    protected void initView() {
        activityContext = this;
        setTitle("医院列表");
        // Must be set before filterCorps runs, because filterCorps calls equals on it; starting at
        // "all" lets every area pass.
        selectedArea = getString(R.string.text_select_all);
        itemScreeing.setOnClickListener(this);
        swipeLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadCorps(sourceCode + 1);
            }
        });
        // The district filter button is shown only when the app config allows area selection.
        if (AppConfig.getInstance().isSupportAreaSelect()) {
            itemScreeing.setVisibility(View.VISIBLE);
        } else {
            itemScreeing.setVisibility(View.GONE);
        }
        initCorpList();
        mContentViewHolder.setDefaultEmptyImage(R.mipmap.icon_no_message);
        mSearch.setOnTextChangeListener(new CommonSearchView.SearchTextListener() {
            @Override
            public void onTextChanged(Editable editable) {
                // The blank overlay shows only while the field is focused and empty; tapping it
                // leaves search mode.
                if (mSearch.hasInputFocus() && editable.length() == 0) {
                    vBlank.setVisibility(View.VISIBLE);
                } else {
                    vBlank.setVisibility(View.GONE);
                }

                // Refilters on every text change once a list has arrived.
                if (adapter == null) return;
                if (corpList == null) return;
                filterCorps();
            }

            @Override
            public void onFocusChanged(EditText editText, boolean hasFocus) {
                if (hasFocus && editText.length() == 0) {
                    vBlank.setVisibility(View.VISIBLE);
                } else {
                    vBlank.setVisibility(View.GONE);
                }
            }

            @Override
            public void onCancel() {
                mSearch.exitSearch();
            }

            @Override
            public void onSearch() {

            }
        });
        // Retry runs loadData again, so sourceCode is read from the intent once more.
        mContentViewHolder.setRetryListener(v -> {
            mContentViewHolder.showContent();
            loadData();
        });
        mContentViewHolder.setNoDataClickListener(v -> mSearch.hideKeyboard());
        vBlank.setOnClickListener(v -> mSearch.exitSearch());
        // Any scroll hides the keyboard.
        searchView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mSearch != null) {
                    mSearch.hideKeyboard();
                }
            }
        });
    }

    private void loadCorps(int sourceCode) {
        // Bound to DESTROY so callbacks stop once the screen is gone. Both success and failure end
        // the pull-to-refresh spinner.
        RemoteApi.getCorpList(AppConfig.getInstance().getUnionIdOrDefault(), sourceCode, AppConfig.getInstance().getLatitude(), AppConfig.getInstance().getLongitude())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(SchedulersCompat.applyExecutorSchedulers())
                .subscribe(
                        data -> {
                            corpList = data;
                            filterCorps();
                            swipeLayout.finishRefresh();
                        }
                        , throwable -> {
                            mContentViewHolder.showSystemError();
                            throwable.printStackTrace();
                            swipeLayout.finishRefresh();
                        });
        // Districts are requested on every corp load, pull-to-refresh included, whether or not the
        // corp request succeeds.
        loadDistricts(AppConfig.getInstance().getCityQueryName());
    }

    private void loadDistricts(String cityName) {
        RemoteApi.getDistrictArea(cityName)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<DistrictAreaData>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull DistrictAreaData districtAreaData) {
                        // Takes the districts under the first top-level entry; an empty or missing
                        // list leaves districts without the "all" entry.
                        if (districtAreaData != null && districtAreaData.getDistricts() != null && districtAreaData.getDistricts().size() > 0) {
                            districts = districtAreaData.getDistricts().get(0).getDistricts();
                            if (districts != null && districts.size() > 0) {
                                // Prepends an "all" choice so the popup can clear the area filter.
                                districts.add(0, new DistrictAreaData.DistrictsBean(getString(R.string.text_select_all), true));
                            }

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Failures are only logged; districts keeps its previous value.
                        Logger.e(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Keeps items whose area matches selectedArea (or any area under "all") and whose name
     * contains the trimmed search text. An empty search matches every name. For example, with area
     * "all" and key "中心", only names containing that text stay.
     */
    private void filterCorps() {
        List<NewHomeItem> tempList = new ArrayList<>();
        if (corpList == null) return;
        String searchKey = mSearch.getText().trim();
        for (int i = 0; i < corpList.size(); i++) {
            NewHomeItem item = corpList.get(i);
            boolean selectAll = getString(R.string.text_select_all).equals(selectedArea);
            boolean select = selectAll || selectedArea.equals(item.getArea());

            boolean containSearchKey = corpList.get(i).getName().contains(searchKey) || TextUtils.isEmpty(searchKey);
            if (select && containSearchKey) {
                tempList.add(item);
            }
        }
        // A non-empty result shows the loading state and hands the list to the adapter. An empty
        // one shows the not-found prompt and leaves the adapter's previous items in place.
        if (tempList.size() > 0) {
            mContentViewHolder.showLoading();
            adapter.setItems(tempList);
        } else {
            mContentViewHolder.showEmptyWithPrompt(getString(R.string.search_unfind));
        }
        // Shows the filtered count, for example 12 matches gives "全部医院（12）".
        item_home_title.setText(String.format("全部医院（%d）", tempList.size()));
    }

    private void initCorpList() {
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        searchView.setLayoutManager(layout);
        searchView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CorpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewHomeItem item, int position) {
                // Leaf hospitals go to the leaf selection screen with the corp id and sourceCode +
                // 1.
                if(item.getHasLeaf()){
                    HospitalLeafSelectActivity.launch(CorplistActivity.this, String.valueOf(item.getCorpId()), sourceCode+1);
                }else {
                    // A configured native "department" URL wins. Without one, a router URL is
                    // built from the base URL and opened with the router, which falls back to a
                    // web page when no route matches.
                    String url = UrlConfig.current().getNativeValue("department");
                    if(TextUtils.isEmpty(url)){
                        url = UrlUtils.appendRegModeLeafParams(ServiceNames.baseUrl + "department", String.valueOf(item.getCorpId()), AppConfig.getInstance().getUnionIdOrDefault(), sourceCode+1,item.getHasLeaf());
                        Routers.open(activityContext, url, new RouterCallbackImpl(){
                            @Override
                            public void notFound(Context context, Uri uri) {
                                // These URL builders take the raw sourceCode, not the sourceCode +
                                // 1 passed on the other paths.
                                String href;
                                if(item.getHasLeaf()){
                                    href = UrlUtils.buildCorpUnionTypeUrl(sourceCode, String.valueOf(item.getCorpId()), String.valueOf(AppConfig.getInstance().getUnionIdOrDefault()));
                                }else {
                                    href = UrlUtils.buildCorpTypeUrl(sourceCode, String.valueOf(item.getCorpId()), String.valueOf(AppConfig.getInstance().getUnionIdOrDefault()));
                                }
                                href = UrlUtils.appendSpmParam(href, "android.corpList");
                                // Casts the router's context to Activity to start the browser.
                                BroswerActivity.launch((Activity) context, href);
                            }
                        });
                    }else{
                        // Adds the corp, union, source and leaf parameters and the home-page spm
                        // tag, then opens the page in the in-app browser.
                        url = UrlUtils.appendRegModeLeafParams(url, String.valueOf(item.getCorpId()), AppConfig.getInstance().getUnionIdOrDefault(), sourceCode+1, item.getHasLeaf());
                        url = UrlUtils.appendSpmParam(url, "android.homePage");
                        BroswerActivity.launch(CorplistActivity.this, url);
                    }
                }
            }
        });
    }


    private void setTitle(String title) {
        titleView.setText(title);
    }

    private void showScreeningPopup() {
        // Anchored under the filter item with the current districts, which may still be null, and
        // the current selection.
        new DistrictChoicePopup(this).setup(itemScreeing, districts, selectedArea, new DistrictChoicePopup.DistrictChoiceListener() {
            @Override
            public void onDistrictSelected(String district) {
                // A choice updates the filter, the label shown next to the arrow, and the list.
                selectedArea = district;
                item_arrow_title.setText(district);
                filterCorps();
            }

            @Override
            public void onDismiss() {
                setAlphaFrameVisible(false);
            }
        },false).showAtAnchor();
    }

    public void setAlphaFrameVisible(boolean visible){
        // Does nothing when the overlay view is not bound.
        if(alphaFrame != null)alphaFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
