/*
 * A search screen with two modes chosen by the "sourceId" extra. Mode 0 searches doctors and
 * departments within the hospital given by "corpId", and mode 1 searches hospitals, doctors and
 * departments together. On open, loadData shows the saved history for the mode. Pressing Enter
 * cleans the text, saves it to history and calls search; tapping a history entry also calls
 * search; emptying the field brings the history back. Results replace the history adapter on the
 * same RecyclerView, and the list, not-found and no-history views are shown or hidden to match.
 * historyList is shared by loadHistory and saveHistory, so each save appends to the list loaded
 * last.
 */
package com.melmebex.huiyi.search.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.api.response.FuzzySearchVo;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.search.entity.MainSearchBean;
import com.melmebex.huiyi.search.other.SearchView;
import com.melmebex.huiyi.search.other.MainSearchHistory;
import com.melmebex.huiyi.search.other.SearchHistory;
import com.melmebex.huiyi.search.ui.adapter.NewMainSeachAdapter;
import com.melmebex.huiyi.search.ui.adapter.SearchHisAdapter;
import com.melmebex.huiyi.search.ui.adapter.SearchResTAdapter;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.subscribe.ProgressSubscriber;

import com.github.mzule.activityrouter.annotation.Router;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Route "search", with "corpId" as a string parameter and "sourceId" as an int parameter.
 */
@Router(value = "search",
        stringParams = "corpId",
        intParams = "sourceId")
