/*
 * Lists the latest reading for each measurement group of the patient last saved by the device home
 * screen, and opens a statistics web page when a group's row is tapped. initViews builds eight
 * fixed rows keyed by group id. initData fetches the latest readings for the patient read in
 * redirectIfBound and rewrites the content text of each matching row. The fetch handler writes
 * rows by fixed list index, so the row order in initViews and the index used for each group id in
 * onNext must stay in step.
 */
package com.melmebex.huiyi.devices.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.devices.ui.home.adapter.DeviceHistoryAdapter;
import com.melmebex.huiyi.devices.ui.home.bean.DeviceHistoryData;
import com.melmebex.huiyi.devices.ui.home.bean.LastDeviceInfo;
import com.melmebex.huiyi.recharge.entity.PatientData;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DeviceHistoryActivity extends AppBarActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Patient whose data is shown, read from AppConfig in redirectIfBound; the fetch and every
     * click URL use its id number and name.
     */
    private PatientData patient;
    private DeviceHistoryAdapter adapter;
    /**
     * Eight rows, one per group id, added in initViews. Indices 0 to 7 hold groups 1, 2, 3, 4, 6,
     * 8, 9 and 10 in that order, which onNext relies on.
     */
    List<DeviceHistoryData> historyItems = new ArrayList<>();

    /**
     * Linear search for the first entry whose child name equals name, returning null when none
     * matches. name is the receiver of equals, so an entry with a null child name simply fails to
     * match instead of throwing.
     */
    private LastDeviceInfo.DataListBean findDataBean(List<LastDeviceInfo.DataListBean> dataList, String name) {
        for (int i = 0; i < dataList.size(); i++) {
            LastDeviceInfo.DataListBean bean = dataList.get(i);
            if (name.equals(bean.getChildName())) {
                return bean;
            }
        }

        return null;
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, DeviceHistoryActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_history;
    }

    @Override
    protected void redirectIfBound() {
        super.redirectIfBound();

        // Reads the patient saved by NewDeviceHomeActivity.loadPatients; with none saved, the
        // screen closes.
        patient = AppConfig.getInstance().getLastPatientData();
        if (patient == null) {
            finish();
        }
    }

    @Override
    protected void initData() {
        // Shows the eight rows with their initial content straight away. adapter is created in
        // initViews, so that method must already have run.
        adapter.setNewData(historyItems);

        // bindUntilEvent(DESTROY) disposes the subscription when the screen is destroyed, so a
        // late response does not update the rows of a dead activity.
        RemoteApi.getLastDevices(patient.getIdNo(), patient.getPatientName())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<List<LastDeviceInfo>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<LastDeviceInfo> infoList) {
                        // Each LastDeviceInfo is one group. Content is built as value, unit and
                        // time separated by spaces. A group id with no branch here, such as 5 or
                        // 7, is ignored.
                        for (int i = 0; i < infoList.size(); i++) {
                            LastDeviceInfo info = infoList.get(i);
                            List<LastDeviceInfo.DataListBean> dataList = info.getDataList();

                            // A group with no entries is skipped, so its row keeps its earlier
                            // text.
                            if (dataList == null || dataList.size() <= 0) { //空数据，不显示
                                continue;
                            }

                            // Group 1 uses only the first entry, whatever its child name. For
                            // example, value 98, unit % and time 08:30 give "98% 08:30".
                            if (info.getGroupId() == 1) {
                                //血氧
                                String content = dataList.get(0).getValue() + dataList.get(0).getUnit();
                                content += " " + info.getTime();
                                // Row index 0 belongs to group 1; each branch below writes its own
                                // fixed index.
                                historyItems.get(0).setContent(content);
                            } else if (info.getGroupId() == 2) {
                                //血糖
                                StringBuilder content = new StringBuilder();
                                // The period entry and the reading are looked up by child name,
                                // and either one is left out when missing. For example, period A,
                                // value 5.6, unit mmol/L and time 08:30 give "A 5.6mmol/L 08:30".
                                if (dataList != null && dataList.size() > 0) {
                                    LastDeviceInfo.DataListBean type = findDataBean(dataList, "时间段");
                                    LastDeviceInfo.DataListBean sugar = findDataBean(dataList, "血糖");
                                    if (type != null) {
                                        content.append(type.getValue()).append(" ");
                                    }

                                    if (sugar != null) {
                                        content.append(sugar.getValue()).append(sugar.getUnit()).append(" ");
                                    }
                                }

                                // Time is appended only when non-empty, so a group with no matched
                                // entries and no time ends up as an empty string.
                                if (!TextUtils.isEmpty(info.getTime())) {
                                    content.append(info.getTime());
                                }

                                historyItems.get(1).setContent(content.toString());
                            } else if (info.getGroupId() == 3) {
                                // 体重体脂
                                StringBuilder content = new StringBuilder();
                                if (dataList != null && dataList.size() > 0) {
                                    LastDeviceInfo.DataListBean weight = findDataBean(dataList, "体重");
                                    if (weight != null) {
                                        content.append(weight.getValue()).append(weight.getUnit()).append(" ");
                                    }
                                }
                                if (!TextUtils.isEmpty(info.getTime())) {
                                    content.append(info.getTime());
                                }
                                historyItems.get(2).setContent(content.toString());
                            } else if (info.getGroupId() == 4) {
                                // 血压
                                StringBuilder content = new StringBuilder();
                                if (dataList != null && dataList.size() > 0) {
                                    LastDeviceInfo.DataListBean sbp = findDataBean(dataList, "收缩压(SBP)");
                                    LastDeviceInfo.DataListBean dbp = findDataBean(dataList, "舒张压(DBP)");
                                    LastDeviceInfo.DataListBean hr = findDataBean(dataList, "心率");
                                    // Pressure is written only when both the systolic and the
                                    // diastolic entries exist, and the systolic unit follows the
                                    // pair. For example, 120 and 80 with unit mmHg give
                                    // "120/80mmHg "; then heart rate 72 with unit bpm adds "72bpm
                                    // ".
                                    if (sbp != null && dbp != null) {
                                        content.append(sbp.getValue()).append("/").append(dbp.getValue())
                                                .append(sbp.getUnit()).append(" ");
                                    }
                                    if (hr != null) {
                                        content.append(hr.getValue()).append(hr.getUnit()).append(" ");
                                    }
                                }
                                if (!TextUtils.isEmpty(info.getTime())) {
                                    content.append(info.getTime());
                                }
                                historyItems.get(3).setContent(content.toString());
                            } else if (info.getGroupId() == 6) {
                                // 体温
                                StringBuilder content = new StringBuilder();
                                if (dataList != null && dataList.size() > 0) {
                                    LastDeviceInfo.DataListBean temperature = findDataBean(dataList, "口温");
                                    if (temperature != null) {
                                        // The unit is fixed to ℃ here instead of being taken from
                                        // the entry.
                                        content.append(temperature.getValue()).append("℃").append(" ");
                                    }
                                }
                                if (!TextUtils.isEmpty(info.getTime())) {
                                    content.append(info.getTime());
                                }
                                historyItems.get(4).setContent(content.toString());
                            } else if (info.getGroupId() == 8) {
                                //胎心
                                StringBuilder content = new StringBuilder();
                                if (dataList != null && dataList.size() > 0) {
                                    // Takes the first entry whatever its child name.
                                    LastDeviceInfo.DataListBean fhr = dataList.get(0);
                                    if (fhr != null) {
                                        // The unit is dropped when it is empty or the literal text
                                        // "null", so value 140 with unit "null" gives "140 "
                                        // rather than "140null ".
                                        if (!TextUtils.isEmpty(fhr.getUnit()) && !"null".equals(fhr.getUnit())) {
                                            content.append(fhr.getValue()).append(fhr.getUnit()).append(" ");
                                        } else {
                                            content.append(fhr.getValue()).append(" ");
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(info.getTime())) {
                                    content.append(info.getTime());
                                }
                                historyItems.get(5).setContent(content.toString());
                            } else if (info.getGroupId() == 9) {
                                //尿检
                                StringBuilder content = new StringBuilder();
                                if (dataList != null && dataList.size() > 0) {
                                    // Only the value of the result entry is shown, with no unit.
                                    LastDeviceInfo.DataListBean utResult = findDataBean(dataList, "参考结果");
                                    if (utResult != null) {
                                        content.append(utResult.getValue()).append(" ");
                                    }
                                }

                                if (!TextUtils.isEmpty(info.getTime())) {
                                    content.append(info.getTime());
                                }
                                historyItems.get(6).setContent(content.toString());
                            } else if (info.getGroupId() == 10) {
                                //心电
                                StringBuilder content = new StringBuilder();
                                if (dataList != null && dataList.size() > 0) {
                                    LastDeviceInfo.DataListBean hr = findDataBean(dataList, "平均心率");
                                    LastDeviceInfo.DataListBean state = findDataBean(dataList, "报告单状态");
                                    if (hr != null) {
                                        // Average heart rate gets a fixed bpm suffix; the
                                        // report-state value follows without a unit.
                                        content.append(hr.getValue()).append("bpm").append(" ");
                                    }
                                    if (state != null) {
                                        content.append(state.getValue()).append(" ");
                                    }
                                }
                                if (!TextUtils.isEmpty(info.getTime())) {
                                    content.append(info.getTime());
                                }
                                historyItems.get(7).setContent(content.toString());
                            }
                        }

                        // One refresh after every group has been written covers all the changed
                        // rows.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // On failure the rows keep the content they already had, and nothing is
                        // shown to the user.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void initViews() {
        setTitle("历史数据");
        setAppBarStyle(4);

        // The adapter exists before the rows are added; it receives the list in initData.
        adapter = new DeviceHistoryAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);

        // Row order here fixes the indices that onNext writes to, with group 1 at 0 through group
        // 10 at 7. Add or move a row only together with those indices.
        historyItems.add(new DeviceHistoryData(1, "血氧", R.mipmap.icon_history_oximeter));
        historyItems.add(new DeviceHistoryData(2, "血糖", R.mipmap.icon_history_glucose));
        historyItems.add(new DeviceHistoryData(3, "体重体脂", R.mipmap.icon_history_weight));
        historyItems.add(new DeviceHistoryData(4, "血压", R.mipmap.icon_history_totometer));
        historyItems.add(new DeviceHistoryData(6, "体温", R.mipmap.icon_history_temperature));
        historyItems.add(new DeviceHistoryData(8, "胎心", R.mipmap.icon_history_fetalheart));
        historyItems.add(new DeviceHistoryData(9, "尿检", R.mipmap.icon_history_urinalysis));
        historyItems.add(new DeviceHistoryData(10, "心电", R.mipmap.icon_history_electrocard));

        // Click handling switches on the row's group id, not its position. Groups 1, 2, 3, 4 and 6
        // take a base URL from the current UrlConfig device settings and add the patient's id
        // number, name and the group id as text. Groups 8, 9 and 10 have UrlUtils build the whole
        // URL from the same three values. Every URL then gets the android.deviceHistory spm
        // parameter and opens in BroswerActivity.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            switch (historyItems.get(position).getGroupId()) {
                case 1:
                    String oxyUrl = UrlConfig.current().getDeviceBean().getStatisticsOxy();
                    oxyUrl = UrlUtils.appendIdentityParams(oxyUrl, patient.getIdNo(), patient.getPatientName(), "1");
                    oxyUrl = UrlUtils.appendSpmParam(oxyUrl, "android.deviceHistory");
                    BroswerActivity.launch(DeviceHistoryActivity.this, oxyUrl);
                    break;
                case 2:
                    String glucoseUrl = UrlConfig.current().getDeviceBean().getStatisticsBs();
                    glucoseUrl = UrlUtils.appendIdentityParams(glucoseUrl, patient.getIdNo(), patient.getPatientName(), "2");
                    glucoseUrl = UrlUtils.appendSpmParam(glucoseUrl, "android.deviceHistory");
                    BroswerActivity.launch(DeviceHistoryActivity.this, glucoseUrl);
                    break;
                case 3:
                    String weightUrl = UrlConfig.current().getDeviceBean().getStatisticsWf();
                    weightUrl = UrlUtils.appendIdentityParams(weightUrl, patient.getIdNo(), patient.getPatientName(), "3");
                    weightUrl = UrlUtils.appendSpmParam(weightUrl, "android.deviceHistory");
                    BroswerActivity.launch(DeviceHistoryActivity.this, weightUrl);
                    break;
                case 4:
                    String bpUrl = UrlConfig.current().getDeviceBean().getStatisticsBp();
                    bpUrl = UrlUtils.appendIdentityParams(bpUrl, patient.getIdNo(), patient.getPatientName(), "4");
                    bpUrl = UrlUtils.appendSpmParam(bpUrl, "android.deviceHistory");
                    BroswerActivity.launch(DeviceHistoryActivity.this, bpUrl);
                    break;
                case 6:
                    String temperatureUrl = UrlConfig.current().getDeviceBean().getStatisticsOt();
                    temperatureUrl = UrlUtils.appendIdentityParams(temperatureUrl, patient.getIdNo(), patient.getPatientName(), "6");
                    temperatureUrl = UrlUtils.appendSpmParam(temperatureUrl, "android.deviceHistory");
                    BroswerActivity.launch(DeviceHistoryActivity.this, temperatureUrl);
                    break;
                case 8:
                    String fhrUrl = UrlUtils.buildFhStatisticsUrl(patient.getIdNo(), patient.getPatientName(), "8");
                    fhrUrl = UrlUtils.appendSpmParam(fhrUrl, "android.deviceHistory");
                    BroswerActivity.launch(DeviceHistoryActivity.this, fhrUrl);
                    break;
                case 9:
                    String urlHtml = UrlUtils.buildUtStatisticsUrl(patient.getIdNo(), patient.getPatientName(), "9");
                    urlHtml = UrlUtils.appendSpmParam(urlHtml, "android.deviceHistory");
                    BroswerActivity.launch(DeviceHistoryActivity.this, urlHtml);
                    break;
                case 10:
                    String ecgUrl = UrlUtils.buildBsListUrl(patient.getIdNo(), patient.getPatientName(), "10");
                    ecgUrl = UrlUtils.appendSpmParam(ecgUrl, "android.deviceHistory");
                    BroswerActivity.launch(DeviceHistoryActivity.this, ecgUrl);
                    break;
                // Any other group id does nothing.
                default:
                    break;
            }
        });
    }
}
