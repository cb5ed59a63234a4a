/*
 * A small drop-down menu with two entries: scan a QR code, and switch version. The scan entry
 * checks the camera permission and, when it is missing, shows a PermissionIntroPopup under the
 * toolbar while RxPermissions asks the system. HintPrefs records the outcome, so the intro popup
 * can be skipped after a permanent denial. Like PermissionIntroPopup, it dims the activity window
 * while shown and restores it on dismiss.
 */
package com.melmebex.huiyi.common.widget.bubbleview;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.umeng.MobileAgentUtils;
import com.melmebex.huiyi.common.widget.HintPrefs;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.util.DialogUtils;
import com.melmebex.huiyi.home.ui.activity.SelectVersionActivity;
import com.melmebex.huiyi.zxing.in.CaptureActivity;

public class ScanPopupWindow extends PopupWindow {
    /**
     * Request code passed to CaptureActivity.launch, so the host activity can tell the scan result
     * apart in its result callback.
     */
    private static final int REQUEST_CODE_SCAN = 30000;
    private Activity activity;
    /**
     * Kept as a field so the permission callback can dismiss the same intro popup it created.
     */
    PermissionIntroPopup permissionPopup;

    public ScanPopupWindow(Activity activity) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        //设置背景
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置点击弹窗外隐藏自身
        setOutsideTouchable(true);
        setFocusable(true);
        //设置layout
        View contentView = LayoutInflater.from(HuiyiApplication.getInstance()).inflate(R.layout.pop_window_home, null);
        this.setContentView(contentView);
        //设置动画
        this.setAnimationStyle(R.style.pop_add);
        //"扫一扫" 点击事件
        contentView.findViewById(R.id.ll_sao).setOnClickListener(v -> {
            // The menu closes before the permission check, so the intro popup and any dialogs are
            // not stacked on top of it.
            MobileAgentUtils.onEvent(activity, "ScanQR", null);
            this.dismiss();
            checkCameraPermissionAndScan();
        });

        View changeVersionView = contentView.findViewById(R.id.ll_change_version);
        // Records an analytics event, opens SelectVersionActivity with false, then closes the
        // menu.
        changeVersionView.setOnClickListener(v -> {
            MobileAgentUtils.onEvent(activity, "SwitchVersion_1", null);
            SelectVersionActivity.Companion.launch(activity, false);
            this.dismiss();
        });
        // The switch-version entry is visible only when the configured union id equals the string
        // "29". For any other id it is removed from the layout.
        if (AppConfig.getInstance().getUnionId().equals("29")) {
            changeVersionView.setVisibility(View.VISIBLE);
        } else {
            changeVersionView.setVisibility(View.GONE);
        }
    }

    /**
     * When the camera permission is already granted, the scanner opens at once. Otherwise the
     * request is made through RxPermissions, which needs the activity to be a FragmentActivity
     * because of the cast below.
     */
    private void checkCameraPermissionAndScan() {
        if (ContextCompat.checkSelfPermission(activity.getApplication(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // The intro popup is created on every check, but it is shown only when the stored flag
            // allows it.
            permissionPopup = new PermissionIntroPopup(activity, "相机权限使用说明", "为确保你使用扫一扫等服务，" +
                    "慧医需要申请你的相机权限，允许后，你可以随时通过手机系统设置对授权进行管理");

            // The flag defaults to true, so the explanation appears on the first request. It is
            // hidden only after a denial with "never ask again" has stored false.
            if (HintPrefs.getHintPrefs(activity).getBoolean(HintPrefs.CLICKED_CAMERA_PERMISSION, true)) {
                permissionPopup.showAsDropDown(activity.findViewById(R.id.id_tool_bar), 0, 0);
            }
            // requestEach emits one result for the camera permission, and that result picks which
            // branch below runs.
            new RxPermissions((FragmentActivity) activity).requestEach(Manifest.permission.CAMERA)
                    .subscribe(permission -> {
                        // Granted: the scanner opens and the flag is set back to true.
                        if (permission.granted) {
                            CaptureActivity.launch(activity, REQUEST_CODE_SCAN);
                            HintPrefs.getHintPrefs(activity).putBoolean(HintPrefs.CLICKED_CAMERA_PERMISSION, true);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中「不再询问」（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            String message = "开启摄像头权限才可以扫码，请前往“设置-应用管理”，允许慧医使用";
                            // Both denial branches show the same open-settings dialog. They differ
                            // only in the stored flag.
                            DialogUtils.showOpenSettingsDialog(activity, "开启摄像头权限", message);
                            HintPrefs.getHintPrefs(activity).putBoolean(HintPrefs.CLICKED_CAMERA_PERMISSION, true);

                        } else {
                            // 用户拒绝了该权限，并且选中「不再询问」
                            String message = "开启摄像头权限才可以扫码，请前往“设置-应用管理”，允许慧医使用";
                            DialogUtils.showOpenSettingsDialog(activity, "开启摄像头权限", message);
                            // Storing false hides the intro popup on later attempts, because the
                            // system will not show its own permission prompt again.
                            HintPrefs.getHintPrefs(activity).putBoolean(HintPrefs.CLICKED_CAMERA_PERMISSION, false);

                        }
                        // Once the system request has resolved, the intro popup is closed if it
                        // was shown.
                        if (permissionPopup.isShowing()) {
                            permissionPopup.dismiss();
                        }
                    });

        } else {
            CaptureActivity.launch(activity, REQUEST_CODE_SCAN);
        }
    }

    /**
     * Restores the activity window to full opacity unless the activity is finishing, then closes
     * the menu.
     */
    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing()) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.alpha = 1f;
            window.setAttributes(layoutParams);
        }
        super.dismiss();
    }

    /**
     * Dims the activity window to half opacity while the menu is shown below the anchor.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (activity != null && !activity.isFinishing()) {
            Window window = activity.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.alpha = 0.5f;
            window.setAttributes(layoutParams);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
