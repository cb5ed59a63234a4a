/*
 * Lists the hospitals of one group, whose id comes from the "groupId" intent extra. RemoteApi
 * fetches them using the union id and the device location, and the list is shown through one
 * reused CorpListAdapter. The last fetched list is kept in corpItems, and typing in the search
 * view filters that copy by name without another request. Pull-to-refresh and the error page's
 * retry both call the same load again. Tapping an online hospital opens a sub-hospital picker, a
 * configured web page, or one of two native hospital pages. Each pause sends an SPM report.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.search.CommonSearchView;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.home.entity.NewHomeItem;
import com.melmebex.huiyi.home.ui.adapter.CorpListAdapter;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.subscribe.SchedulersCompat;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院的页面
 */
public class SelectGroupActivity extends BaseActivity  {

    @BindView(R.id.search_view)
    RecyclerView searchView;
    @BindView(R.id.search_corplist_select)
    CommonSearchView mSearch;
    @BindView(R.id.item_home_title)
    TextView item_home_title;
    @BindView(R.id.activity_corplist)
    ViewGroup activityCorplist;

    @BindView(R.id.content)
    ContentViewHolder mContentViewHolder;
    @BindView(R.id.swipe_layout)
    MaterialRefreshLayout swipeLayout;
    private static final int DEFAULT_LIMIT = 100;
    @BindView(R.id.vBlank)
    View vBlank;


    /**
     * One adapter serves the whole screen: setupList and the search filter both swap its items
     * instead of creating a new adapter.
     */
    CorpListAdapter adapter = new CorpListAdapter();

    Context context;
    /**
     * The full result of the last successful load, used as the source for filtering. It stays null
     * until the first load, and an error does not clear it.
     */
    List<NewHomeItem> corpItems;
    /**
     * Read once in initView and sent with every load; it is 0 when the extra is absent.
     */
    private int groupId;

