/*
 * Device home screen: a three-column grid of measurement entries fetched from the server, with a
 * header showing the current patient. initViews starts the measurement SDK, which onDestroy shuts
 * down again, and sets up the app bar and the grid. initData then starts both the patient load and
 * the measure-list load. loadPatients picks the current patient and saves it to AppConfig, where
 * DeviceHistoryActivity reads it. Grid taps need that patient, and returning from
 * SwitchArchiveActivity reloads the choice.
 */
package com.melmebex.huiyi.devices.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.DateUtils;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.api.response.MeasureList;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.ContentViewHolder;
import com.melmebex.huiyi.devices.adapter.DeviceAdapter;
import com.melmebex.huiyi.devices.ui.home.view.DeviceHomeAppBar;
import com.melmebex.huiyi.devices.ui.home.view.DeviceHomeTopInfo;
import com.melmebex.huiyi.devices.ui.home.view.PopupHelper;
import com.melmebex.huiyi.devices.view.GridDecoration;
import com.melmebex.huiyi.recharge.entity.PatientData;
import com.ralvolin.android.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.List;

/**
 * 设备首页
 */
public class NewDeviceHomeActivity extends BaseActivity {
    /**
     * Request code for SwitchArchiveActivity, used by both the popup menu and the add button;
     * onActivityResult matches on it.
     */
    public static final int REQUEST_CODE_ARCHIVE = 100;

    @BindView(R.id.tv_add_archive)
    TextView btnAddArchive;

    @BindView(R.id.view_appbar)
    DeviceHomeAppBar viewAppbar;
    @BindView(R.id.view_device_home_top)
    DeviceHomeTopInfo viewTopInfo;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.content_view_holder)
    ContentViewHolder contentViewHolder;
    @BindView(R.id.right)
    FrameLayout anchorView;

    DeviceAdapter adapter;

    /**
     * Kept alongside the adapter so that a click position can be mapped back to its entry's URL;
     * it is null until the list has loaded.
     */
    List<MeasureList.DataBean> measureItems;
    /**
     * Patient chosen by loadPatients. It stays null while no patient exists or before the first
     * load completes, and grid clicks are blocked while it is null.
     */
    PatientData currentPatient;

    /**
     * On success the response data replaces the grid's contents; on failure the content holder
     * switches to its network-error view.
     */
    private void loadMeasureList() {
        RemoteApi.getMeasureList().subscribe(new Observer<MeasureList>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull MeasureList response) {
                contentViewHolder.showLoading();
                measureItems = response.getData();
                adapter.setNewData(measureItems);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                contentViewHolder.showNetworkError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadPatients() {
        RemoteApi.getPatients("").subscribe(new Consumer<List<PatientData>>() {
            @Override
            public void accept(List<PatientData> patients) {
                // Selection order: the saved patient if the list still holds one with the same id
                // number and name, else a patient flagged default, else the first in the list.
                // Example: with list A, B (default), C and C saved, the loop stops at C. With a
                // saved patient not in the list, the loop runs to the end and B is picked. With no
                // default flag, A is picked.
                PatientData chosenPatient = AppConfig.getInstance().getLastPatientData();
                PatientData defaultPatient = null;

                int i = 0;
                for (; i < patients.size(); i++) {
                    String patientName = patients.get(i).getPatientName();
                    String idNo = patients.get(i).getIdNo();
                    if (chosenPatient != null && chosenPatient.getIdNo().equals(idNo) && patientName.equals(chosenPatient.getPatientName())) {
                        break;
                    }

                    // If several patients are flagged default, the last one wins. The flag only
                    // matters when the loop ran to the end without a break.
                    if (patients.get(i).isDefaultX()) {
                        defaultPatient = patients.get(i);
                    }
                }

                // 上次选择的就诊人不在列表中
                if (i >= patients.size()) {
                    // Reaching the end means no break occurred, so the saved patient is no longer
                    // in the list.
                    chosenPatient = null;
                }

                if (chosenPatient == null && defaultPatient != null) {
                    chosenPatient = defaultPatient;
                }

                if (chosenPatient == null && patients.size() > 0) {
                    chosenPatient = patients.get(0);
                }

                if (chosenPatient != null) {
                    currentPatient = chosenPatient;

                    // Saving the choice here is what DeviceHistoryActivity and later calls read as
                    // the last patient.
                    AppConfig.getInstance().setLastPatient(currentPatient.getId(), currentPatient);
                    toggleArchivePrompt(false);

                    String name = currentPatient.getPatientName();
                    // Sex 1 maps to the male label, and any other value maps to female.
                    String gender = currentPatient.getSex() == 1 ? "男" : "女";
                    viewTopInfo.setInfo(name, gender, DateUtils.getAge(new Date(currentPatient.getBirthday())) + "岁");
                } else {//未添加就诊人
                    // With an empty list, the add-archive prompt replaces the patient header.
                    toggleArchivePrompt(true);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A toast with the error message appears only while the device is online; offline
                // failures are silent.
                if (NetworkUtils.isConnected(getContext())) {
                    throwable.printStackTrace();
                    com.ralvolin.android.utils.ToastUtils.showShortTextAlias(getContext(), throwable.getMessage());
                }
            }
        });
    }

    /**
     * The add-archive button and the patient header are never visible together.
     */
    private void toggleArchivePrompt(boolean isShow) {
        btnAddArchive.setVisibility(isShow ? View.VISIBLE : View.GONE);
        viewTopInfo.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    private void showPopupMenu() {
        // The first menu action opens the history screen; the second opens patient switching for a
        // result.
        PopupHelper.showMenuPopup(this, anchorView,
                v -> DeviceHistoryActivity.launch(NewDeviceHomeActivity.this),
                v -> SwitchArchiveActivity.launchForResult(NewDeviceHomeActivity.this, REQUEST_CODE_ARCHIVE));
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, NewDeviceHomeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_home;
    }

    @Override
    protected void initData() {
        loadPatients();
        loadMeasureList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result for this request, including a cancel, reloads the patient list.
        if (requestCode == REQUEST_CODE_ARCHIVE) {
            loadPatients();
        }
    }

    @OnClick(R.id.tv_add_archive)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_archive:
                SwitchArchiveActivity.launchForResult(this, REQUEST_CODE_ARCHIVE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with initMeasureSDK in initViews.
        HuiyiApplication.getInstance().uninitMeasureSDK();
    }

    @Override
    protected void onPause() {
        // Reports the time spent on the page since resumeTime, before the base class pauses.
        SpmReports.timedReport().setPage("android.deviceHome").setStartTime(resumeTime).report();
        super.onPause();
    }

    @Override
    protected void initViews() {
        //初始化测量sdk
        HuiyiApplication.getInstance().initMeasureSDK();

        viewAppbar.setTitle("测量设备")
                .setLeftClickListener(v -> finish())
                .setRightClickListener(v -> showPopupMenu());

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DeviceAdapter();
        recyclerView.addItemDecoration(new GridDecoration(1, getResources().getColor(R.color.color_dcdbdb)));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap needs a chosen patient with a non-empty id number; otherwise a toast asks
                // the user to choose one. Otherwise the entry's URL, with the android.deviceHome
                // spm parameter added, is opened through Routers.
                if (currentPatient == null || TextUtils.isEmpty(currentPatient.getIdNo())) {
                    ToastUtils.showShortToast(NewDeviceHomeActivity.this, "请先选择就诊人");
                } else {
                    Routers.open(NewDeviceHomeActivity.this,
                            UrlUtils.appendSpmParam(measureItems.get(position).getUrl(), "android.deviceHome"));
                }
            }
        });
    }
}
