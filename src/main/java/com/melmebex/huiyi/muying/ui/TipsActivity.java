/*
 * Shows tips of one category as swipeable cards and pages more in from the server when the user
 * swipes past either end. initView reads the category, start id and source from the intent and
 * wires the edge listener, and loadData makes the first request. loadRecords is the single entry
 * point for every fetch: it merges results into records, picks the card to show and rebinds the
 * whole list. The loading flag and the canLoadPrevious and canLoadNext flags are state shared
 * between the edge callbacks and the fetch results.
 */
package com.melmebex.huiyi.muying.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.muying.widget.TipsViewPager;
import com.melmebex.huiyi.news.entity.NewsClassifyData;
import com.ralvolin.android.utils.UiUtils;

import java.util.List;

/**
 * 育婴小贴士
 */
public class TipsActivity extends AppBarActivity {
    @BindView(R.id.huiyi_tips_cards)
    TipsViewPager mHuiyiTipsCards;
    /**
     * Index to select after the next rebind.
     */
    int currentPosition;
    int sourceCode;
    String tipsId;
    int classifyId;
    @BindView(R.id.swip_refresh_layout)
    ContentViewHolder swipeRefreshLayout;
    @BindView(R.id.tips_close)
    View btnClose;
    @BindView(R.id.bg_view)
    FrameLayout bgView;

    /**
     * The whole loaded list in display order; it stays null until a first load returns data.
     */
    List<NewsClassifyData.RecordsData> records;
    /**
     * Both flags start false and turn true only after a first load with data, so the edge
     * callbacks never index into a null records list. Each turns false once a fetch in its
     * direction comes back empty.
     */
    boolean canLoadPrevious;
    boolean canLoadNext;
    /**
     * Set before a request and cleared in both callbacks, so overlapping swipes don't send
     * parallel requests.
     */
    private boolean loading;

    private void showCards(List<NewsClassifyData.RecordsData> recordsData) {
        // Rebinds every card from the full list each time. Each card inflates its own layout and
        // renders its content as HTML in a WebView with an about:blank base URL.
        mHuiyiTipsCards.bindCards(getSupportFragmentManager(), (context, data, position) -> {
            View huiyiTipsLayout = View.inflate(context, R.layout.item_huiyi_tips, null);
            TextView huiyiTipsTitle = huiyiTipsLayout.findViewById(R.id.huiyi_tips_title);
            TextView huiyiTipsDate = huiyiTipsLayout.findViewById(R.id.huiyi_tips_date);
            WebView huiyiTipsDesc = huiyiTipsLayout.findViewById(R.id.huiyi_tips_list);
            huiyiTipsDesc.setVerticalScrollBarEnabled(false);
            huiyiTipsTitle.setText(data.getTitle());
            huiyiTipsDate.setText(data.getCreateDate());
            huiyiTipsDesc.loadDataWithBaseURL("about:blank", data.getContent(), "text/html", "utf-8", null);

            return huiyiTipsLayout;
        }, recordsData);
    }

