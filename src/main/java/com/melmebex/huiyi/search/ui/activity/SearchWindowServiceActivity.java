/*
 * Loads a list of window services for the unionId passed by launch and filters it locally as the
 * user types, showing matching names with the matched text highlighted. initViews reads the
 * unionId, sets up the list, the fonts and the listeners. loadData then fetches the services into
 * the services field, which the text watcher reads on every edit. Section header entries are kept
 * in the results only while at least one matching service follows them. Typing before the fetch
 * succeeds shows the not-found prompt, because the services field is still null.
 */
package com.melmebex.huiyi.search.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.StringUtils;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.home.entity.ConvertWindowService;
import com.melmebex.huiyi.home.entity.HomeBottomService;
import com.melmebex.huiyi.search.ui.adapter.SearchServiceAdapter;
import com.ralvolin.android.utils.ColorTextUtils;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.exception.ApiException;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;

@Router(stringParams = "unionId", value = "windowServiceSearch")
public class SearchWindowServiceActivity extends BaseActivity {

    /**
     * Delimiter put around each match in the display name, and passed with the same value to
     * buildColoredText so it can find the highlighted span.
     */
    private static final String highlightTag = "#c#";
    private String unionId;
    /**
     * Full unfiltered list from the last successful non-null fetch. It is null until then, and the
     * text watcher checks for that before filtering.
     */
    private List<ConvertWindowService> services;
    private SearchServiceAdapter adapter;

    @BindView(R.id.home_service_back)
    TextView mBack;
    @BindView(R.id.home_service_search_icon)
    TextView mSearchIcon;
    @BindView(R.id.home_service_search_clear)
    ImageView mSearchClear;
    @BindView(R.id.home_service_search_title)
    EditText mSearch;
    @BindView(R.id.home_service_list)
    RecyclerView mSearchList;
    @BindView(R.id.home_service_content)
    ContentViewHolder mBottomService;

    private void loadServices() {

        // Depends on unionId having been set in initViews. On success the list is only stored and
        // nothing is filtered or shown, so results appear on the next text change. A null result
        // keeps whatever list was stored before.
        RemoteApi.getConvertWindows(unionId)
                .subscribe(result -> {
                    mBottomService.showLoading();
                    if (null == result) return;
                    services = result;
                }, throwable -> {
                    // Server-side ApiException messages are shown as text, and any other failure
                    // shows the network error view; the retry listener calls this method again.
                    if (throwable instanceof ApiException) {
                        mBottomService.showErrorText(throwable.getMessage());
                    } else {
                        mBottomService.showNetworkError();
                    }
                });
    }


    public static void launch(Activity activity, String unionId) {
        final Intent intent = new Intent(activity, SearchWindowServiceActivity.class);
        intent.putExtra("unionId", unionId);
        activity.startActivity(intent);
        // 进入动画
        UiUtils.applyTransition("right-in", activity);
    }

    @Override
    protected void loadData() {
        loadServices();
    }

