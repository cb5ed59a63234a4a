/*
 * Shows one publisher's news: a header with name, tag, logo and article count above a list loaded
 * 20 records per page. loadNews serves the first-page load (initial, refresh, retry) with isNext
 * false, and an appended page with isNext true. pageIndex names the next page to fetch, and
 * allRecords mirrors the adapter rows so media can be found by position. A header tap routes by
 * publisherType: 1 fetches hospital leaf data through HospitalLeafObserver, and 3 opens the doctor
 * page. Media playback is released on stop, on first-page loads, and when the playing row
 * detaches.
 */
package com.melmebex.huiyi.news.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.github.mzule.activityrouter.annotation.Router;
import com.xiao.nicevideoplayer.NiceAudioPlayer;
import com.xiao.nicevideoplayer.NiceMediaPlayerManager;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.ApiEndpoints;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.news.ui.HeadLinesItemDecoration;
import com.melmebex.huiyi.news.entity.MyNewsData;
import com.melmebex.huiyi.news.ui.adapter.TYSListAdapter;
import com.ralvolin.network.exception.ApiException;
import com.ralvolin.network.subscribe.SchedulersCompat;
import com.ralvolin.widget.GifLoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：健康头条发布者界面
 */
@Router(stringParams = "publisherId", intParams = "publisherType", value = "singlePublisher")
public class SinglePublisherActivity extends AppBarActivity {
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout refreshLayout;
    @BindView(R.id.content_view)
    ContentViewHolder mContentViewHolder;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView classifyView;
    private TextView articleCountView;
    private TYSListAdapter adapter;
    /**
     * Next page to request. It is reset to 1 for a full reload and incremented after each
     * successful non-empty load, so it is 2 after the first page.
     */
    private int pageIndex = 1;
    /**
     * Rows of the latest response. The adapter is built around this list, but loadNews later
     * reassigns the field to each response's records.
     */
    private List<MyNewsData> records = new ArrayList<>();
    /**
     * Mirrors the adapter's data rows by position, without the header, so the detach listener can
     * read an item's type. It is replaced on a first-page load and appended on later pages.
     */
    private List<MyNewsData> allRecords = new ArrayList<>();
    private String publisherId;
    private int publisherType;
    private TextView goView;
    /**
     * Doctor of the first record from the first-page load. It stays null until that load succeeds,
     * and the type-3 header tap checks it.
     */
    private MyNewsData.DoctBean doctor;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_item;
    }

    /**
     * Starts the activity explicitly with the same two extras that the Router annotation maps for
     * route-based starts.
     */
    public static void launch(Context context, String publisherId, int publisherType) {
        Intent intent = new Intent(context, SinglePublisherActivity.class);
        intent.putExtra("publisherId", publisherId);
        intent.putExtra("publisherType", publisherType);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent() {
        super.parseIntent();
        publisherId = getIntent().getStringExtra("publisherId");
        // A missing type defaults to -1, which matches neither 1 nor 3, so the header gets no go
        // label and tapping it does nothing.
        publisherType = getIntent().getIntExtra("publisherType", -1);
    }

    @Override
    protected void loadData() {
        loadNews(false);
    }

    @Override
    public void onBackPressed() {
        // The media player manager gets the back press first; the activity closes only when the
        // manager returns false.
        if (NiceMediaPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any playback stops whenever the activity is no longer visible.
        NiceMediaPlayerManager.instance().releaseNiceVideoPlayer();
    }


    @Override
    protected void initView() {
        setTitle("健康头条");
        setAppBarStyle(4);
        // the layout's other holder is the news tabs'
        findViewById(R.id.content_view_holder).setVisibility(View.GONE);

        // Retry and pull-to-refresh both restart from page 1 with a first-page load, which also
        // releases playing media.
        mContentViewHolder.setRetryListener(v -> {
            pageIndex = 1;
            loadNews(false);
        });
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                pageIndex = 1;
                loadNews(false);
            }

        });
        adapter = new TYSListAdapter(records);
        View root = View.inflate(this, R.layout.layout_publisher_header, null);

        // Registers the header tap through SpmReports with an spm tagged by publisherId. This line
        // and the type checks below read publisherId and publisherType, so parseIntent must have
        // run before initView.
        SpmReports.clickReport().setSpm("android.newsTopic.head." + this.publisherId)
                .setClickListener(v -> {
                    if (this.publisherType == 1) {
                        loadLeafData(this.publisherId);
                    } else if (this.publisherType == 3) {
                        if (doctor != null) {
                            openDoctorPage();
                        } else {
                            ToastUtils.showShortToast(this, "未获取到医生信息");
                        }
                    }
                }).bind(root.findViewById(R.id.rl_header));
        avatarView = (ImageView) root.findViewById(R.id.img_icon);
        nameView = (TextView) root.findViewById(R.id.tv_name);
        classifyView = (TextView) root.findViewById(R.id.tv_classify);
        goView = (TextView) root.findViewById(R.id.tv_go);
        if (this.publisherType == 1) {
            goView.setText("去医院主页  ");
        } else if (this.publisherType == 3) {
            goView.setText("去医生主页  ");
        }
        articleCountView = (TextView) root.findViewById(R.id.tv_artical_count);
        // The header is adapter position 0, which is why the detach listener subtracts
        // getHeaderLayoutCount.
        adapter.setHeaderView(root);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HeadLinesItemDecoration(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                // With one header, the row at adapter position 3 maps to allRecords index 2, and
                // the header itself gives -1 and is skipped.
                int position = holder.getAdapterPosition() - adapter.getHeaderLayoutCount();
                if (position < 0) return;
                if (allRecords != null) {
                    MultiItemEntity itemData = allRecords.get(position);
                    // 4: audio item, 3: video item
                    if (itemData.getItemType() == 4) {
                        NiceAudioPlayer ptAudioPlayer = baseViewHolder.getView(R.id.audio_player);
                        // Playback is released only if this row's player is the one currently
                        // playing, so other media rows can scroll off without stopping it.
                        if (ptAudioPlayer == NiceMediaPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                            NiceMediaPlayerManager.instance().releaseNiceVideoPlayer();
                        }
                    } else if (itemData.getItemType() == 3) {
                        NiceVideoPlayer ptVideoPlayer = baseViewHolder.getView(R.id.video);
                        if (ptVideoPlayer == NiceMediaPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                            NiceMediaPlayerManager.instance().releaseNiceVideoPlayer();
                        }
                    }
                }
            }
        });
    }


    private void loadNews(boolean isNext) {

        // A first-page load stops playback because the rows are about to be replaced; appending a
        // page leaves it running.
        if (!isNext) NiceMediaPlayerManager.instance().releaseNiceVideoPlayer();

        // Requests page pageIndex with 20 records, filtered by this publisher's id and type.
        RemoteApi.getMyNewsClassify(null, publisherId, publisherType, pageIndex, 20).subscribe(data -> {

            refreshLayout.finishRefresh();

            articleCountView.setText("文章 " + data.getTotalRecordNum());

            if (isNext) {
                if (data == null) {
                    if (adapter.isLoading())
                        adapter.loadMoreFail();
                    return;
                }
                records = data.getRecords();
                // When the server's total page count is at or below the requested page, load-more
                // ends; for example, totalPageNum 2 with pageIndex 2 takes this branch.
                if (data.getTotalPageNum() <= pageIndex) {
                    if (adapter.isLoading())
                        adapter.loadMoreEnd();
                } else {
                    if (records == null || records.isEmpty()) {
                        if (adapter.isLoading())
                            adapter.loadMoreFail();
                    } else {
                        // allRecords and the adapter grow together so that positions stay aligned,
                        // and pageIndex advances only after a non-empty page.
                        allRecords.addAll(records);
                        adapter.addData(records);
                        if (adapter.isLoading())
                            adapter.loadMoreComplete();
                        pageIndex++;
                    }
                }
            } else {
                mContentViewHolder.showLoading();

                if (data == null) {
                    return;
                }
                records = data.getRecords();

                // An empty first page returns without touching the adapter, the header or
                // pageIndex.
                if (records == null || records.isEmpty()) {
                    return;
                }

                allRecords = records;
                adapter.setNewData(records);
                // The header's name, tag and logo, and the doctor used by type-3 taps, all come
                // from the first record of the first page.
                MyNewsData.PublisherBean publisher = records.get(0).getPublisher();
                nameView.setText(publisher.getPublisherName());
                classifyView.setText(publisher.getPublisherTag());
                Glide.with(getContext())
                        .load(publisher.getPublisherLogo())
                        .into(avatarView);
                doctor = records.get(0).getDoct();
                pageIndex++;
            }
        }, e -> {
            refreshLayout.finishRefresh();
            // A failed appended page only marks load-more as failed, and the rows already shown
            // stay.
            if (isNext) {
                if (adapter.isLoading())
                    adapter.loadMoreFail();
            } else {
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    // API errors show their server message; code 101 shows it as an empty-state
                    // prompt, and any other code shows it as error text.
                    if (apiException.getErrorCode() == 101) {
                        mContentViewHolder.showEmptyWithPrompt(apiException.getMessage());
                    } else {
                        mContentViewHolder.showErrorText(apiException.getMessage());
                    }
                } else {
                    if (mContentViewHolder.getCurrentViewIndex() != 3) {
                        mContentViewHolder.showNetworkError();
                    }
                }
            }
        });
    }

    private void loadLeafData(String name) {

        // The dialog is handed to HospitalLeafObserver, which dismisses it in onNext and in
        // onError.
        GifLoadingDialog dialog = new GifLoadingDialog(this);
        dialog.show();

        // The publisher id is the request's first argument and is also passed to the observer,
        // which uses it for whichever screen it opens next.
        RemoteApi.getHospitalLeaf(name, null)
                .compose(SchedulersCompat.applyExecutorSchedulers())
                .subscribe(new HospitalLeafObserver(this, dialog, name));

    }

    private void openDoctorPage() {
        // Builds the doctor page from the H5 base URL and the H5 version in AppConfig. The
        // doctor's corp, doctor and department fields are then appended as query params.
        String url = ApiEndpoints.getH5BaseUrl() + "melmebex/h5-cli/" + AppConfig.getInstance().getH5VersionOrDefault() + "/doctor.html";
        doctor.getCorpName();
        doctor.getDoctName();
        doctor.getCorpId();
        doctor.getDoctCode();
        doctor.getDeptCode();

        String doctorUrl = UrlUtils.appendCorpDoctorParams(url, "" + doctor.getCorpId(), doctor.getCorpName(),
                doctor.getDoctCode(), doctor.getDoctName(),
                doctor.getDeptCode(), "1");

        // The browser opens only when a non-empty URL was built.
        if (!TextUtils.isEmpty(doctorUrl)) {
            BroswerActivity.launch(this, UrlUtils.appendSpmParam(doctorUrl, "android.newsTopic"));
        }
    }
}