    private  void loadCorpList() {
        // The request is bound until ActivityEvent.DESTROY, so no result is delivered once the
        // activity is destroyed.
        RemoteApi
                .getCorpListByGroup(AppConfig.getInstance().getUnionIdOrDefault(), groupId, AppConfig.getInstance().getLatitude(), AppConfig.getInstance().getLongitude())
                .compose(SchedulersCompat.applyExecutorSchedulers())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<List<NewHomeItem>>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<NewHomeItem> result) {
                        // The list is stored before the empty check, so an empty result also
                        // replaces what the filter searches.
                        corpItems = result;
                        // An empty result only shows a toast; the list is still reset and the
                        // title still updated below.
                        if(result==null || result.size()==0){
                            ToastUtils.showShortTextAlias(getContext(), "暂时没有可选择医院");
                        }
                        mContentViewHolder.showLoading();
                        setupList(result);
                        item_home_title.setText("全部医院（" + result.size() + "）");
                        // Ends the pull-to-refresh spinner; the error path does the same, so a
                        // refresh never stays spinning after a response.
                        swipeLayout.finishRefresh();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the list is emptied and the system-error page is shown; its
                        // retry listener runs initData again.
                        setupList(null);
                        mContentViewHolder.showSystemError();
                        e.printStackTrace();
                        swipeLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Every call builds a new vertical layout manager and sets the adapter and the click listener
     * again, so a reload replaces the whole list setup.
     */
    private void setupList(List<NewHomeItem> corps) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchView.setLayoutManager(layoutManager);
        adapter.setItems(corps);
        adapter.notifyDataSetChanged();
        searchView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CorpListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(NewHomeItem corp, int position) {
                // Offline hospitals only show the "no service" toast.
                if (corp.isOnline()) {
                    String link = UrlConfig.current().getNativeValue("hospital");
                    // A hospital with sub-hospitals always opens the picker with its corp id, and
                    // the configured link is ignored.
                    if (corp.getHasLeaf()) {
                        HospitalSelectActivity.launch(SelectGroupActivity.this, String.valueOf(corp.getCorpId()));
                    }else {
                    // With no configured "hospital" link, the server's upgrade union list decides
                    // the page: a listed current union id opens HospitalHomePageActivity, any
                    // other opens HospitalActivity, and a failed request falls back to
                    // HospitalHomePageActivity.
                    if (TextUtils.isEmpty(link)) {
                        RemoteApi.getUpgradeUnionList().subscribe(new Consumer<List<Integer>>() {
                            @Override
                            public void accept(List<Integer> unionIds) throws Exception {
                                if (unionIds.contains(Integer.valueOf(AppConfig.getInstance().getUnionId()))) {
                                    HospitalHomePageActivity.Companion.start(SelectGroupActivity.this, String.valueOf(corp.getCorpId()));
                                } else {
                                    HospitalActivity.launch(SelectGroupActivity.this, String.valueOf(corp.getCorpId()));
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                HospitalHomePageActivity.Companion.start(SelectGroupActivity.this, String.valueOf(corp.getCorpId()));
                            }
                        });
                    } else {
                        // With a link, the corp id and union id are added as query values, then
                        // the "android.selectGroup" spm tag is added, and the result opens in the
                        // in-app browser.
                        String url = UrlUtils.appendCorpUnionIdQuery(link, String.valueOf(corp.getCorpId()), AppConfig.getInstance().getUnionIdOrDefault());
                        BroswerActivity.launch(SelectGroupActivity.this, UrlUtils.appendSpmParam(url, "android.selectGroup"));
                    }
                    }
                } else {
                    Toast.makeText(HuiyiApplication.getInstance(), getResources().getString(R.string.notice_no_service), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void showTitle(String text) {
        titleView.setText(text);
    }

    /**
     * Passes groupId as an extra. The "right-in" transition is applied only when the context is an
     * Activity, since a plain Context has no activity transition to run.
     */
    public static void lauch(Context context,int groupId) {
        Intent intent = new Intent(context, SelectGroupActivity.class);
        intent.putExtra("groupId",groupId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            UiUtils.applyTransition("right-in", (Activity) context);
        }

    }


    @Override

    protected void initData() {
        // The content view is shown first, so a retry from the error page leaves the error state
        // before the new request starts.
        mContentViewHolder.showContent();
        loadCorpList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sends the "android.hospitalGroupList" SPM event with the application's bridge list on
        // every pause.
        SpmReports.create().setSpm("android.hospitalGroupList").setExtra(HuiyiApplication.getInstance().getBridgeList()).report();
    }

    @Override

    protected void initView() {
       groupId= getIntent().getIntExtra("groupId",0);
        context = this;
        showTitle("医院列表");
        mContentViewHolder.setDefaultEmptyImage(R.mipmap.icon_no_message);
        swipeLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadCorpList();
            }
        });
        mSearch.setOnTextChangeListener(new CommonSearchView.SearchTextListener() {
            @Override
            public void onFocusChanged(EditText view, boolean hasFocus) {

                // The vBlank overlay shows only while the search box has focus and is empty;
                // tapping it exits search.
                if (hasFocus && view.length() == 0) {
                    vBlank.setVisibility(View.VISIBLE);
                } else {
                    vBlank.setVisibility(View.GONE);
                }

            }

            @Override
            public void onTextChanged(Editable editable) {

                if (mSearch.hasInputFocus() && editable.length() == 0) {
                    vBlank.setVisibility(View.VISIBLE);
                } else {
                    vBlank.setVisibility(View.GONE);
                }

                // Before the first successful load there is nothing to filter, so typing has no
                // effect.
                if (adapter == null) {
                    return;
                }
                if (corpItems == null) {
                    return;
                }
                List<NewHomeItem> itemList = new ArrayList<>();

                // An empty query restores the full list. Otherwise names are matched as
                // case-sensitive substrings. For example, with names "A医院" and "B诊所", typing "医院"
                // keeps one item and the title reads "全部医院（1）".
                if (editable.length() == 0) {
                    itemList = corpItems;
                } else {
                    for (int i = 0; i < corpItems.size(); i++) {
                        if (corpItems.get(i).getName().contains(editable)) {
                            itemList.add(corpItems.get(i));
                        }
                    }
                }
                item_home_title.setText("全部医院（" + itemList.size() + "）");
                // Matches put the list back in view; no match hides the RecyclerView and shows the
                // "not found" prompt instead.
                if (itemList.size() > 0) {
                    searchView.setVisibility(View.VISIBLE);
                    mContentViewHolder.showLoading();
                    adapter.setItems(itemList);
                } else {
                    mContentViewHolder.showEmptyWithPrompt(getString(R.string.search_unfind));
                    searchView.setVisibility(View.GONE);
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

        /**
         * 点击错误页面，重新加载
         */
        mContentViewHolder.setRetryListener(view -> {
            // Retry reruns initData, which loads from the network again.
            mContentViewHolder.showContent();
            initData();
        });
        // Tapping the empty page drops the search box's focus.
        mContentViewHolder.setNoDataClickListener(view -> mSearch.clearInputFocus());

        vBlank.setOnClickListener(v -> mSearch.exitSearch());
        searchView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll drops the search box's focus.
                if (mSearch != null) {
                    mSearch.clearInputFocus();
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_corplist;
    }

}
