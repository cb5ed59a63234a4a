/*
 * Shows one tab of search results for a keyword, using the type, keyword and index that
 * setArguments reads from the fragment's arguments before initData runs. initData passes these to
 * loadByType. Index 0, or any unknown index, loads an ad and then the combined search into one
 * mixed SearchMainAdapter list. The other indexes install a single-category adapter and fetch only
 * that category; the hospital and doctor tabs also fetch filter selections. Every item click goes
 * through openItem, which reports the click and opens a browser page or a hospital screen. All
 * tabs share recycleView, emptyView and the appAd field.
 */
package com.melmebex.huiyi.searches.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.crazysunj.rvdivider.LinearDividerItemDecoration;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.ui.BaseFragment;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.home.ui.activity.HospitalActivity;
import com.melmebex.huiyi.home.ui.activity.HospitalHomePageActivity;
import com.melmebex.huiyi.home.ui.activity.HospitalSelectActivity;
import com.melmebex.huiyi.searches.SelectionPopupWindow;
import com.melmebex.huiyi.searches.entity.AppAd;
import com.melmebex.huiyi.searches.entity.CorpBean;
import com.melmebex.huiyi.searches.entity.DeptsBean;
import com.melmebex.huiyi.searches.entity.DoctsBean;
import com.melmebex.huiyi.searches.entity.JibBean;
import com.melmebex.huiyi.searches.entity.NewsBean;
import com.melmebex.huiyi.searches.entity.SearchMainBean;
import com.melmebex.huiyi.searches.entity.SearchResult;
import com.melmebex.huiyi.searches.entity.Selection;
import com.melmebex.huiyi.searches.entity.ZzkBean;
import com.melmebex.huiyi.searches.ui.adapter.SearchCorpAdapter;
import com.melmebex.huiyi.searches.ui.adapter.SearchDeptAdapter;
import com.melmebex.huiyi.searches.ui.adapter.SearchDoctAdapter;
import com.melmebex.huiyi.searches.ui.adapter.SearchJibAdapter;
import com.melmebex.huiyi.searches.ui.adapter.SearchMainAdapter;
import com.melmebex.huiyi.searches.ui.adapter.SearchNewsAdapter;
import com.melmebex.huiyi.searches.ui.adapter.SearchZzkAdapter;
import com.ralvolin.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchItemFragment extends BaseFragment {
    /**
     * These two fields are package-private because SearchItemFragment_ViewBinding assigns them
     * directly when the view is bound, and clears them on unbind.
     */
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.content_view_holder)
    ContentViewHolder contentViewHolder;
    /**
     * Found in initView, not bound by annotation. loadFilters shows headLayout on success and
     * hides it on failure, and clicks on choiceLayout open the filter popup.
     */
    FrameLayout headLayout;
    LinearLayout choiceLayout;
    /**
     * Set only in setArguments. index picks the tab in loadByType and forms the timed-report key
     * in onPause.
     */
    String searchType;
    String keyWord;
    int index;
    /**
     * Inflated once in initView and handed to every adapter as its empty view. Text set on
     * emptyText therefore shows in whichever adapter displays it.
     */
    View emptyView;
    TextView emptyText;
    /**
     * Each adapter is created by its init method. The matching load method calls setNewData on the
     * field, so loadByType must run the init method before the load method.
     */
    private SearchDoctAdapter doctAdapter;
    private SearchDeptAdapter deptAdapter;
    private SearchCorpAdapter corpAdapter;
    private SearchJibAdapter jibAdapter;
    private SearchNewsAdapter newsAdapter;
    private SearchZzkAdapter zzkAdapter;
    /**
     * Set inside loadSearchResult's flatMap before the combined search starts. If the ad request
     * fails, this keeps its previous value (null on first load), and showSearchResult still
     * inserts ad rows carrying that value.
     */
    AppAd appAd;

    /**
     * Builds one flat row list from the combined result. The first SearchMainBean argument is the
     * row type: 2 doctor, 3 hospital, 4 department, 5 news, 0 jib, 7 zzk, 1 ad, and 6 section
     * header, whose second argument is the type of its section. hasAd makes at most one ad row
     * appear, right after the first non-empty section. For example, an exact doctor match with 2
     * doctors and 3 hospitals gives doctor, doctor, ad, header(3), hospital ×3, which is 7 rows,
     * and the later sections get no ad.
     */
    private void showSearchResult(SearchResult result) {
        List<SearchMainBean> items = new ArrayList<>();
        boolean hasAd = false;

        // A non-empty exact type changes only the doctor and hospital part. "doct" lists the
        // flagged doctor matches first with no header, then hospitals under a header, and "corp"
        // does the reverse. Any other non-empty value adds neither doctors nor hospitals and goes
        // straight to departments.
        if (!TextUtils.isEmpty(result.getExactType())) {
            if (result.getExactType().equals("doct")) {
                // 精确匹配医生
                DoctsBean doctsBean = result.getDoctsBean();
                if (doctsBean != null && doctsBean.getItems() != null && doctsBean.getItems().size() > 0) {
                    for (int i = 0; i < doctsBean.getItems().size(); i++) {
                        // 精确匹配
                        SearchMainBean item = new SearchMainBean(2, doctsBean.getItems().get(i), true);
                        items.add(item);
                    }
                    // 精确匹配以后，所有项中出现的第一个广告
                    items.add(new SearchMainBean(1, appAd));
                    hasAd = true;
                }

                // 添加其他医院
                CorpBean corpBean = result.getCorpBean();
                if (corpBean != null && corpBean.getItems() != null && corpBean.getItems().size() > 0) {
                    // 添加医院头部
                    items.add(new SearchMainBean(6, 3, corpBean.getHaveMore()));

                    for (int i = 0; i < corpBean.getItems().size(); i++) {

                        SearchMainBean item = new SearchMainBean(3, corpBean.getItems().get(i));
                        items.add(item);
                    }

                    if (!hasAd) {
                        // 如果前面没有添加广告，则添加广告
                        items.add(new SearchMainBean(1, appAd));
                        hasAd = true;
                    }
                }

            } else if (result.getExactType().equals("corp")) {
                // 精确匹配到医院
                CorpBean corpBean = result.getCorpBean();
                if (corpBean != null && corpBean.getItems() != null && corpBean.getItems().size() > 0) {

                    for (int i = 0; i < corpBean.getItems().size(); i++) {

                        //精确匹配
                        SearchMainBean item = new SearchMainBean(3, corpBean.getItems().get(i), true);
                        items.add(item);
                    }

                    // 精确匹配以后，所有项中出现的第一个广告
                    items.add(new SearchMainBean(1, appAd));
                    hasAd = true;
                }

                // 添加其他医生
                DoctsBean doctsBean = result.getDoctsBean();
                if (doctsBean != null && doctsBean.getItems() != null && doctsBean.getItems().size() > 0) {
                    // 添加医生头部
                    items.add(new SearchMainBean(6, 2, doctsBean.getHaveMore()));

                    for (int i = 0; i < doctsBean.getItems().size(); i++) {

                        SearchMainBean item = new SearchMainBean(2, doctsBean.getItems().get(i));
                        items.add(item);
                    }

                    if (!hasAd) {
                        // 如果前面没有添加广告，则添加广告
                        items.add(new SearchMainBean(1, appAd));
                        hasAd = true;
                    }
                }

            }

        } else {
            /**
             * 如果不是精确搜索,按照正常的排序
             */
            // 添加医生项
            DoctsBean doctsBean = result.getDoctsBean();
            if (doctsBean != null && doctsBean.getItems() != null && doctsBean.getItems().size() > 0) {
                // 添加医生头部
                items.add(new SearchMainBean(6, 2, doctsBean.getHaveMore()));

                for (int i = 0; i < doctsBean.getItems().size(); i++) {

                    SearchMainBean item = new SearchMainBean(2, doctsBean.getItems().get(i));
                    items.add(item);
                }
                items.add(new SearchMainBean(1, appAd));
                hasAd = true;
            }

            // 添加医院项
            CorpBean corpBean = result.getCorpBean();
            if (corpBean != null && corpBean.getItems() != null && corpBean.getItems().size() > 0) {
                // 添加医院头部
                items.add(new SearchMainBean(6, 3, corpBean.getHaveMore()));

                for (int i = 0; i < corpBean.getItems().size(); i++) {

                    SearchMainBean item = new SearchMainBean(3, corpBean.getItems().get(i));
                    items.add(item);
                }

                if (!hasAd) {
                    // 如果前面没有添加广告，则添加广告
                    items.add(new SearchMainBean(1, appAd));
                    hasAd = true;
                }
            }

        }

        // 添加部门项
        DeptsBean deptsBean = result.getDeptsBean();
        if (deptsBean != null && deptsBean.getItems() != null && deptsBean.getItems().size() > 0) {
            // 添加部门头部
            items.add(new SearchMainBean(6, 4, deptsBean.getHaveMore()));

            for (int i = 0; i < deptsBean.getItems().size(); i++) {

                SearchMainBean item = new SearchMainBean(4, deptsBean.getItems().get(i));
                items.add(item);
            }

            if (!hasAd) {
                // 如果前面没有添加广告，则添加广告
                items.add(new SearchMainBean(1, appAd));
                hasAd = true;
            }
        }

        // 添加资讯项
        NewsBean newsBean = result.getNewsBean();
        if (newsBean != null && newsBean.getItems() != null && newsBean.getItems().size() > 0) {
            // 添加资讯头部
            items.add(new SearchMainBean(6, 5, newsBean.getHaveMore()));

            for (int i = 0; i < newsBean.getItems().size(); i++) {

                SearchMainBean item = new SearchMainBean(5, newsBean.getItems().get(i));
                items.add(item);
            }

            if (!hasAd) {
                // 如果前面没有添加广告，则添加广告
                items.add(new SearchMainBean(1, appAd));
                hasAd = true;
            }
        }

        // 添加病种库项
        JibBean jibBean = result.getJibBean();
        if (jibBean != null && jibBean.getItems() != null && jibBean.getItems().size() > 0) {
            // 添加病种库头部
            items.add(new SearchMainBean(6, 0, jibBean.getHaveMore()));

            for (int i = 0; i < jibBean.getItems().size(); i++) {

                SearchMainBean item = new SearchMainBean(0, jibBean.getItems().get(i));
                items.add(item);
            }

            if (!hasAd) {
                // 如果前面没有添加广告，则添加广告
                items.add(new SearchMainBean(1, appAd));
                hasAd = true;
            }
        }

        // 添加早知道项
        ZzkBean zzkBean = result.getZzkBean();
        if (zzkBean != null && zzkBean.getItems() != null && zzkBean.getItems().size() > 0) {
            // 添加早知道头部
            items.add(new SearchMainBean(6, 7, zzkBean.getHaveMore()));

            for (int i = 0; i < zzkBean.getItems().size(); i++) {

                SearchMainBean item = new SearchMainBean(7, zzkBean.getItems().get(i));
                items.add(item);
            }

            if (!hasAd) {
                // 如果前面没有添加广告，则添加广告
                items.add(new SearchMainBean(1, appAd));
                hasAd = true;
            }
        }

        // A new adapter is created on each call and replaces whatever adapter the list held
        // before.
        SearchMainAdapter adapter = new SearchMainAdapter(getActivity(), items);
        recycleView.setAdapter(adapter);

        // Click handling is wired only for a non-empty list. An empty result instead changes the
        // shared empty text and shows emptyView.
        if (items.size() > 0) {
            adapter.setOnItemClickCallback(new SearchMainAdapter.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int postition) {
                    // Forwards the int this callback receives as an IntEvent on the default
                    // EventBus. Nothing in this fragment handles it.
                    EventBus.getDefault().post(new EventMessages.IntEvent(postition));
                }
            });

            adapter.setOnItemLayoutCLickListener((view, position, bean) -> {
                // isFastClick drops a tap that comes right after another, so a double tap does not
                // open the page twice.
                if (UiUtils.isFastClick()) {
                    return;
                }
                openItem(keyWord, position, bean);
            });
        } else {
            // 加一个空视图
            emptyText.setText("未找到相关内容");
            adapter.setEmptyView(emptyView);
        }
    }

    /**
     * The click report is fire-and-forget: success and error are both ignored, so a failed report
     * never blocks or changes navigation.
     */
    private void reportClick(String searchKey, String itemId, String itemName, String searchCode) {
        RemoteApi.submitSearchRecord(searchKey, itemId, itemName, searchCode)
                .subscribe(result -> {
                }, throwable -> {
                });

    }

    /**
     * The int argument is read as a row type code, using the same codes showSearchResult passes to
     * SearchMainBean. Each branch runs only if the bean is of the class for that code, so any
     * other pairing, and any code not listed, does nothing. Each branch sends a report with its
     * category code and then opens a page with an SPM tag such as "android.searchDoct".
     */
    private void openItem(String searchKey, int index, Object bean) {
        switch (index) {
            case 2:
                //医生
                if (bean instanceof DoctsBean.ItemsBean) {
                    DoctsBean.ItemsBean mBean = (DoctsBean.ItemsBean) bean;
                    reportClick(searchKey, mBean.getId(), mBean.getDoct_name(), "docts");

                    // The doctor and department names carry <em> highlight tags from the search,
                    // which are stripped here. The whole URL is stripped again because the
                    // hospital name goes in unstripped. For example, "<em>Li</em> Ming" becomes
                    // "Li Ming".
                    String url = UrlUtils.buildDoctorDetailUrl(mBean.getCorp_id(), mBean.getDept_code(), mBean.getDoct_code(),
                            mBean.getDoct_name().replace("<em>", "").replace("</em>", ""),
                            mBean.getDept_name().replace("<em>", "").replace("</em>", ""),
                            mBean.getCorp_name());
                    String spmUrl = UrlUtils.appendSpmParam(url.replace("<em>", "").replace("</em>", ""), "android.searchDoct");
                    BroswerActivity.launch(getActivity(), spmUrl);
                }
                break;
            case 4:
                //科室
                if (bean instanceof DeptsBean.ItemsBean) {
                    DeptsBean.ItemsBean mBean = (DeptsBean.ItemsBean) bean;
                    reportClick(searchKey, mBean.getId(), mBean.getDept_name(), "depts");

                    String url = UrlUtils.buildDocListUrl(mBean.getCorp_id(), mBean.getDept_code(), mBean.getDept_name().replace("<em>", "").replace("</em>", ""));
                    String spmUrl = UrlUtils.appendSpmParam(url, "android.searchDept");
                    BroswerActivity.launch(getActivity(), spmUrl);
                }
                break;
            case 3:
                //医院
                if (bean instanceof CorpBean.ItemsBean) {
                    CorpBean.ItemsBean mBean = (CorpBean.ItemsBean) bean;
                    reportClick(searchKey, mBean.getId(), mBean.getName(), "corps");
                    // Hospitals have three paths. If has_leaf is 1, a selection screen of
                    // sub-hospitals opens. If no native "hospital" URL is configured, the union
                    // list decides which native screen opens. Otherwise the configured URL opens
                    // in the browser with the corp id and union id appended.
                    String url = UrlConfig.current().getNativeValue("hospital");
                    if (mBean.getHas_leaf() == 1) {
                        // 表示有下级医院
                        HospitalSelectActivity.launch((Activity) getContext(), String.valueOf(mBean.getCorp_id()));
                    } else {
                        if (TextUtils.isEmpty(url)) {
                            // 根据当前 unionId 是否在列表中选择要打开的医院页面
                            RemoteApi.getUpgradeUnionList()
                                    .subscribe(unionIds -> {
                                        // The current union id is compared as an Integer against
                                        // the returned list. A match opens
                                        // HospitalHomePageActivity and a miss opens
                                        // HospitalActivity. If the request fails, the error
                                        // handler also opens HospitalHomePageActivity.
                                        if (unionIds.contains(Integer.valueOf(AppConfig.getInstance().getUnionId()))) {
                                            HospitalHomePageActivity.Companion.start(getActivity(), String.valueOf(mBean.getCorp_id()));
                                            return;
                                        }
                                        HospitalActivity.launch(getActivity(), String.valueOf(mBean.getCorp_id()));

                                    }, throwable -> {
                                        // 请求失败时打开医院首页
                                        HospitalHomePageActivity.Companion.start(getActivity(), String.valueOf(mBean.getCorp_id()));
                                    });

                        } else {
                            String newUrl = UrlUtils.appendCorpUnionIdQuery(url,
                                    String.valueOf(mBean.getCorp_id()), AppConfig.getInstance().getUnionIdOrDefault());
                            String spmUrl = UrlUtils.appendSpmParam(newUrl, "android.searchCorp");
                            BroswerActivity.launch(getActivity(), spmUrl);
                        }
                    }
                }
                break;

            case 0:
                //病种
                if (bean instanceof JibBean.ItemsBean) {
                    JibBean.ItemsBean mBean = (JibBean.ItemsBean) bean;
                    reportClick(searchKey, mBean.getId(), mBean.getName(), "jib");
                    // Jib and zzk items both build a news-list URL. They differ only in the
                    // category string ("jib" or "news") and the item's code.
                    String url = UrlUtils.buildNewsListUrl(AppConfig.getInstance().getUnionIdOrDefault(), "jib", mBean.getCode());
                    String spmUrl = UrlUtils.appendSpmParam(url, "android.searchJib");
                    BroswerActivity.launch(getActivity(), spmUrl);
                }
                break;
            case 5:
                //新闻
                if (bean instanceof NewsBean.ItemsBeanX) {
                    NewsBean.ItemsBeanX mBean = (NewsBean.ItemsBeanX) bean;
                    reportClick(searchKey, mBean.getId(), mBean.getTitle(), "news");
                    String url = UrlUtils.buildNewsDetailUrl(mBean.getId());
                    String spmUrl = UrlUtils.appendSpmParam(url, "android.searchNews");
                    BroswerActivity.launch(getActivity(), spmUrl);
                }
                break;
            case 7:
                //早知道
                if (bean instanceof ZzkBean.ItemsBean) {
                    ZzkBean.ItemsBean mBean = (ZzkBean.ItemsBean) bean;
                    reportClick(searchKey, mBean.getId(), mBean.getName(), "zzk");
                    String url = UrlUtils.buildNewsListUrl(AppConfig.getInstance().getUnionIdOrDefault(), "news", mBean.getCode());
                    String spmUrl = UrlUtils.appendSpmParam(url, "android.searchZzk");
                    BroswerActivity.launch(getActivity(), spmUrl);
                }
                break;
        }
    }

    /**
     * Requests the ad first and stores it in appAd, then runs the combined search. If either step
     * fails, the search is retried once without the ad, so appAd keeps its last value. A second
     * failure shows the network error state. Both chains end when the fragment is destroyed.
     */
    private void loadSearchResult(String keyword) {
        //广告网络请求
        RemoteApi.getAppAd(42L, UserManager.getInstance().getId())
                .flatMap(appAd -> {
                    this.appAd = appAd;
                    return RemoteApi.searchAll(keyword);
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(searchResult -> {
                    contentViewHolder.showLoading();
                    showSearchResult(searchResult);
                }, throwable -> {
                    throwable.printStackTrace();
                    RemoteApi.searchAll(keyword)
                            .compose(bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(searchResult -> {
                                contentViewHolder.showLoading();
                                showSearchResult(searchResult);
                            }, throwable1 -> {
                                throwable1.printStackTrace();
                                contentViewHolder.showNetworkError();
                            });
                });
    }

    /**
     * Fetches the filter groups for searchType. On success the head bar is shown, and each tap on
     * the choice bar opens a new SelectionPopupWindow bound to these groups. The popup's listener
     * carries this fragment and searchType. On failure the bar is hidden, leaving the tab without
     * filters.
     */
    private void loadFilters(String searchType) {
        RemoteApi.getSelections(searchType)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(selections -> {
                    //展示选择列表条
                    headLayout.setVisibility(View.VISIBLE);
                    choiceLayout.setOnClickListener(v -> {
                        new SelectionPopupWindow(getContext())
                                .bindContent(headLayout, selections)
                                .setListener(new FragmentSelectionListener(this, searchType))
                                .show();
                    });
                }, throwable -> {
                    throwable.printStackTrace();
                    //隐藏选择列表条
                    headLayout.setVisibility(View.GONE);
                });
    }

    //展示医院
    private void showCorps(CorpBean corpBean) {
        // When the result is null or empty, setNewData is not called, so the adapter keeps
        // whatever rows it already held, for example the unfiltered list before a filter was
        // applied.
        contentViewHolder.showLoading();
        if (corpBean.getItems() != null && corpBean.getItems().size() > 0) {

            corpAdapter.setNewData(corpBean.getItems());
        }
    }

    private void loadCorpItems(String keyword) {
        RemoteApi.getCorpBean(keyword)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(corpBean -> {
                    showCorps(corpBean);
                }, throwable -> {
                    contentViewHolder.showNetworkError();
                    throwable.printStackTrace();
                });
    }

    //展示医生
    private void showDocts(DoctsBean doctsBean) {
        contentViewHolder.showLoading();
        if (doctsBean.getItems() != null && doctsBean.getItems().size() > 0) {

            doctAdapter.setNewData(doctsBean.getItems());
        }
    }

    //加载过滤的医院
    private void loadFilteredCorps(String filterParams, String keyword) {
        RemoteApi.getCorps(filterParams, keyword)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(corpBean -> {
                    showCorps(corpBean);
                }, throwable -> {
                    contentViewHolder.showNetworkError();
                    throwable.printStackTrace();
                });
    }

    /**
     * The tab numbering here differs from the row codes in openItem: 1 hospital, 2 doctor, 3
     * department, 4 jib, 5 zzk, 6 news, and 0 or any other value gives the combined list. Each
     * init method runs before its load method so the adapter field is set when the response
     * arrives. Only the hospital and doctor tabs load filters.
     */
    private void loadByType(String searchType, String keyWord, int index) {
        switch (index) {
            case 0:
                loadSearchResult(keyWord);
                break;
            case 1:
                //医院
                initCorpAdapter();
                loadCorpItems(keyWord);
                loadFilters(searchType);
                break;
            case 2:
                //医生
                initDoctAdapter(keyWord);
                loadDocts(keyWord);
                loadFilters(searchType);
                break;
            case 3:
                //科室
                initDeptAdapter(keyWord);
                loadDepts(keyWord);
                break;
            case 4:
                //病种
                initJibAdapter(keyWord);
                loadJibs(keyWord);
                break;
            case 5:
                //早知道
                initZzkAdapter(keyWord);
                loadZzks(keyWord);
                break;
            case 6:
                //新闻
                initNewsAdapter(keyWord);
                loadNews(keyWord);
                break;
            default:
                loadSearchResult(keyWord);
                break;

        }

    }

    /**
     * Turns the chosen filter options into a query string and reloads the matching list. Type 1
     * reloads hospitals and type 2 reloads doctors, and any other type does nothing.
     */
    final void onFilterChanged(String keyword, List<Selection> selections, int type, String query) {
        String params = buildSelectionQuery(selections);
        switch (type) {
            case 1:
                loadFilteredCorps(params, keyword);
                break;
            case 2:
                loadFilteredDocts(params, keyword);
                break;
        }
    }

    //加载过滤的医生
    private void loadFilteredDocts(String params, String keyword) {
        RemoteApi.getDoctsSearch(params, keyword)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(doctsBean -> {
                    showDocts(doctsBean);
                }, throwable -> {
                    contentViewHolder.showNetworkError();
                    throwable.printStackTrace();
                });
    }

    //加载科室
    private void loadDepts(String keyword) {
        RemoteApi.getDepts(keyword)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(deptsBean -> {
                    // A null or empty department result leaves the adapter unchanged, so its empty
                    // view, set in initDeptAdapter, stays in place.
                    contentViewHolder.showLoading();
                    if (deptsBean.getItems() != null && deptsBean.getItems().size() > 0) {

                        deptAdapter.setNewData(deptsBean.getItems());
                    }
                }, throwable -> {
                    contentViewHolder.showNetworkError();
                    throwable.printStackTrace();
                });

    }

    private void loadDocts(String keyword) {
        RemoteApi.getDocts(keyword)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(doctsBean -> {
                    showDocts(doctsBean);
                }, throwable -> {
                    contentViewHolder.showNetworkError();
                    throwable.printStackTrace();
                });
    }

    //加载病种
    private void loadJibs(String keyword) {
        RemoteApi.getJibBean(keyword)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(jibBean -> {
                    contentViewHolder.showLoading();
                    if (jibBean.getItems() != null && jibBean.getItems().size() > 0) {

                        jibAdapter.setNewData(jibBean.getItems());
                    }
                }, throwable -> {
                    contentViewHolder.showNetworkError();
                    throwable.printStackTrace();
                });
    }

    //加载新闻
    private void loadNews(String keyword) {
        RemoteApi.getNews(keyword)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(newsBean -> {
                    contentViewHolder.showLoading();
                    if (newsBean.getItems() != null && newsBean.getItems().size() > 0) {

                        newsAdapter.setNewData(newsBean.getItems());
                    } else {
                        // Unlike the other loaders, news explicitly sets the empty view again when
                        // the result has no items.
                        newsAdapter.setEmptyView(emptyView);
                    }
                }, throwable -> {
                    contentViewHolder.showNetworkError();
                    throwable.printStackTrace();
                });
    }

    /**
     * Builds a query from every group that has at least one selected option. Each group gives
     * paramName=value1,value2, the first kept group starts with "?" and later groups with "&".
     * Groups with nothing selected add nothing, so they never use up the "?". For example, groups
     * area(a, b selected), level(none selected) and type(x selected) give "?area=a,b&type=x". If
     * nothing is selected at all, the result is "".
     */
    private String buildSelectionQuery(List<Selection> selections) {
        String query = "";
        for (int i = 0; i < selections.size(); i++) {
            String param = "";
            for (int j = 0; j < selections.get(i).getSelections().size(); j++) {
                if (selections.get(i).getSelections().get(j).isSelect()) {
                    if (TextUtils.isEmpty(param)) {
                        param += selections.get(i).getSelections().get(j).getSelectionValue();
                    } else {
                        param += "," + selections.get(i).getSelections().get(j).getSelectionValue();
                    }
                }
            }
            if (!TextUtils.isEmpty(param)) {
                param = selections.get(i).getParamName() + "=" + param;
            }
            param = TextUtils.isEmpty(param) ? "" : ("&" + param);
            if (TextUtils.isEmpty(query)) {
                query += param.replace("&", "?");
            } else {
                query += param;
            }

        }
        return query;
    }

    private void loadZzks(String keyword) {
        RemoteApi.getZzk(keyword)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(zzkBean -> {
                    contentViewHolder.showLoading();
                    if (zzkBean.getItems() != null && zzkBean.getItems().size() > 0) {

                        zzkAdapter.setNewData(zzkBean.getItems());
                    }
                }, throwable -> {
                    contentViewHolder.showNetworkError();
                    throwable.printStackTrace();
                });
    }

    /**
     * The click listener reports the keyWord field. The other init methods use the key passed in,
     * which initData takes from the same field.
     */
    private void initCorpAdapter() {
        corpAdapter = new SearchCorpAdapter(getContext());
        recycleView.setAdapter(corpAdapter);

        corpAdapter.setOnItemLayoutCLickListener((view, position, bean) -> {
            if (UiUtils.isFastClick()) {
                // 双击屏蔽的多次点击
                return;
            }
            openItem(keyWord, position, bean);
        });
        corpAdapter.setEmptyView(emptyView);

    }

    /**
     * The remaining init methods share one pattern: create the adapter, make it the list's
     * adapter, route taps through openItem with the key captured here, and attach the shared empty
     * view.
     */
    private void initDeptAdapter(String searchKey) {
        deptAdapter = new SearchDeptAdapter(getContext());
        recycleView.setAdapter(deptAdapter);
        deptAdapter.setOnItemLayoutCLickListener((view, position, bean) -> {
            if (UiUtils.isFastClick()) {
                // 双击屏蔽的多次点击
                return;
            }
            openItem(searchKey, position, bean);
        });
        deptAdapter.setEmptyView(emptyView);

    }

    private void initDoctAdapter(String searchKey) {
        doctAdapter = new SearchDoctAdapter(getContext());
        recycleView.setAdapter(doctAdapter);
        doctAdapter.setOnItemLayoutCLickListener((view, position, bean) -> {
            if (UiUtils.isFastClick()) {
                // 双击屏蔽的多次点击
                return;
            }
            openItem(searchKey, position, bean);
        });

        doctAdapter.setEmptyView(emptyView);
    }

    private void initJibAdapter(String searchKey) {
        jibAdapter = new SearchJibAdapter();
        recycleView.setAdapter(jibAdapter);
        jibAdapter.setOnItemLayoutCLickListener((view, position, bean) -> {
            if (UiUtils.isFastClick()) {
                // 双击屏蔽的多次点击
                return;
            }
            openItem(searchKey, position, bean);
        });
        jibAdapter.setEmptyView(emptyView);
    }

    private void initNewsAdapter(String searchKey) {
        newsAdapter = new SearchNewsAdapter();
        recycleView.setAdapter(newsAdapter);
        newsAdapter.setOnItemLayoutCLickListener((view, position, bean) -> {
            if (UiUtils.isFastClick()) {
                // 双击屏蔽的多次点击
                return;
            }
            openItem(searchKey, position, bean);
        });

        newsAdapter.setEmptyView(emptyView);
    }

    private void initZzkAdapter(String searchKey) {
        zzkAdapter = new SearchZzkAdapter(getContext());
        recycleView.setAdapter(zzkAdapter);
        zzkAdapter.setOnItemLayoutCLickListener((view, position, bean) -> {
            if (UiUtils.isFastClick()) {
                // 双击屏蔽的多次点击
                return;
            }
            openItem(searchKey, position, bean);
        });

        zzkAdapter.setEmptyView(emptyView);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // Inflated without a parent so the same view can be handed to whichever adapter becomes
        // current.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search_nodata, null);
        emptyText = (TextView) emptyView.findViewById(R.id.tv_nodata);
        emptyText.setText(getString(R.string.text_search_no_data));

        // Retry reruns initData, which rebuilds the current tab's adapter and repeats its requests
        // from scratch.
        contentViewHolder.setRetryListener(view -> initData());
        recycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Adds a gray divider between list rows, with its size set to 30.
        recycleView.addItemDecoration(new LinearDividerItemDecoration
                .Builder()
                .color(getResources().getColor(R.color.gray_eeeeee))
                .size(30)
                .build());

        headLayout = (FrameLayout) rootView.findViewById(R.id.layout_head);
        choiceLayout = (LinearLayout) rootView.findViewById(R.id.item_home_choice);
    }

    @Override
    public void initData() {
        loadByType(searchType, keyWord, index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_item;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause reports a timed event keyed by the tab index, e.g. "android.search2" for the
        // doctor tab, measured from resumeTime.
        SpmReports.timedReport()
                .setSpm("android.search" + index)
                .setStartTime(resumeTime)
                .report();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The values are read as soon as the arguments are set, so they are in place before initData
     * runs. args must be non-null. A missing "index" reads as 0, which selects the combined result
     * list.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        searchType = args.getString("type");
        keyWord = args.getString("keyWord");
        index = args.getInt("index");

    }

}
