/*
 * Lets the user pick a patient for a scanned self-service session, then confirms or cancels that
 * session on the server. It starts from the router's unionId and uuid extras, or from a QR result
 * returned by CaptureActivity, and loads the patients for that pair into ScannerView.
 * ScannerView's callback action codes drive confirm, cancel, rescan and close. unionId, uuid and
 * corpName are shared across these steps: a new scan replaces the first two and reloads, and
 * corpName from the last successful load fills the success notice. A user-data event marks the
 * page for a single reload on the next resume.
 */
package com.melmebex.huiyi.scanner.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import com.github.mzule.activityrouter.annotation.Router;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.scanner.entity.ScanData;
import com.melmebex.huiyi.scanner.ui.adapter.PatientsAdapter;
import com.melmebex.huiyi.scanner.widget.ScannerView;
import com.melmebex.huiyi.zxing.in.CaptureActivity;
import com.ralvolin.android.utils.NetworkUtils;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.network.exception.ApiException;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The router hands over unionId, uuid and animationType as string extras, and initView reads them
 * back under the same keys.
 */
@Router(value = "serviceMachineLogin", stringParams = {"unionId", "uuid", "animationType"})
public class ScanActivity extends AppBarActivity {
    // The first %s takes the patient name and the second takes the corp name. confirmPatient
    // substitutes "" for either one when it is empty.
    public static final String NOTICE = "%s,请在%s医疗自助服务系统完成后续操作";

    @BindView(R.id.activity_scan)
    ScannerView mScanner;