    /**
     * loadType 0 is the first load and replaces the list, 1 prepends earlier tips, 2 appends later
     * tips. Only one request runs at a time.
     */
    private void loadRecords(String lastPageId, String firstPageId, boolean isFirst, int loadType) {
        if (swipeRefreshLayout.isRefreshing() || loading) {
            return;
        }

        loading = true;
        RemoteApi.getNewsClassify(classifyId, lastPageId, firstPageId, isFirst)
                .subscribe((newsClassifyData) -> {
                    loading = false;
                    // An empty first load leaves records null, so no cards are bound and paging
                    // stays disabled.
                    if (loadType == 0) {
                        if (null != newsClassifyData.getRecords() && newsClassifyData.getRecords().size() > 0) {
                            this.records = newsClassifyData.getRecords();
                            this.currentPosition = 0;
                            canLoadPrevious = true;
                            canLoadNext = true;
                        } else {
                            ToastUtils.showShortToast(this, "没有更多数据");
                        }
                    } else if (loadType == 1) {
                        if (null != newsClassifyData.getRecords() && newsClassifyData.getRecords().size() > 0) {
                            // Earlier tips are placed ahead of the old ones, and the view lands on
                            // the last new card, just before the previous first card. For example,
                            // 5 new plus 10 old gives 15 cards and position 4.
                            currentPosition = newsClassifyData.getRecords().size() - 1;
                            List<NewsClassifyData.RecordsData> classifyData = newsClassifyData.getRecords();
                            for (NewsClassifyData.RecordsData recordsData : records) {
                                classifyData.add(recordsData);
                            }
                            records = classifyData;
                        } else {
                            canLoadPrevious = false;
                            ToastUtils.showShortToast(this, "没有更多数据");
                        }
                    } else {
                        if (null != newsClassifyData.getRecords() && newsClassifyData.getRecords().size() > 0) {
                            // Later tips are appended, and the view lands on the first new card:
                            // with 10 old and 5 new, the position is 10.
                            this.currentPosition = records.size();
                            List<NewsClassifyData.RecordsData> classifyData = newsClassifyData.getRecords();
                            for (NewsClassifyData.RecordsData recordsData : classifyData) {
                                records.add(recordsData);
                            }
                        } else {
                            canLoadNext = false;
                            ToastUtils.showShortToast(this, "没有更多数据");
                        }
                    }

                    // The rebind runs for every load type, including empty pages, as long as some
                    // records exist.
                    if (null != records && records.size() > 0) {
                        showCards(records);
                        mHuiyiTipsCards.setCurrentItem(currentPosition);
                    }

                    swipeRefreshLayout.showLoading();
                }, e -> {
                    loading = false;
                    swipeRefreshLayout.showErrorText(e.getMessage());
                    e.printStackTrace();
                });
    }

    public static void launch(Activity activity, String id, int classifyId, int sourceCode) {
        Intent intent = new Intent(activity, TipsActivity.class);
        intent.putExtra("id", id);
        // The extra key is spelled classfyId here and in initView, and the two must match.
        intent.putExtra("classfyId", classifyId);
        intent.putExtra("sourceCode", sourceCode);
        activity.startActivity(intent);
        UiUtils.applyTransition("right-in", activity);
    }

    @Override
    protected void loadData() {
        // The first request starts from tipsId, with isFirst true and no other page id.
        loadRecords(null, tipsId, true, 0);
    }

    @Override
    protected void onPause() {
        // Sends the viewing time measured from resumeTime before the activity pauses.
        SpmReports.timedReport()
                .pageSpm("android.littleTips")
                .startTime(resumeTime)
                .send();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initView() {
        sourceCode = getIntent().getIntExtra("sourceCode", 0);
        tipsId = getIntent().getStringExtra("id");
        // If the extra is missing, the field's current value is kept, which is 0 at first.
        classifyId = getIntent().getIntExtra("classfyId", classifyId);
        mToolbar.setRightVisible(View.INVISIBLE);
        setTitle(getString(R.string.huiyi_tips));
        // Source 0 uses the illustrated background with a blue close icon, and any other source
        // uses white with a white close icon. The left toolbar button is hidden in both cases.
        if (sourceCode == 0) {
            mToolbar.setLeftVisible(View.INVISIBLE);
            bgView.setBackgroundResource(R.mipmap.ic_huiyi_tips_bg);
            btnClose.setBackgroundResource(R.mipmap.icon_tips_close_blue);
        } else {
            mToolbar.setLeftVisible(View.INVISIBLE);
            bgView.setBackgroundResource(R.color.white);
            btnClose.setBackgroundResource(R.mipmap.icon_tips_close_white);
        }
        btnClose.setOnClickListener(v -> finish());
        mHuiyiTipsCards.setOnSideListener(new TipsViewPager.OnSideListener() {
            @Override
            public void onLastPageSwiped() {
                if (UiUtils.isFastClick()) {
                    return;
                }
                // Pages forward, passing the id of the last loaded record as the second page-id
                // argument.
                if (canLoadNext) {
                    loadRecords(null, String.valueOf((records.get(records.size() - 1).getId())), false, 2);
                }
            }

            @Override
            public void onFirstPageSwiped() {
                if (UiUtils.isFastClick()) {
                    return;
                }
                // Pages backward, passing the id of the first loaded record as the first page-id
                // argument.
                if (canLoadPrevious) {
                    loadRecords(String.valueOf((records.get(0).getId())), null, false, 1);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tips;
    }

}
