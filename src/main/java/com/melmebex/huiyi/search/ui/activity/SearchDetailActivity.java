/*
 * Shows one full category of search results that arrives as a JSON string, with an int tag code
 * choosing the element type and the adapter. Codes 1 and 2 parse FuzzySearchSchVo items for
 * DetailAdapter, with the code passed on as its mode. Code 3 parses doctors, 4 hospitals and 5
 * departments, each with its own adapter. initViews creates the RecyclerView and a default title.
 * loadData sets the title for the code, parses the JSON and attaches the adapter, so it needs
 * initViews to have run first.
 */
package com.melmebex.huiyi.search.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.search.entity.CorpListBean;
import com.melmebex.huiyi.search.entity.DeptListBean;
import com.melmebex.huiyi.search.entity.DoctListBean;
import com.melmebex.huiyi.search.entity.FuzzySearchSchVo;
import com.melmebex.huiyi.search.ui.adapter.CorpDetailAdapter;
import com.melmebex.huiyi.search.ui.adapter.DeptDetailAdapter;
import com.melmebex.huiyi.search.ui.adapter.DetailAdapter;
import com.melmebex.huiyi.search.ui.adapter.DocDetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailActivity extends AppBarActivity {

    /**
     * Intent key for the JSON array of result items.
     */
    private static final String DETAIL_LIST_KEY = "DetailList";
    /**
     * Intent key for the tag code that chooses the title, the parse type and the adapter.
     */
    private static final String TAG_CODE_KEY = "TAGCODE";
    private RecyclerView recyclerView;
    private String allDoctorsLabel = "全部医生";
    private String allDeptsLabel = "全部科室";
    private String allHospitalsLabel = "全部医院";

    /**
     * The caller must pass JSON that matches the element type for tagCode; for example, tagCode 4
     * needs a JSON array of CorpListBean objects.
     */
    public static final void lauch(Context context, String json, int tagCode) {
        Intent intent = new Intent(context, SearchDetailActivity.class);
        intent.putExtra(DETAIL_LIST_KEY, json);
        intent.putExtra(TAG_CODE_KEY, tagCode);
        context.startActivity(intent);
    }

    @Override
    protected void loadData() {
        // A missing or unknown code (default 0) leaves the default title from initViews and sets
        // no adapter.
        int tagCode = getIntent().getIntExtra(TAG_CODE_KEY, 0);
        // Title by code: 1 and 3 show all doctors, 2 and 5 show all departments, and 4 shows all
        // hospitals.
        switch (tagCode) {
            case 1:
                setTitle(allDoctorsLabel);
                break;
            case 2:
                setTitle(allDeptsLabel);
                break;
            case 3:
                setTitle(allDoctorsLabel);
                break;
            case 4:
                setTitle(allHospitalsLabel);
                break;
            case 5:
                setTitle(allDeptsLabel);
                break;
            default:
                break;
        }
        String detailList = getIntent().getStringExtra(DETAIL_LIST_KEY);
        Gson gson = new Gson();
        // A raw List, because each branch parses a different element type and passes it to that
        // adapter's setter.
        List result = null;
        switch (tagCode) {
            case 1:
                result = gson.fromJson(detailList, new TypeToken<ArrayList<FuzzySearchSchVo>>() {}.getType());
                // An empty array returns before any adapter is set, so the list stays blank.
                if (result.size() == 0) {
                    return;
                }
                // Confirms the element type of the parsed list before it is handed to the adapter.
                if (result.get(0) instanceof FuzzySearchSchVo) {
                    DetailAdapter detailAdapter = new DetailAdapter(getContext());
                    detailAdapter.setItems(result);
                    // The mode is the tag code, so DetailAdapter receives 1 or 2 and can tell the
                    // two FuzzySearchSchVo lists apart.
                    detailAdapter.setMode(tagCode);
                    recyclerView.setAdapter(detailAdapter);
                }
                break;
            case 2:
                result = gson.fromJson(detailList, new TypeToken<ArrayList<FuzzySearchSchVo>>() {}.getType());
                if (result.size() == 0) {
                    return;
                }
                if (result.get(0) instanceof FuzzySearchSchVo) {
                    DetailAdapter detailAdapter = new DetailAdapter(getContext());
                    detailAdapter.setItems(result);
                    detailAdapter.setMode(tagCode);
                    recyclerView.setAdapter(detailAdapter);
                }
                break;
            case 3:
                result = gson.fromJson(detailList, new TypeToken<ArrayList<DoctListBean>>() {}.getType());
                if (result.size() == 0) {
                    return;
                }
                if (result.get(0) instanceof DoctListBean) {
                    DocDetailAdapter docDetailAdapter = new DocDetailAdapter(getContext());
                    docDetailAdapter.setDoctors(result);
                    recyclerView.setAdapter(docDetailAdapter);
                }
                break;
            case 4:
                result = gson.fromJson(detailList, new TypeToken<ArrayList<CorpListBean>>() {}.getType());
                if (result.size() == 0) {
                    return;
                }
                if (result.get(0) instanceof CorpListBean) {
                    CorpDetailAdapter corpDetailAdapter = new CorpDetailAdapter(getContext());
                    corpDetailAdapter.setCorpList(result);
                    recyclerView.setAdapter(corpDetailAdapter);
                }
                break;
            case 5:
                result = gson.fromJson(detailList, new TypeToken<ArrayList<DeptListBean>>() {}.getType());
                if (result.size() == 0) {
                    return;
                }
                if (result.get(0) instanceof DeptListBean) {
                    DeptDetailAdapter deptDetailAdapter = new DeptDetailAdapter(getContext());
                    deptDetailAdapter.setItems(result);
                    recyclerView.setAdapter(deptDetailAdapter);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs after super.onPause and reports the time since the inherited resumeTime under the
        // page id "android.searchDetail".
        SpmReports.timedReport().page("android.searchDetail").startTime(resumeTime).report();
    }

    @Override
    protected void initViews() {
        setAppBarStyle(4);
        // Default title, shown until loadData sets one for the tag code.
        setTitle(allDoctorsLabel);
        // The RecyclerView is looked up by hand here, and loadData uses this field.
        recyclerView = (RecyclerView) findViewById(R.id.lv_detail);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_detail;
    }
}
