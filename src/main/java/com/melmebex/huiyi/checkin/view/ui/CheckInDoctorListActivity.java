/*
 * Screen listing the doctors the user has checked in with: a presenter loads the list, and this
 * view, as the contract's View2, receives the results and shows them in a RecyclerView or through
 * the holder's loading, empty and error states. Reloads come from the retry action and from
 * pull-to-refresh, each calling loadDoctors on the same presenter.
 */
package com.melmebex.huiyi.checkin.view.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.contract.ConversationContract;
import com.melmebex.huiyi.contract.presenter.ConversationPresenter;
import com.melmebex.huiyi.checkin.view.adapter.CheckInDoctorListAdapter;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.inquiry.entity.ConversationData;
import com.melmebex.huiyi.news.ui.HeadLinesItemDecoration;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.List;

@Router("reportDoctor")
public class CheckInDoctorListActivity extends AppBarActivity implements ConversationContract.View2 {

    ConversationContract.Presenter presenter;

    /**
     * These three fields are assigned by id in the view-binding class and cleared on unbind.
     */
    @BindView(R.id.contentViewHolder)
    ContentViewHolder contentViewHolder;

    @BindView(R.id.show_refresh)
    MaterialRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private CheckInDoctorListAdapter adapter;


    @Override
    protected void initParams() {
        super.initParams();
        // The presenter is given this activity as its view, so it can call back with results.
        presenter = new ConversationPresenter(this);
    }

    @Override
    protected void loadData() {
        presenter.loadDoctors();
    }

    @Override
    protected void initView() {
        setTitle("我报到的医生");
        setAppBarStyle(4);
        // Retry switches the holder to its content state before requesting the list again.
        contentViewHolder.setRetryListener(v -> {
            contentViewHolder.showContent();
            presenter.loadDoctors();
        });
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout refreshLayout) {
                presenter.loadDoctors();
            }
        });
        adapter = new CheckInDoctorListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new HeadLinesItemDecoration(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showContent() {
        // The contract's content call puts the holder in its loading state.
        contentViewHolder.showLoading();
    }

    @Override
    public void showEmpty(String emptyDesc) {
        contentViewHolder.showEmptyWithPrompt(emptyDesc);
    }

    @Override
    public void showError(String error) {
        contentViewHolder.showErrorText(error);
    }

    @Override
    public void showList(List<ConversationData> list) {
        // Replaces the adapter's whole data set with the new list.
        adapter.setNewData(list);
    }

    @Override
    public void showProgress(boolean active) {
        // true starts the refresh indicator through autoRefresh; false ends it.
        if (active) {
            refreshLayout.autoRefresh();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_in_doctor_list;
    }
}