    @Override
    protected void onPause() {
        // Reports the time spent on the page since resumeTime, which is set outside this class,
        // before the base class handles the pause.
        SpmReports.timedReport()
                .pageId("android.windowServiceSearch")
                .startAt(resumeTime)
                .report();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initViews() {

        // Must be read before loadServices runs, since the fetch sends it as its only argument.
        unionId = getIntent().getStringExtra("unionId");
        // 初始化字体
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "iconfont.ttf");
        mSearchIcon.setTypeface(typeface);
        mBack.setTypeface(typeface);
        adapter = new SearchServiceAdapter();
        // 默认空view
        mBottomService.setDefaultEmptyImage(R.drawable.icon_no_data);
        adapter.setEmptyView(View.inflate(this, R.layout.find_window_service, null));

        mSearchList.setLayoutManager(new LinearLayoutManager(this));
        mSearchList.setAdapter(adapter);

        // 返回点击
        SpmReports.clickReport()
                .spmId("android.homePage.navgationBar.1")
                .onClick(v -> {
                    // Ignores repeated taps in quick succession so finish is not triggered twice.
                    if (UiUtils.isFastClick()) return;
                    finish();
                }).bind(mBack);

        // 清除点击事件
        mSearchClear.setOnClickListener(v -> mSearch.getText().clear());

        // 重试点击
        mBottomService.setRetryListener(v -> loadServices());

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so a key of only spaces takes the empty branch and clears the list,
                // hiding the clear button.
                final String searchKey = s.toString().trim();
                if (searchKey.length() == 0) { // 没有字符
                    mBottomService.showLoading();
                    mSearchClear.setVisibility(View.INVISIBLE);
                    adapter.setNewData(null);
                } else { // 有字符
                    mSearchClear.setVisibility(View.VISIBLE);
                    if (null != services && !services.isEmpty()) {
                        final List<ConvertWindowService> searchResult = new ArrayList<>(); // 搜索的结果
                        // Index in searchResult of the most recently added header. Incrementing it
                        // and comparing it with the size tests whether that header is still the
                        // last entry, meaning no match was added after it.
                        int headerPos = 0; // 计数header的位置
                        for (final ConvertWindowService service : services) {
                            final HomeBottomService bottomService = service.t; // bottom 服务
                            if (service.isHeader) { // 加入 Header, 上一个 Header 下没有匹配项时先删除它
                                // Example with services [H1, a, H2, b, H3, c] where a and c match.
                                // At H2 the result is [H1, a] and 2 differs from 1, so H2 is added
                                // at index 2. At H3 the result is [H1, a, H2] and 3 equals 3, so
                                // H2 is removed. The final result is [H1, a, H3, c].
                                if (searchResult.size() == ++headerPos) { // 最后一项是上一个 Header, 删除该 Header
                                    searchResult.remove(--headerPos);
                                }
                                headerPos = searchResult.size(); // 更新headerPos的位置
                                searchResult.add(service);
                                continue;
                            }

                            // Non-header entries without a service payload are skipped rather than
                            // matched.
                            if (bottomService == null) continue;
                            final String windowName = bottomService.getWindowName(); // xxxxABC
                            if (StringUtils.containsText(searchKey, windowName)) {
                                // 设置要高亮的字
                                final String highLight = highlightTag + searchKey + highlightTag; // #c#ABC#c#
                                // String.replace is literal and case-sensitive and wraps every
                                // occurrence of the key, so a name containing the key twice gets
                                // two highlighted spans.
                                final String displayName = windowName.replace(searchKey, highLight); // xxxx#c#ABC#c#

                                // Sets the coloured text on the entry from the shared services
                                // list itself, so the object stays changed after this search.
                                service.setContentWithColor(ColorTextUtils.buildColoredText(
                                        highlightTag, displayName, Color.parseColor("#76acf8")
                                )); // 将高亮文字设置到 service
                                searchResult.add(service);
                            }
                        }
                        // The loop only checks the previous header when the next one arrives, so
                        // the last header gets the same check here. For [H1, a, H2, b] with only a
                        // matching, the result [H1, a, H2] loses H2.
                        if (searchResult.size() == ++headerPos) {
                            searchResult.remove(--headerPos);
                        }

                        // An empty result happens when nothing matched and every header was
                        // dropped.
                        if (searchResult.isEmpty()) {
                            mBottomService.showEmptyWithPrompt(getString(R.string.search_unfind));
                        } else {
                            mBottomService.showLoading();
                            adapter.setNewData(searchResult); // 显示
                        }
                    } else {
                        // Reached when the services have not loaded yet, the fetch failed or the
                        // list is empty.
                        mBottomService.showEmptyWithPrompt(getString(R.string.search_unfind));
                    }
                }
            }
        });

        // Makes the cursor visible again when the field is tapped.
        mSearch.setOnClickListener(view -> {
            mSearch.setCursorVisible(true);
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_window_service;
    }

}
