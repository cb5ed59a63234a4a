/*
 * Drives the search entry screen: while the box is empty it shows saved history and hot-word tags,
 * and while it has text it shows server suggestions instead. Every search path (the Enter key, a
 * suggestion tap, a history tag or a hot-word tag) ends in doSearch. doSearch rejects empty input,
 * moves the keyword to the front of stored history and opens SearchIndexActivity. History and hot
 * words are reloaded in onResume, so returning from results shows the keyword just searched.
 * Network calls are bound to the activity lifecycle and stop at destroy.
 */
package com.melmebex.huiyi.searches.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.crazysunj.rvdivider.LinearDividerItemDecoration;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.search.other.SearchHistory;
import com.melmebex.huiyi.search.other.SearchView;
import com.melmebex.huiyi.searches.entity.HotWordBean;
import com.melmebex.huiyi.searches.ui.adapter.SearchTipAdapter;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.android.utils.UiUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchHistoryActivity extends BaseActivity {

    @BindView(R.id.rv_tip)
    RecyclerView recycleView;
    @BindView(R.id.history_clear)
    TextView historyClear;
    @BindView(R.id.taglayout_history)
    TagFlowLayout taglayoutHistory;
    @BindView(R.id.layout_search_history)
    LinearLayout layoutSearchHistory;
    @BindView(R.id.taglayout_hotword)
    TagFlowLayout taglayoutHotword;
    @BindView(R.id.layout_search_hotword)
    LinearLayout layoutSearchHotword;
    @BindView(R.id.layout_tip)
    LinearLayout layoutTip;
    @BindView(R.id.titleBar)
    SearchView searchView;
    /**
     * Created once in initViews; each non-empty suggestion response replaces its data wholesale.
     */
    SearchTipAdapter tipAdapter;

    /**
     * Starts this screen from aty and applies the right-in transition to aty.
     */
    public static void lauch(Activity aty) {
        Intent intent = new Intent(aty, SearchHistoryActivity.class);
        aty.startActivity(intent);
        UiUtils.applyTransition("right-in", aty);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_history;
    }


    @Override
    protected void initExtras() {

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Key down and key up arrive in quick succession, so the search only runs once on the second event
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && UiUtils.isFastClick()) {
            String keyword = searchView.getmEtSearch().getText().toString().trim();
            // Cleaned before doSearch, so both the stored history and the query use the cleaned
            // text rather than the raw input.
            keyword = UrlUtils.sanitizeFileName(keyword);
            doSearch(keyword);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A page-time report is sent on every pause, measured from the base class resumeTime.
        SpmReports.timedReport().page("android.searchHistory").startTime(resumeTime).report();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading here rather than in initViews means history shows searches made since the
        // screen was created, and hot words are fetched again on each resume.
        loadHistory();
    }

    /**
     * Keeps history most-recent-first with no duplicates: a new keyword goes in at index 0, and an
     * existing one is removed from its old slot and reinserted at the front. For example, with [b,
     * a, c], saving a gives [a, b, c]. A null list from storage or an empty keyword leaves history
     * untouched. No size limit is applied here.
     */
    private void saveSearchHistory(String s) {
        SearchHistory searchHistory = SearchHistory.getInstance(SearchHistoryActivity.this);
        List<String> list = searchHistory.loadHistory();
        if (list == null) {
            return;
        }
        if (TextUtils.isEmpty(s)) {
            return;
        }
        if (!hasKeyword(s, list)) {
            list.add(0, s);
            SearchHistory.getInstance(getContext()).saveHistory(list);
        } else {
            // Removing the old position first leaves exactly one copy after the reinsert.
            list.remove(list.indexOf(s));
            list.add(0, s);
            SearchHistory.getInstance(getContext()).saveHistory(list);
        }
    }

    /**
     * Returns the input with every character in the pattern's ranges removed; null passes through
     * unchanged. The pattern is compiled on each call, and this runs on every text change.
     */
    private String stripEmoji(String string) {
        if (string == null) {
            return string;
        }
        // The first two alternatives are written as surrogate pairs, so matching characters beyond
        // the Basic Multilingual Plane are removed whole rather than leaving half a pair behind.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher emotionMatch = emoji.matcher(string);
        if (emotionMatch.find()) {
            string = emotionMatch.replaceAll("");
            return string;
        }
        return string;
    }

    @Override
    protected void initViews() {
        // Clearing hides the whole history block at once; the tag views are rebuilt only by the
        // next loadHistory.
        historyClear.setOnClickListener(v -> {
            SearchHistory.getInstance(getContext()).clearHistory();
            layoutSearchHistory.setVisibility(View.GONE);
        });
        // Deferred by 200 ms through the view's message queue, so focus is requested after
        // initViews has returned.
        searchView.postDelayed(() -> {
            searchView.requestSearchFocus();
        }, 200);
        searchView.getmEtSearch().setHint("搜索医生/科室/医院/资讯/疾病");
        // Non-empty text requests suggestions for the emoji-stripped text and swaps the history
        // block for the suggestion list. Clearing the box swaps back. Only suggestions use the
        // stripped text; the Enter search uses the sanitized text instead.
        searchView.setmOnTextChangeListener(editable -> {
            if (!TextUtils.isEmpty(editable)) {
                String keyword = stripEmoji(editable.toString());
                loadTips(keyword);
                toggleTipView(View.GONE);
            } else {
                toggleTipView(View.VISIBLE);
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                RecyclerView.VERTICAL, false);
        recycleView.setLayoutManager(layoutManager);

        tipAdapter = new SearchTipAdapter(this);
        recycleView.setAdapter(tipAdapter);
        // The divider is 10 dp converted to pixels for the current screen density.
        recycleView.addItemDecoration(new LinearDividerItemDecoration.Builder().orientation(RecyclerView.VERTICAL).color(getResources().getColor(R.color.gray_eeeeee))
                .size(UiUtils.dpToPx(this, 10.0F))
                .build());
        tipAdapter.setOnTipClickListener(new SearchTipAdapter.OnTipClickListener() {
            @Override
            public void onTipClick(BaseViewHolder viewHolder, String keyword) {
                doSearch(keyword);
            }
        });
    }

    /**
     * Shows the history block only when at least one entry is stored, then fetches hot words
     * whether or not any history exists.
     */
    private void loadHistory() {
        List<String> list = SearchHistory.getInstance(this).loadHistory();
        if (list.size() > 0) {
            layoutSearchHistory.setVisibility(View.VISIBLE);
            fillHistoryTags(taglayoutHistory, list);
        } else {
            layoutSearchHistory.setVisibility(View.GONE);
        }

        loadHotWords();
    }

    private void loadHotWords() {
        RemoteApi.getHotWordList()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(hotWordBeans -> {
                    // An empty hot-word response hides the block; errors are only printed, so
                    // whatever was shown before stays.
                    if (hotWordBeans.size() > 0) {
                        layoutSearchHotword.setVisibility(View.VISIBLE);
                        fillHotWordTags(taglayoutHotword, hotWordBeans);
                    } else {
                        layoutSearchHotword.setVisibility(View.GONE);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    private void loadTips(String keyword) {
        RemoteApi.getSuggestWords(keyword)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(strings -> {
                    // An empty suggestion list skips setNewData, so the previous suggestions
                    // remain on screen.
                    if (strings.size() > 0) {
                        tipAdapter.setNewData(strings);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * The single exit for every search trigger. An empty keyword only shows a toast and stops.
     * Otherwise the keyword is written into the box, history is updated, and the results screen
     * opens with it.
     */
    private void doSearch(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            searchView.setSearchText(keyword);
        } else {
            ToastUtils.showShortTextAlias(this, "关键字不能为空");
            return;
        }

        saveSearchHistory(keyword);
        SearchIndexActivity.lauch(SearchHistoryActivity.this,keyword);
    }

    /**
     * A linear scan with TextUtils.equals; the only caller has already excluded empty keywords.
     */
    private boolean hasKeyword(String s, List<String> list) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(s, list.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Swaps two regions: VISIBLE shows the history/hot-word layout and hides suggestions, and GONE
     * does the reverse. Any other value, such as INVISIBLE, changes nothing.
     */
    private void toggleTipView(int visibility) {
        if (visibility == View.VISIBLE) {
            layoutTip.setVisibility(View.VISIBLE);
            recycleView.setVisibility(View.GONE);
        } else if (visibility == View.GONE) {
            layoutTip.setVisibility(View.GONE);
            recycleView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Rebuilds the history tags. Each tag is a new TextView whose margins and padding are raw
     * pixel values, not dp.
     */
    private void fillHistoryTags(TagFlowLayout flowLayout, final List<String> list) {
        flowLayout.removeAllViews();
        flowLayout.setAdapter(new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = new TextView(getContext());
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 16, 10, 16);
                tv.setPadding(24, 14, 24, 14);
                tv.setLayoutParams(params);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(getResources().getColor(R.color.gray_999999));
                tv.setText(list.get(position));
                tv.setBackgroundResource(R.drawable.search_history_tagview_corner_gray);
                // The handler captures list and position, so a tap searches the entry as it stood
                // when the view was built; taps for which isFastClick returns true are dropped.
                tv.setOnClickListener(v -> {
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    doSearch(list.get(position));
                });
                return tv;
            }
        });
    }

    /**
     * Renders tags like fillHistoryTags with different spacing, but a tap may open a link instead
     * of searching.
     */
    private void fillHotWordTags(TagFlowLayout flowLayout, final List<HotWordBean> list) {
        flowLayout.removeAllViews();
        flowLayout.setAdapter(new TagAdapter<HotWordBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, HotWordBean bean) {
                TextView tv = new TextView(getContext());
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 10, 10, 10);
                tv.setPadding(20, 15, 20, 15);
                tv.setLayoutParams(params);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(getResources().getColor(R.color.gray_999999));
                tv.setText(bean.getWordName());
                tv.setBackgroundResource(R.drawable.search_history_tagview_corner_gray);
                tv.setOnClickListener(v -> {
                    if (UiUtils.isFastClick()) {
                        return;
                    }
                    if (bean == null) {
                        return;
                    }
                    // Type 2 with a non-empty URL opens the browser, with this page's spm tag
                    // appended to the URL. Type 2 without a URL, and every other type, falls back
                    // to searching the word text.
                    if (bean.getType() == 2) {
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            BroswerActivity.launch((Activity) getContext(), UrlUtils.appendSpmParam(bean.getUrl(), "android.searchHistory"));
                        } else {
                            doSearch(bean.getWordName());
                        }
                    } else {
                        doSearch(bean.getWordName());
                    }
                });
                return tv;
            }
        });
    }
}
