/*
 * Shows one news category, chosen by classifyId, as a paged list with pull-to-refresh, retry and
 * load-more. Every trigger ends in loadNews: a fresh load resets pageNum to 1 and replaces the
 * list, while a load-more appends the next page of 20. A non-empty first page is stored as JSON in
 * the news disk cache and can be read back when a later fresh load fails with a network error.
 * records, allNews and pageNum are shared by the callbacks; allNews mirrors the adapter rows so
 * the detach listener can find each row's type and release a player scrolled off screen.
 */
package com.melmebex.huiyi.headlines.news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.xiao.nicevideoplayer.NiceAudioPlayer;
import com.xiao.nicevideoplayer.NiceMediaPlayerManager;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.cache.disk.CacheManager;
import com.melmebex.huiyi.cache.disk.NetworkErrors;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.download.source.CacheConfig;
import com.melmebex.huiyi.util.JsonUtils;
import com.melmebex.huiyi.common.ui.BaseVpFragment;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.news.entity.MyNewsData;
import com.melmebex.huiyi.news.ui.HeadLinesItemDecoration;
import com.melmebex.huiyi.news.ui.adapter.ItemNewsListAdapter;
import com.ralvolin.network.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends BaseVpFragment {

    private static final String ARG_CLASSIFY_ID = "classifyId";
    /**
     * Read from the fragment arguments in onFragmentViewCreated; it selects the category for the
     * request and is part of both the cache key and the report page name.
     */
    private int classifyId;

    RecyclerView recyclerView;
    private ItemNewsListAdapter adapter;
    MaterialRefreshLayout refreshLayout;
    ContentViewHolder contentViewHolder;

    /**
     * Next page to request. It is 1 for a fresh load; showNewsList and each non-final load-more
     * that adds records move it on by one.
     */
    private int pageNum = 1;
    /**
     * Holds only the last page received or read from cache, reassigned on each response; it is not
     * the adapter's full list.
     */
    private List<MyNewsData> records = new ArrayList<>();
    /**
     * Every row shown, in adapter order, so the detach listener can look up an item type by
     * position.
     */
    private List<MyNewsData> allNews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_item;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(R.id.refresh_layout);
        contentViewHolder = view.findViewById(R.id.content_view_holder);
        // the layout's other holder is the publisher page's
        view.findViewById(R.id.content_view).setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.recyclerView);

        // init data
        pageNum = 1;
        loadNews(false);

        // Retry and pull-to-refresh both restart from page 1 and replace the list.
        contentViewHolder.setRetryListener(v -> {
            pageNum = 1;
            loadNews(false);
        });

        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageNum = 1;
                loadNews(false);
            }
        });

        adapter = new ItemNewsListAdapter(records);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Load-more keeps the current pageNum, which showNewsList already moved past the first
        // page.
        adapter.setOnLoadMoreListener(() -> {
            loadNews(true);
        }, recyclerView);

        recyclerView.addItemDecoration(new HeadLinesItemDecoration(getContext()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                // Subtracting the adapter's header rows makes the position index allNews; a
                // negative result means a header row or a holder with no adapter position.
                int adapterPosition = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
                if (adapterPosition < 0) return;
                if (allNews != null && adapterPosition < allNews.size()) {
                    MultiItemEntity multiEntity = allNews.get(adapterPosition);

                    // Type 4 rows hold an audio player view and type 3 rows a video player view;
                    // the shared player manager is released only if the detached row's player is
                    // the current one, so scrolling other rows away leaves playback running.
                    if (multiEntity.getItemType() == 4) {
                        NiceAudioPlayer nicePlayer = ((BaseViewHolder) holder).getView(R.id.audio_player);
                        if (nicePlayer == NiceMediaPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                            NiceMediaPlayerManager.instance().releaseNiceVideoPlayer();
                        }
                    } else if (multiEntity.getItemType() == 3) {
                        NiceVideoPlayer nicePlayer = ((BaseViewHolder) holder).getView(R.id.video);
                        if (nicePlayer == NiceMediaPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                            NiceMediaPlayerManager.instance().releaseNiceVideoPlayer();
                        }
                    }
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadNews(boolean loadMore) {
        // A fresh load stops any playing media first, since the rows are about to be replaced.
        if (!loadMore) {
            NiceMediaPlayerManager.instance().releaseNiceVideoPlayer();
        }

        // Asks for page pageNum with 20 records per page.
        RemoteApi.getMyNewsClassify(classifyId, null, null, pageNum, 20)
                .subscribe(newsData -> {
                    // Both callbacks end the refresh animation before branching.
                    refreshLayout.finishRefresh();

                    if (loadMore) {
                        // For load-more, a null result is treated as a failed load-more.
                        if (newsData == null) {
                            if (adapter.isLoading()) {
                                adapter.loadMoreFail();
                            }
                            return;
                        }
                        records = newsData.getRecords();
                        // Paging ends once the reported total page count is at or below the
                        // requested page, after that last page's records are added.
                        if (newsData.getTotalPageNum() <= pageNum) {
                            if (records != null) {
                                allNews.addAll(records);
                                adapter.addData(records);
                            }
                            // Example: with 3 pages in total, the request for page 3 adds its rows
                            // and ends paging; the request for page 2 adds its rows, completes and
                            // moves pageNum to 3.
                            if (adapter.isLoading()) {
                                adapter.loadMoreEnd();
                            }
                        } else {
                            // An empty page before the last counts as a failure and pageNum is not
                            // advanced, so the next load-more asks for the same page.
                            if (records == null || records.isEmpty()) {
                                if (adapter.isLoading()) {
                                    adapter.loadMoreFail();
                                }
                            } else {
                                allNews.addAll(records);
                                adapter.addData(records);
                                if (adapter.isLoading()) {
                                    adapter.loadMoreComplete();
                                }
                                pageNum++;
                            }
                        }
                        return;
                    }

                    // From here on it is a fresh load; a null or empty result shows the empty
                    // prompt and leaves the disk cache unchanged.
                    if (newsData == null) {
                        contentViewHolder.showEmptyWithPrompt("未能查询到有效信息 请稍后关注");
                        contentViewHolder.setDefaultEmptyImage(R.drawable.icon_no_data);
                        return;
                    }
                    records = newsData.getRecords();
                    if (records != null && !records.isEmpty()) {
                        // The key joins the path text, the union id or its default, and classifyId
                        // with no separator; union id u1 and category 12 give the path text
                        // followed by u112.
                        String key = "aolsee-web/open/app/news/page" + AppConfig.getInstance().getUnionIdOrDefault() + classifyId;
                        String body = JsonUtils.toJson(records);
                        // Only a non-empty first page is cached, overwriting the previous entry
                        // for this category.
                        CacheManager.getInstance().getCache(CacheConfig.NEWS_CONFIG).put(key, body);

                        showNewsList();
                    } else {
                        contentViewHolder.showEmptyWithPrompt("未能查询到有效信息 请稍后关注");
                        contentViewHolder.setDefaultEmptyImage(R.drawable.icon_no_data);
                    }
                }, throwable -> {
                    refreshLayout.finishRefresh();

                    // A failed load-more leaves the shown rows and pageNum as they are.
                    if (loadMore) {
                        if (adapter.isLoading()) {
                            adapter.loadMoreFail();
                        }
                        return;
                    }

                    // Error code 101 shows the server's message as an empty prompt; every other
                    // API error code shows the network error view.
                    if (throwable instanceof ApiException) {
                        ApiException apiEx = (ApiException) throwable;
                        switch (apiEx.getErrorCode()) {
                            case 101:
                                contentViewHolder.showEmptyWithPrompt(apiEx.getMessage());
                                break;
                            default:
                                contentViewHolder.showNetworkError();
                                break;
                        }
                    } else {
                        // The cache fallback runs only when the holder's current view index is not
                        // 3; otherwise the shown view is left as it is.
                        if (contentViewHolder.getCurrentViewIndex() != 3) {
                            // check network error
                            if (NetworkErrors.INSTANCE.isNetworkError(throwable)) {
                                String key = "aolsee-web/open/app/news/page" + AppConfig.getInstance().getUnionIdOrDefault() + classifyId;
                                String content = CacheManager.getInstance().getCache(CacheConfig.NEWS_CONFIG).get(key);
                                // Cached JSON is parsed back into records; if that yields nothing,
                                // the network error view is shown instead.
                                records = JsonUtils.parseList(content, MyNewsData.class);
                                if (records == null || records.isEmpty()) {
                                    contentViewHolder.showNetworkError();
                                } else {
                                    showNewsList();
                                }
                            } else {
                                contentViewHolder.showNetworkError();
                            }
                        }
                    }
                });
    }

    /**
     * Replaces the adapter contents with records and copies them into allNews so both hold the
     * same rows, then advances pageNum so the next load-more asks for the following page.
     */
    private void showNewsList() {
        contentViewHolder.showLoading();

        allNews = new ArrayList<>(records);
        adapter.setNewData(records);
        pageNum++;
    }

    @Override
    public void onFragmentViewCreated(View view) {
        super.onFragmentViewCreated(view);
        // Arguments must be present, as newInstance sets them, and classifyId must be read before
        // initViews starts the first load.
        classifyId = getArguments().getInt(ARG_CLASSIFY_ID);

        initViews(view);
    }

    /**
     * Builds a separate fragment that carries classifyId in its arguments; the instance it is
     * called on is not changed.
     */
    public Fragment newInstance(int classifyId) {
        TabFragment tabFragment = new TabFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CLASSIFY_ID, classifyId);
        tabFragment.setArguments(args);
        return tabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // On leaving, any playing media is stopped and the time since resumeTime is reported under
        // a page name that includes classifyId.
        NiceMediaPlayerManager.instance().releaseNiceVideoPlayer();

        // spm report
        SpmReports.timedReport()
                .page("android.infomation" + classifyId)
                .since(resumeTime)
                .send();
    }
}
