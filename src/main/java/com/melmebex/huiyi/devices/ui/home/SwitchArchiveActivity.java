/*
 * Lists the user's patient archives in a pull-to-refresh list and lets the user pick one as the
 * current patient. It also offers a toolbar action that opens a web page for adding an archive.
 * loadArchives fetches the list and runs on first load, on pull-to-refresh and whenever any
 * launched activity returns. Each of those paths ends by stopping the refresh animation and
 * dismissing the loading dialog if one exists. Picking a row saves that patient in AppConfig,
 * returns RESULT_OK and closes the screen. Callers start it through launchForResult.
 */
package com.melmebex.huiyi.devices.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshLayout;
import com.melmebex.huiyi.common.widget.swiperefresh.MaterialRefreshListener;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.devices.ui.home.adapter.ArchiveAdapter;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.android.utils.NetworkUtils;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.widget.GifLoadingDialog;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 切换档案
 */

public class SwitchArchiveActivity extends AppBarActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.content_view_holder)
    ContentViewHolder contentViewHolder;
    @BindView(R.id.refresh_layout)
    MaterialRefreshLayout refreshLayout;
    private ArchiveAdapter archiveAdapter;
    /**
     * Item clicks index into this list, so it must line up with the adapter's data. It is replaced
     * only when a fetch returns at least one patient.
     */
    List<PatientData> patients;
    /**
     * Inflated once in initViews and handed to the adapter when a fetch returns no patients.
     */
    private View emptyView;
    /**
     * Created only in onActivityResult, so it stays null after the first load and the callbacks
     * null-check it.
     */
    private GifLoadingDialog loadingDialog;

    private void loadArchives() {
        // Subscribes with separate success and error consumers; no scheduler is set here, so the
        // callbacks run on whatever thread the returned stream emits on.
        RemoteApi.getPatients("")
                .subscribe(new Consumer<List<PatientData>>() {
                    @Override
                    public void accept(List<PatientData> patients) {
                        refreshLayout.finishRefresh();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        contentViewHolder.showLoading();
                        // A null or empty result only shows the empty view; the patients field and
                        // the adapter's existing rows are left unchanged.
                        if (patients == null || patients.size() == 0) {
                            archiveAdapter.setEmptyView(emptyView);
                        } else {
                            SwitchArchiveActivity.this.patients = patients;
                            archiveAdapter.setNewData(patients);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        refreshLayout.finishRefresh();
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // The error message always goes into the content holder; the toast appears
                        // only when a network is connected, so offline failures show just the
                        // placeholder text.
                        contentViewHolder.showErrorText(throwable.getMessage());
                        if (NetworkUtils.isNetworkConnected(getContext())) {
                            ToastUtils.show(getContext(), throwable.getMessage());
                        }
                    }
                });
    }

    private void selectArchive(PatientData patientData) {
        // Saves both the patient id and the full object, so later screens see the choice before
        // this activity returns.
        AppConfig.getInstance().setLastPatient(patientData.getId(), patientData);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void initViews() {
        setTitle("切换档案");
        setRightText("新增");
        archiveAdapter = new ArchiveAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Inflated with a null parent because the adapter attaches it later as its empty view.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_patient, null);
        recyclerView.setAdapter(archiveAdapter);
        refreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                loadArchives();
            }
        });
        archiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter position is used directly as an index into patients.
                SwitchArchiveActivity.this.selectArchive(patients.get(position));
            }
        });
    }

    @Override
    protected void loadData() {
        loadArchives();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_switch_archive;
    }

    /**
     * The caller must be an Activity so that the RESULT_OK set by selectArchive reaches its
     * onActivityResult with the given request code.
     */
    public static void launchForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, SwitchArchiveActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every request and result code, for example after coming back from the
        // add-archive page. A new dialog is made on each return.
        loadingDialog = new GifLoadingDialog(this);
        loadingDialog.show();
        loadArchives();
    }

    @Override
    protected void onToolbarMenuClick(int action) {
        // Action 1 opens the add-patient URL in the in-app browser, tagged with the spm value
        // "android.switchArchive". Any other action goes to the base class.
        if (action == 1) {
            BroswerActivity.launch(this, UrlUtils.appendSpmParam(UrlUtils.buildAddPatientUrl(), "android.switchArchive"));
        } else {
            super.onToolbarMenuClick(action);
        }
    }
}
