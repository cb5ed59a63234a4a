/*
 * A three-page switcher for food search: a page of hot and history keyword tags, a result list,
 * and an empty page, selected by child index. Tag taps forward the keyword to an OnSearchListener;
 * result taps record the food name in search history, move it to the front of the history tags and
 * open a browser page for the food's code. Hot and history tags live in lists shared with their
 * tag adapters, so each change to a list is followed by notifyDataChanged. Callers feed data
 * through the set...NewData methods and choose the visible page with the show methods.
 */
package com.melmebex.huiyi.muying.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.coorchice.library.SuperTextView;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.search.SearchHistory;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.location.other.PinyinComparator;
import com.melmebex.huiyi.muying.entity.CanEatData;
import com.melmebex.huiyi.muying.ui.adapter.SearchResultAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class MuYingSearchSwitch extends ViewAnimator {
    /**
     * These indices must match the order of the three children inflated from switch_muying_search.
     */
    private static final int SEARCH_CHILD = 0;
    private static final int RESULT_CHILD = 1;
    private static final int EMPTY_CHILD = 2;

    @BindView(R.id.muying_search_hot_list)
    TagFlowLayout mSearchHotList;
    @BindView(R.id.muying_search_hot)
    LinearLayout mSearchHot;
    @BindView(R.id.muying_search_clear)
    TextView mSearchClear;
    @BindView(R.id.muying_search_history_list)
    TagFlowLayout mSearchHistoryList;
    @BindView(R.id.muying_search_history)
    LinearLayout mSearchHistory;
    @BindView(R.id.muying_search_result_list)
    RecyclerView mSearchResultList;

    /**
     * Both tag lists are the backing lists of their TagAdapters, so they are mutated in place and
     * never replaced.
     */
    private List<String> hotTags = new ArrayList<>();
    private List<String> historyTags = new ArrayList<>();
    private TagAdapter<String> hotTagAdapter;
    private TagAdapter<String> historyTagAdapter;
    private LayoutInflater inflater;
    private OnSearchListener searchListener;
    private SearchResultAdapter searchResultAdapter;

    public interface OnSearchListener {
        void onSearch(String keyWord);
    }

    public MuYingSearchSwitch(Context context) {
        this(context, null);
    }

    public MuYingSearchSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Order matters: views are inflated and bound first, setupAdapters needs those views and
        // the inflater, and bindListeners uses historyTagAdapter created in setupAdapters.
        inflate(context, R.layout.switch_muying_search, this);
        ButterKnife.bind(this);
        inflater = LayoutInflater.from(context);
        setupAdapters();
        bindListeners();
    }

    private void bindListeners() {
        // The tapped position indexes into hotTags; returning true marks the tap handled.
        mSearchHotList.setOnTagClickListener((view, position, parent) -> {
            String tag = hotTags.get(position);
            if (searchListener != null) {
                searchListener.onSearch(tag);
            }
            return true;
        });
        mSearchHistoryList.setOnTagClickListener((view, position, parent) -> {
            String tag = historyTags.get(position);
            if (searchListener != null) {
                searchListener.onSearch(tag);
            }
            return true;
        });
        // Clearing removes stored keywords, hides the history section and empties the shared list
        // before refreshing its adapter.
        SpmReports.clickReport().eventId("android.canEatSearch.clearHistory").onClick((v) -> {
            SearchHistory.getInstance().clearKeyWords(v.getContext());
            mSearchHistory.setVisibility(GONE);
            historyTags.clear();
            historyTagAdapter.notifyDataChanged();
        }).bind(mSearchClear);
    }

    private void setupAdapters() {

        // hotTags is still empty when the constructor reaches here, so the hot section always
        // starts hidden until setHotNewData supplies tags.
        if (hotTags.isEmpty()) {
            mSearchHot.setVisibility(View.GONE);
        } else {
            mSearchHot.setVisibility(View.VISIBLE);
        }
        hotTagAdapter = new TagAdapter<String>(hotTags) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                SuperTextView tv = (SuperTextView) inflater.inflate(R.layout.item_muying_search, parent, false);
                // Each tag view reports exposure under an id built from the tag's pinyin, for
                // example "android.canEatSearch.hotTag." followed by that pinyin.
                SpmReports.clickReport()
                        .eventId("android.canEatSearch.hotTag." + PinyinComparator.toPinyin(tag))
                        .withoutClick()
                        .bind(tv);
                tv.setText(tag);
                return tv;
            }
        };
        mSearchHotList.setAdapter(hotTagAdapter);

        // History tags are seeded from stored keywords; a null or empty result hides the section.
        List<String> keywords = SearchHistory.getInstance().getKeyWords(getContext());
        if (keywords == null || keywords.isEmpty()) {
            mSearchHistory.setVisibility(View.GONE);
        } else {
            mSearchHistory.setVisibility(View.VISIBLE);
            historyTags.addAll(keywords);
        }
        historyTagAdapter = new TagAdapter<String>(historyTags) {
            @Override
            public View getView(FlowLayout parent, int position, String tag) {
                SuperTextView tv = (SuperTextView) inflater.inflate(R.layout.item_muying_search, parent, false);
                SpmReports.clickReport()
                        .eventId("android.canEatSearch.historyTag." + PinyinComparator.toPinyin(tag))
                        .withoutClick()
                        .bind(tv);
                tv.setText(tag);
                return tv;
            }
        };
        mSearchHistoryList.setAdapter(historyTagAdapter);

        searchResultAdapter = new SearchResultAdapter();
        // Result rows with an empty food name are ignored; otherwise the name is stored, shown
        // first in history, and the food's code is appended to the configured transfer URL for the
        // browser.
        searchResultAdapter.setOnBRVAHItemClickListener((adapt, bean, pos) -> {
            String keyword = bean.getFoodName();
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            Context context = getContext();
            // The flag returned from storage is passed through to addHistory, which uses it to
            // decide whether an existing copy is removed first.
            boolean contains = SearchHistory.getInstance().addKeyWord(context, keyword);
            addHistory(keyword, contains);

            BroswerActivity.launch((Activity) context, UrlUtils.appendTransferCodeParams(UrlConfig
                    .current().getHomeBean().getBabyTransfer(), bean.getCode()));
        });
        mSearchResultList.setLayoutManager(new LinearLayoutManager(getContext()));

        mSearchResultList.setAdapter(searchResultAdapter);
    }

    /**
     * With contains false, history [a, b] and keyword b give [a] after removal and then [b, a];
     * with contains true nothing is removed and the keyword is only prepended. An empty keyword
     * changes nothing.
     */
    public void addHistory(String keyWord, boolean contains) {

        if (TextUtils.isEmpty(keyWord)) {
            return;
        }
        mSearchHistory.setVisibility(VISIBLE);
        if (!contains) {
            historyTags.remove(keyWord);
        }
        historyTags.add(0, keyWord);
        historyTagAdapter.notifyDataChanged();
    }

    public int getCurrentIndex() {
        // Returns 0, 1 or 2, matching SEARCH_CHILD, RESULT_CHILD and EMPTY_CHILD.
        return indexOfChild(getCurrentView());
    }

    public void showSearch() {
        setDisplayedChild(SEARCH_CHILD);
    }

    public void showEmpty() {
        setDisplayedChild(EMPTY_CHILD);
    }

    public void showResult() {
        setDisplayedChild(RESULT_CHILD);
    }

    public void setHistoryNewData(List<String> keywords) {
        // Null or empty input only hides the section; the existing history tags stay in the list.
        if (keywords == null || keywords.isEmpty()) {
            mSearchHistory.setVisibility(View.GONE);
        } else {
            mSearchHistory.setVisibility(View.VISIBLE);
            historyTags.clear();
            historyTags.addAll(keywords);
            historyTagAdapter.notifyDataChanged();
        }
    }

    public void setHotNewData(List<String> hotList) {
        // Null or empty input only hides the section and keeps the current hot tags.
        if (hotList == null || hotList.isEmpty()) {
            mSearchHot.setVisibility(View.GONE);
        } else {
            mSearchHot.setVisibility(View.VISIBLE);
            hotTags.clear();
            hotTags.addAll(hotList);
            hotTagAdapter.notifyDataChanged();
        }
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }


    /**
     * The result list is replaced wholesale through the adapter; page switching is left to
     * showResult or showEmpty.
     */
    public void setResultNewData(List<CanEatData.FoodDataBean.DataBean> newData) {
        searchResultAdapter.setNewData(newData);
    }
}