public class SearchActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    SearchView searchView;
    @BindView(R.id.search_history)
    RecyclerView mRcSearchHistory;
    @BindView(R.id.search_unfind)
    LinearLayout searchUnfind;
    @BindView(R.id.search_nohistory)
    LinearLayout searchNohistory;

    @BindView(R.id.layout_hospital)
    LinearLayout layout_hospital;

    /**
     * Set by loadHistory for the current mode; saveHistory appends to it and writes the whole list
     * back. While it is null, saving is skipped.
     */
    private List<String> historyList;
    private String corpId;
    private int sourceId;
    /**
     * Only set when the screen is opened through lauch, which puts "right-in"; other launches
     * leave it null.
     */
    private String animationType;

    /**
     * Stores the transition name in the intent so playExitAnimation can apply it again when the
     * screen closes.
     */
    public static final void lauch(Activity source, String corpId, int sourceId) {
        Intent intent = new Intent(source, SearchActivity.class);
        intent.putExtra("corpId", corpId);
        intent.putExtra("sourceId", sourceId);
        intent.putExtra("animationType", "right-in");
        source.startActivity(intent);
        UiUtils.applyTransition("right-in", source);
    }

    @Override
    protected void playExitAnimation() {
        // With no animationType extra, no exit transition is applied here.
        if (animationType != null) {
            UiUtils.applyTransition(animationType, this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initViews() {
        animationType = getIntent().getStringExtra("animationType");
        sourceId = getIntent().getIntExtra("sourceId", 0);
        // A missing "sourceId" extra counts as 0, which hides the hospital section; values other
        // than 0 and 1 keep the layout's default hint.
        if (sourceId == 0) {
            searchView.getmEtSearch().setHint("搜索科室、医生");
            layout_hospital.setVisibility(View.GONE);
        } else if (sourceId == 1) {
            searchView.getmEtSearch().setHint("搜索医院、医生、科室");
        }
        // Results stay on screen while the field has text; clearing the field switches back to
        // history.
        searchView.setmOnTextChangeListener(editable -> {
            if (TextUtils.isEmpty(editable)) {
                loadHistory();
            }
        });
        // The focus request runs 200 ms later through the view's message queue instead of during
        // initViews.
        searchView.postDelayed(() -> {
            searchView.requestSearchFocus();
        }, 200);

        LinearLayoutManager manager = new LinearLayoutManager(this.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRcSearchHistory.setLayoutManager(manager);
    }

    private void showPopup() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_popup_listview, null);
        ListView listView = contentView.findViewById(R.id.lv_currentsearch);

        listView.setOnItemClickListener((adapterView, view, i, l) -> {
        });
        PopupWindow mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.showAsDropDown(searchView);
    }

    //加载历史记录布局栏
    private void loadHistory() {
        // INVISIBLE keeps the not-found view's space in the layout while hiding it.
        searchUnfind.setVisibility(View.INVISIBLE);
        if (sourceId == 1) {
            historyList = MainSearchHistory.getInstance(this.getContext()).loadHistory();
        } else {
            historyList = SearchHistory.getInstance(this.getContext()).loadHistory();
        }
        // With no saved entries, the no-history view takes the list's place and no adapter is set.
        if (historyList.size() == 0) {
            mRcSearchHistory.setVisibility(View.GONE);
            findViewById(R.id.search_nohistory).setVisibility(View.VISIBLE);
            return;
        }
        mRcSearchHistory.setVisibility(View.VISIBLE);
        findViewById(R.id.search_nohistory).setVisibility(View.GONE);
        SearchHisAdapter searchHisAdapter = new SearchHisAdapter();
        searchHisAdapter.setHistory(historyList);
        // After clearing the store, loadHistory runs again, finds the empty list and shows the
        // no-history view.
        searchHisAdapter.setClearListener(() -> {
            if (sourceId == 1) {
                MainSearchHistory.getInstance(SearchActivity.this.getContext()).clearHistory();
            } else {
                SearchHistory.getInstance(SearchActivity.this.getContext()).clearHistory();
            }
            loadHistory();
        });
        searchHisAdapter.setItemClickListener(item -> {
            search(item);
        });
        mRcSearchHistory.setAdapter(searchHisAdapter);
    }

    /**
     * Puts the term into the field, then sends the request chosen by sourceId; any other sourceId
     * sends nothing. Both requests drop emoji from the term first and are bound to
     * ActivityEvent.DESTROY, so no callback runs after the screen is destroyed.
     */
    private void search(String name) {
        searchView.getmEtSearch().setText(name);
        switch (sourceId) {
            case 0:
                // corpId is read from the intent on each search and is used only in mode 0.
                corpId = getIntent().getStringExtra("corpId");
                String unionId = AppConfig.getInstance().getUnionIdOrDefault();

                RemoteApi.getFuzzySearch(corpId, stripEmoji(name), unionId)
                        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ProgressSubscriber<FuzzySearchVo>(SearchActivity.this) {
                            @Override
                            public void onNext(FuzzySearchVo fuzzySearchVo) {
                                // Counts as not found only when both the doctor and department
                                // lists are empty; for example, 0 doctors and 2 departments still
                                // shows results.
                                if (fuzzySearchVo.getDoctList().size() == 0 && fuzzySearchVo.getDeptList().size() == 0) {
                                    searchUnfind.setVisibility(View.VISIBLE);
                                    mRcSearchHistory.setVisibility(View.GONE);
                                    searchNohistory.setVisibility(View.GONE);

                                } else {
                                    SearchResTAdapter searchResTAdapter = new SearchResTAdapter(SearchActivity.this.getContext());
                                    searchResTAdapter.setSearchResult(fuzzySearchVo);
                                    // The results adapter replaces the history adapter on the same
                                    // RecyclerView; loadHistory sets a history adapter again when
                                    // the field is cleared.
                                    mRcSearchHistory.setAdapter(searchResTAdapter);
                                    mRcSearchHistory.setVisibility(View.VISIBLE);
                                    searchUnfind.setVisibility(View.GONE);
                                    searchNohistory.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                e.printStackTrace();
                                searchUnfind.setVisibility(View.VISIBLE);
                                searchNohistory.setVisibility(View.GONE);
                                // On failure the list is made INVISIBLE rather than GONE, unlike
                                // the empty-result case.
                                mRcSearchHistory.setVisibility(View.INVISIBLE);
                            }
                        });
                break;
            case 1:
                RemoteApi.searchMain(stripEmoji(name), AppConfig.getInstance().getUnionIdOrDefault())
                        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new ProgressSubscriber<MainSearchBean>(this) {
                            @Override
                            public void onNext(MainSearchBean mainSearchBean) {
                                // Not found only when the hospital, doctor and department lists
                                // are all empty.
                                if (mainSearchBean.getCorpList().size() == 0 && mainSearchBean.getDoctList().size() == 0 && mainSearchBean.getDeptList().size() == 0) {
                                    searchUnfind.setVisibility(View.VISIBLE);
                                    mRcSearchHistory.setVisibility(View.GONE);
                                    searchNohistory.setVisibility(View.GONE);
                                } else {
                                    NewMainSeachAdapter newMainSeachAdapter = new NewMainSeachAdapter(SearchActivity.this.getContext());
                                    newMainSeachAdapter.setData(mainSearchBean);
                                    mRcSearchHistory.setAdapter(newMainSeachAdapter);

                                    mRcSearchHistory.setVisibility(View.VISIBLE);
                                    searchUnfind.setVisibility(View.GONE);
                                    searchNohistory.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                searchUnfind.setVisibility(View.VISIBLE);
                                searchNohistory.setVisibility(View.GONE);
                                mRcSearchHistory.setVisibility(View.INVISIBLE);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Acts only when the key is Enter and UiUtils.isFastClick() returns true. The text is cleaned
     * with UrlUtils.sanitizeFileName before the empty check, so input that is emptied by cleaning
     * gets the "empty keyword" toast. The event is always passed on to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && UiUtils.isFastClick()) {
            String search = UrlUtils.sanitizeFileName(searchView.getmEtSearch().getText().toString());
            if (TextUtils.isEmpty(search)) {
                ToastUtils.showShortTextAlias(this, "关键字不能为空");
            } else {
                // History is saved before the request, so the term is kept even when the search
                // fails.
                saveHistory(search);
                search(search);
                Logger.debug("TAG", "dispatchKeyEvent: ");
            }
        }
        return super.dispatchKeyEvent(event);
    }

    //去除表情符号
    private String stripEmoji(String name) {
        if (name == null) {
            return name;
        }
        String regex = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";
        Pattern emoji = Pattern.compile(regex, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = emoji.matcher(name);
        if (matcher.find()) {
            return matcher.replaceAll("");
        }
        return name;
    }

    /**
     * Skips the save when history has not been loaded, the term is empty, or an equal entry
     * already exists. Otherwise the term is appended at the end and the whole list is written to
     * the store for the current mode.
     */
    private void saveHistory(String name) {
        if (historyList == null || TextUtils.isEmpty(name) || containsHistory(name, historyList)) {
            return;
        }
        historyList.add(name);
        Logger.debug("TAG", "SaveHistory: " + name);
        if (sourceId == 1) {
            MainSearchHistory.getInstance(this.getContext()).saveHistory(historyList);
        } else {
            SearchHistory.getInstance(this.getContext()).saveHistory(historyList);
        }
    }

    /**
     * Linear scan using exact, null-safe string equality, so entries that differ only in case
     * count as different.
     */
    private boolean containsHistory(String name, List<String> historyList) {
        for (int i = 0; i < historyList.size(); i++) {
            if (TextUtils.equals(name, historyList.get(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void loadData() {
        loadHistory();
    }

    @Override
    protected void onPause() {
        // Reports the time on the page before super.onPause, using the base class's resumeTime.
        SpmReports.timedReport().page("android.search").startTime(resumeTime).report();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