    private PatientsAdapter patientsAdapter;
    private String unionId;
    private String uuid;
    private String animationType;
    private String corpName;
    private boolean reloadOnResume;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }

    @Override
    protected void playExitAnimation() {
        // Without an animationType extra, no exit transition is applied here.
        if (animationType != null) {
            UiUtils.applyTransition(animationType, this);
        }
    }

    @Override
    protected void initData() {
        loadPatients();
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();

        unionId = intent.getStringExtra("unionId");
        // An empty or missing extra falls back to the app's stored union id. uuid has no fallback
        // and may stay null.
        if (TextUtils.isEmpty(unionId)) {
            unionId = AppConfig.getInstance().getUnionIdOrDefault();
        }
        uuid = intent.getStringExtra("uuid");
        animationType = intent.getStringExtra("animationType");
        mToolbar.setRightVisible(View.INVISIBLE);
        mToolbar.setLeftTextVisible(View.GONE);
        mToolbar.setLeftIcon(R.mipmap.exit);
        mToolbar.setBackgroundResource(R.color.white);
        setTitle(getString(R.string.scan_title));
        patientsAdapter = new PatientsAdapter();
        mScanner.setAdapter(patientsAdapter);
        // Action 0 confirms the checked patient, 1 cancels the session, 2 rescans after the camera
        // permission check, and 3 closes the page. Any other value does nothing.
        mScanner.setCallBack(action -> {
            if (action == 0) {
                confirmPatient(patientsAdapter.getCheckedPatient());
            } else if (action == 1) {
                cancelScan();
            } else if (action == 2) {
                checkCameraPermission();
            } else if (action == 3) {
                closePage();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and results without data are dropped before the request code is
        // checked.
        if (resultCode != RESULT_OK || data == null) return;
        // 1536 must match the request code passed to CaptureActivity.launch below.
        if (requestCode == 1536) {
            // 扫描结果回调，解析二维码参数后重新加载
            String result = data.getStringExtra("scan_result");

            // Uri.parse throws on a null result, and getQueryParameter throws
            // UnsupportedOperationException on an opaque URI. Both land in the catch and are shown
            // as an invalid scan.
            try {
                Uri uri = Uri.parse(result);
                unionId = uri.getQueryParameter("unionId");
                if (TextUtils.isEmpty(unionId)) {
                    unionId = AppConfig.getInstance().getUnionIdOrDefault();
                }
                // Unlike unionId, a missing uuid query parameter leaves uuid null for the reload.
                uuid = uri.getQueryParameter("uuid");
                loadPatients();
            } catch (Exception e) {
                e.printStackTrace();
                mScanner.showInvalidWithMessage(e.getMessage());
            }
        }
    }


    private void checkCameraPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        CaptureActivity.launch(ScanActivity.this, 1536);
                    } else {
                        // Oups permission denied
                        Toast.makeText(this, "您取消相机权限，但可以重新设置哦", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    // 扫码取消
    private void cancelScan() {
        // The page finishes only after the server accepts the cancel. On error a toast shows and
        // the page stays open.
        RemoteApi.cancelScan(uuid)
                .subscribe(result -> finish(),
                        e -> Toast.makeText(ScanActivity.this, e.getMessage(),
                                Toast.LENGTH_SHORT).show());
    }

    // 确认选项
    private void confirmPatient(ScanData.PatientListBean patient) {
        if (patient == null) {
            Toast.makeText(ScanActivity.this, "请选择就诊人", Toast.LENGTH_SHORT).show();
            return;
        }

        RemoteApi.saveScanChoosePatient(patient.getId(), unionId, uuid)
                .subscribe(result -> {
                            String patientName = patient.getPatientName();
                            // For example, patient name "A" with corpName "B" gives
                            // "A,请在B医疗自助服务系统完成后续操作".
                            mScanner.showCheckSuccess(String.format(NOTICE,
                                    TextUtils.isEmpty(patientName) ? "" : patientName,
                                    TextUtils.isEmpty(corpName) ? "" : corpName));
                        },
                        e -> mScanner.showNetworkError());
    }

    private void closePage() {
        finish();
    }

    private void loadPatients() {
        // The scanning state is shown before the request, so every reload, including one after a
        // rescan, replaces the earlier result view.
        mScanner.showScanning();
        RemoteApi.getPatientListByScan(unionId, uuid)
                .subscribe(result -> {
                    // A null result and an empty patient list both count as a failed check and
                    // leave corpName unchanged.
                    if (result == null) {
                        mScanner.showCheckFail();
                        return;
                    }
                    List<ScanData.PatientListBean> patientList = result.getPatientList();
                    if (patientList == null || patientList.isEmpty()) {
                        mScanner.showCheckFail();
                        return;
                    }
                    corpName = result.getCorpName();
                    mScanner.showPatients();
                    patientsAdapter.setNewData(patientList);
                }, e -> {
                    // A 202 code opens the login screen, 209 shows the plain invalid state, and
                    // other codes show the server's message. Errors that aren't ApiException show
                    // their message only while a network is connected, and otherwise show a fixed
                    // prompt to check the network and scan again.
                    if (e instanceof ApiException) {
                        // 未登陆
                        if (((ApiException) e).getErrorCode() == 202) {
                            LoginWayActivity.Companion.launch(ScanActivity.this, "right-in");
                        } else if (((ApiException) e).getErrorCode() == 209) {
                            mScanner.showInvalid();
                        } else {
                            mScanner.showInvalidWithMessage(e.getMessage());
                        }
                    } else {
                        mScanner.showInvalidWithMessage(NetworkUtils.isNetworkConnected(ScanActivity.this) ?
                                e.getMessage() : "网络出错，请检查网络设置后重新扫码验证");
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the time spent on this page, measured from the inherited resumeTime, on every
        // pause.
        SpmReports.timedReport()
                .setPageId("android.scan")
                .setStartTime(resumeTime)
                .send();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared right after the reload starts, so one user-data change causes
        // exactly one reload.
        if (reloadOnResume) {
            loadPatients();
            reloadOnResume = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDataChanged(EventMessages.TagArrayHolder holder) {
        // Only the "token" and "phoneNumber" tags mark the page for reload.
        if (holder.contains("token") || holder.contains("phoneNumber")) {
            reloadOnResume = true;
        }
    }
}
