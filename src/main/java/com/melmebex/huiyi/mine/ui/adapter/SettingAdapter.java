/*
 * Feeds a RecyclerView with a settings list: one row per MineItem, followed by a single footer
 * that is present even when no items are set. Item rows either clear the web cache directly or go
 * through handleItemClick, which sends the user to sign in first when an item needs it. The footer
 * holds fixed account actions, version labels, an update check, a Wi-Fi update switch and a
 * password-gated hidden panel. Both holders are inner classes that read the adapter's activity and
 * items fields. The footer re-reads sign-in state on each bind, so rebinding it after a login or
 * logout updates which account actions appear.
 */
package com.melmebex.huiyi.mine.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.input.LogoutHelper;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.jsbrige.BridgeWebView;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.util.WebCacheCleaner;
import com.melmebex.huiyi.home.ui.activity.UpdateActivity;
import com.melmebex.huiyi.location.ui.activity.LocationActivity;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.login.ui.activity.verifyphone.VerifyPhoneActivity;
import com.melmebex.huiyi.mine.entity.MineItem;
import com.melmebex.huiyi.mine.resetphonenumber1.view.ResetPhoneNum1Activity;
import com.melmebex.huiyi.mine.ui.activity.SettingActivity;
import com.melmebex.huiyi.mine.ui.activity.TestH5Activity;
import com.melmebex.huiyi.mine.ui.activity.setting.CancellationAccountActivtiy;
import com.melmebex.huiyi.mine.ui.activity.setting.ChangeRouteURLActivity;
import com.melmebex.huiyi.mine.ui.activity.setting.PushSetingActivity;
import com.melmebex.huiyi.mine.ui.activity.setting.SecurityCenterActivity;
import com.ralvolin.android.utils.ToastUtils;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.widget.RemoteImageView;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter {

    /**
     * Null until setItems is called; getItemCount and getItemViewType treat null as no rows, which
     * leaves only the footer.
     */
    List<MineItem> items;
    /**
     * Serves as the context for every screen launch, dialog and toast started from either holder.
     */
    Activity activity;
    /**
     * The password-check reply is read from its RESPONSE_KEY entry and compared with
     * SUCCESS_VALUE.
     */
    public static final String SUCCESS_VALUE = "success";
    public static final String FAIL_VALUE = "fail";
    public static final String RESPONSE_KEY = "response";
    /**
     * Passed unchanged to SecurityCenterActivity.startForResult.
     */
    private int securityMode = 1;

    public SettingAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does nothing for an item whose URL is null or empty. If the item needs login and nobody is
     * signed in, the login screen opens with the bottom-in style, and the item's target is not
     * opened. Otherwise the URL, tagged with the android.setting spm value, is opened through the
     * router.
     */
    private void handleItemClick(Activity activity, MineItem item) {
        String uri = item.getUrl();
        if (TextUtils.isEmpty(uri)) return;
        if (item.isNeedLogin() && !UserManager.getInstance().isLoggedIn())
            LoginWayActivity.Companion.launch(activity, "bottom-in");
        else {
            Routers.open(activity, UrlUtils.appendSpmParam(uri, "android.setting"));
        }
    }

    /**
     * Keeps the caller's list itself, not a copy. The count, the view type and every bind read it
     * live, so the RecyclerView must be told about any change to its size.
     */
    public void setItems(List<MineItem> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Adds one position for the footer. Four items give a count of five, and null items give
        // one, so the footer is always shown.
        return items != null ? items.size() + 1 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the item count are rows (type 0). The last position, or every position
        // when items is null, is the footer (type 1). With four items, positions 0 to 3 give 0 and
        // position 4 gives 1.
        if (items != null && position < items.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than the view type. This matches because
        // onCreateViewHolder makes a MimeViewHolder only for type 0. The footer is refreshed on
        // every bind because sign-in state may have changed.
        if (holder instanceof MimeViewHolder) {
            ((MimeViewHolder) holder).bind(position);
        } else {
            ((FooterHolder) holder).refreshData();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching (false) because RecyclerView adds the item view itself. Any
        // type other than 0 gets the footer layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_stting, parent, false);
            return new MimeViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_mine, parent, false);
            return new FooterHolder(view);
        }
    }

    /**
     * Footer row that acts as its own click listener for every action view and dispatches on the
     * view id in onClick.
     */
    public class FooterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.reset_phone_num)
        RelativeLayout resetPhoneNum;
        @BindView(R.id.setting)
        LinearLayout setting;
        @BindView(R.id.windvane_test_page)
        LinearLayout windvaneTestPage;
        @BindView(R.id.login)
        LinearLayout login;
        @BindView(R.id.register)
        LinearLayout register;
        @BindView(R.id.reset_password)
        LinearLayout resetPassword;
        @BindView(R.id.area_hospital_home)
        LinearLayout areaHospitalHome;
        @BindView(R.id.see_cookie)
        LinearLayout seeCooke;
        @BindView(R.id.see_ua)
        LinearLayout seeUa;
        @BindView(R.id.test_post)
        LinearLayout testpost;
        @BindView(R.id.fl_h5_version)
        FrameLayout h5VersionSetting;
        @BindView(R.id.fl_h5_version_textview)
        TextView h5Version;
        @BindView(R.id.secret)
        LinearLayout secret;
        @BindView(R.id.login_out)
        TextView loginOutBtn;
        @BindView(R.id.android_version_int_textview)
        TextView android_version;
        @BindView(R.id.fl_android_version)
        FrameLayout layoutAndroidVersion;
        @BindView(R.id.fl_check_update)
        FrameLayout layoutCheckUpdate;
        @BindView(R.id.sp_wifi_update)
        SwitchCompat switchCompat;
        @BindView(R.id.fl_cancellation_num)
        RelativeLayout cancellationNum;
        @BindView(R.id.fl_uat_route_change)
        FrameLayout layoutChangeRouteUrl;
        @BindView(R.id.layout_h5)
        FrameLayout layoutH5;
        @BindView(R.id.push_notification)
        RelativeLayout pushNotification;
        @BindView(R.id.rl_account_security_center)
        RelativeLayout accountSecurityCenter;

        /**
         * Counts taps on the H5 version label. It is only ever incremented, so once it reaches
         * three, every later tap opens the password dialog.
         */
        private int clickCount = 0;
        final SettingAdapter settingAdapter = SettingAdapter.this;

        public FooterHolder(View itemView) {
            super(itemView);
            // Must run before the listeners below, because this call fills the bound fields.
            // ButterKnife finds the binding class named after this holder.
            ButterKnife.bind(this, itemView);
            // loginOutBtn is not in this list; refreshData wires it through the click report, with
            // this holder as the listener.
            resetPhoneNum.setOnClickListener(this);
            setting.setOnClickListener(this);
            windvaneTestPage.setOnClickListener(this);
            login.setOnClickListener(this);
            register.setOnClickListener(this);
            resetPassword.setOnClickListener(this);
            areaHospitalHome.setOnClickListener(this);
            seeCooke.setOnClickListener(this);
            seeUa.setOnClickListener(this);
            testpost.setOnClickListener(this);
            h5Version.setOnClickListener(this);
            h5VersionSetting.setOnClickListener(this);
            layoutAndroidVersion.setOnClickListener(this);
            cancellationNum.setOnClickListener(this);
            layoutCheckUpdate.setOnClickListener(this);
            pushNotification.setOnClickListener(this);
            accountSecurityCenter.setOnClickListener(this);
            layoutH5.setOnClickListener(this);
            layoutChangeRouteUrl.setOnClickListener(this);
            // The switch state is set before its listener is attached, so this initial sync does
            // not write the same value back to AppConfig.
            switchCompat.setChecked(AppConfig.getInstance().isAllowWifiUpdate());
            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AppConfig.getInstance().setAllowWifiUpdate(isChecked);
                }
            });
        }

        /**
         * Asks the server for update info, then shows the update screen or a "latest version"
         * toast. An error is printed and shows a short notice.
         */
        private void checkUpdate(final Activity activity) {
            RemoteApi.getUpdateInfo().subscribe(bean -> {
                if (bean.isUpdate()) {
                    UpdateActivity.lauch(activity, bean);
                } else {
                    ToastUtils.showCenteredText(activity, "当前已经是最新版本");
                }
            }, throwable -> {
                throwable.printStackTrace();
                ToastUtils.showCenteredText(activity, "检查更新失败");
            });
        }

        /**
         * Acts only when the field's text is non-null. It stores the entry as the H5 version,
         * relabels from getH5VersionOrDefault rather than from the raw entry, and closes the
         * dialog that called it.
         */
        private void saveH5Version(EditText et, DialogInterface dialog, int which) {
            if (et.getText() != null) {
                AppConfig.getInstance().setH5Version(et.getText().toString());
                h5Version.setText("H5 " + AppConfig.getInstance().getH5VersionOrDefault());
                dialog.dismiss();
            }
        }

        /**
         * Runs on every bind. It reloads both version labels and shows the logout button, security
         * center, phone number change and account cancellation only for a signed-in user.
         */
        void refreshData() {
            android_version.setText(UrlUtils.getAppVersionName(activity));
            h5Version.setText("H5 " + AppConfig.getInstance().getH5VersionOrDefault());
            if (UserManager.getInstance().isLoggedIn()) {
                resetPhoneNum.setVisibility(View.VISIBLE);
                loginOutBtn.setVisibility(View.VISIBLE);
                cancellationNum.setVisibility(View.VISIBLE);
                accountSecurityCenter.setVisibility(View.VISIBLE);
                // Only signed-in users get the logout click. Each click is reported under the
                // android.setting.logout.1 event and then passed to this holder's onClick.
                SpmReports.clickReport()
                        .event("android.setting.logout.1")
                        .listener(this)
                        .bindTo(loginOutBtn);
            } else {
                resetPhoneNum.setVisibility(View.GONE);
                loginOutBtn.setVisibility(View.GONE);
                cancellationNum.setVisibility(View.GONE);
                accountSecurityCenter.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The location screen check comes before the fast-click guard below, so a quick double
            // tap on the Android version row reaches it before the guard can return.
            if (id == R.id.fl_android_version && UiUtils.isFastDoubleClick())
                LocationActivity.launch(v.getContext());
            // Rapid taps are dropped for every view except the H5 version label, so quick repeated
            // taps on the label still count toward the password prompt.
            if (UiUtils.isFastClick() && R.id.fl_h5_version_textview != v.getId()) {
                return;
            }
            // The H5 test row has no case in the switch below and is handled here, after passing
            // the guard above.
            if (v.getId() == R.id.layout_h5) {
                TestH5Activity.Companion.launch(activity);
            }
            switch (v.getId()) {
                case R.id.reset_phone_num:
                    ResetPhoneNum1Activity.launch(activity);
                    break;
                case R.id.setting:
                    SettingActivity.launch(activity);
                    break;
                case R.id.windvane_test_page:
                    BroswerActivity.launch(activity, UrlUtils.appendSpmParam(UrlUtils.appendUnionIdIfMissing(UrlConfig.current().getOtherBean().getWindvaneTest()), "android.setting"));
                    break;
                case R.id.login:
                    LoginWayActivity.Companion.launch(activity, "bottom-in");
                    break;
                case R.id.register:
                    // Register and reset password open the same phone-verify screen, differing
                    // only in the second argument.
                    VerifyPhoneActivity.Companion.start(activity, 10, 103);
                    break;
                case R.id.reset_password:
                    VerifyPhoneActivity.Companion.start(activity, 20, 103);
                    break;
                case R.id.area_hospital_home:
                    String indexArea = UrlConfig.current().getOtherBean().getIndexArea();
                    BroswerActivity.launch(activity, UrlUtils.appendSpmParam(UrlUtils.appendUnionIdIfMissing(indexArea), "android.setting"));
                    break;
                case R.id.see_cookie:
                    String cookies = BridgeWebView.getCookies();
                    new CustomDialog.Builder(activity).setTitle("查看cookie")
                            .setMessage(cookies)
                            .setPositiveButton("确定", (dialog, which) -> dialog.dismiss())
                            .create()
                            .show();
                    break;
                case R.id.see_ua:
                    ToastUtils.showShortTextAlias(activity, "亲,这不是WebView哦~");
                    break;
                case R.id.test_post:
                    BroswerActivity.launch(activity, UrlUtils.appendSpmParam("http://daily.testhost.example/tms/fb/form-test.php", "android.setting"));
                    break;
                case R.id.login_out:
                    try {
                        // The confirm button starts logout with a DismissFinishCallback that holds
                        // this holder and the dialog; the cancel button only closes the dialog.
                        // Building and showing the dialog are wrapped, so an exception there is
                        // printed and the click ends normally.
                        final CustomDialog dialog = new CustomDialog.Builder(activity).setTitle("确认").setMessage("您确定退出登录？").setPositiveButton("是", (dialog1, which) -> LogoutHelper.logoutWithCallback(true, new DismissFinishCallback(this, dialog1))).setNegativeButton("否", (dialog1, which) -> dialog1.dismiss()).create();
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.fl_check_update:
                    checkUpdate(activity);
                    break;
                case R.id.fl_h5_version_textview:
                    // From the third tap on, ask for a password; the server decides whether the hidden options show.
                    if (++clickCount >= 3) {
                        // The first two taps only count. From the third tap on, each tap builds a
                        // fresh dialog with cancelable off, so only its own cancel and confirm
                        // buttons close it.
                        View containerView = View.inflate(activity, R.layout.dialog_password, null);
                        EditText passwordEt = containerView.findViewById(R.id.dialog_et);
                        AlertDialog dialog = new AlertDialog.Builder(activity).setView(containerView).setCancelable(false).create();
                        dialog.show();
                        containerView.findViewById(R.id.dialog_cancel).setOnClickListener(cancel -> dialog.dismiss());
                        // The trimmed entry is sent to the server. If the reply's response field
                        // equals SUCCESS_VALUE, the hidden panel is shown and the label's listener
                        // is removed, so no further prompts open. Any other value, or a request
                        // error, clears the field and shows a toast, and the dialog stays open.
                        containerView.findViewById(R.id.dialog_confirm).setOnClickListener(confirm -> RemoteApi.getSpecialPassword(passwordEt.getText().toString().trim()).subscribe((result) -> {
                            String response = result.get(RESPONSE_KEY).getAsString();
                            if (response.equals(SUCCESS_VALUE)) {
                                secret.setVisibility(View.VISIBLE);
                                h5Version.setOnClickListener(null);
                                dialog.dismiss();
                            } else {
                                passwordEt.setText("");
                                Toast.makeText(activity, "密码错误", Toast.LENGTH_SHORT).show();
                            }
                        }, (e) -> {
                            passwordEt.setText("");
                            Toast.makeText(activity, "服务器校验失败", Toast.LENGTH_SHORT).show();
                        }));
                    }
                    break;
                case R.id.fl_cancellation_num:
                    CancellationAccountActivtiy.launch(activity);
                    break;
                case R.id.fl_uat_route_change:
                    ChangeRouteURLActivity.lauch(activity);
                    break;
                case R.id.push_notification:
                    PushSetingActivity.Companion.launch(activity);
                    break;
                case R.id.rl_account_security_center:
                    SecurityCenterActivity.Companion.startForResult(activity, securityMode);
                    break;
                default:
            }
        }
    }


    /**
     * One settings row. The icon view is hidden for every row when the holder is created.
     */
    public class MimeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_image)
        RemoteImageView itemImage;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.summary)
        TextView summary;

        @BindView(R.id.mime_content_view_item)
        LinearLayout mimeContentViewItem;

        @BindView(R.id.divider_top)
        View dividerTop;
        @BindView(R.id.divider_bottom)
        View dividerBottom;

        public MimeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemImage.setVisibility(View.GONE);
        }

        public void bind(final int position) {
            // The position must be within items; getItemViewType ensures this for type 0 holders.
            final MineItem mineItem = items.get(position);
            title.setText(mineItem.getTitle());
            // The click is reported under android.setting.setting.<tag>; for example, a tag of
            // about gives android.setting.setting.about. The listener is rebound on each bind, so
            // a recycled holder acts for its current item.
            SpmReports.clickReport()
                    .event(String.format("android.setting.setting.%s", mineItem.getTag()))
                    .listener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (UiUtils.isFastClick()) {
                                return;
                            }

                            Context context = itemView.getContext();
                            // URLs containing clearCache are handled here instead of by the
                            // router. Results are posted to the row's view so the toast runs on
                            // the main thread, whichever thread the cleaner calls back on.
                            if (mineItem.getUrl().contains("clearCache")) {
                                try {
                                    WebCacheCleaner.clearCache(context, new WebCacheCleaner.CleanCallback() {
                                        @Override
                                        public void onSuccess() {
                                            itemView.post(() -> ToastUtils.showShortTextAlias(context, "清除缓存成功"));
                                        }

                                        @Override
                                        public void onFailure(String err) {
                                            itemView.post(() -> ToastUtils.showShortTextAlias(context, "清除缓存失败"));
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (!mineItem.getUrl().contains("resetPhoneNumber")) {
                                handleItemClick(activity, mineItem);
                            }
                        }
                    })
                    .bindTo(mimeContentViewItem);

            // Recycled holders keep their old divider state, so both branches set what each row
            // shows. Row 0 shows a full-width top divider and an indented bottom divider. Other
            // rows hide the top divider and indent the bottom one, except the last row, whose
            // bottom divider runs full width. With three items, the bottom dividers of rows 0 and
            // 1 are indented and row 2's is full width. A single item takes the row 0 branch, so
            // its bottom divider stays indented.
            if (position == 0) {
                dividerTop.setVisibility(View.VISIBLE);
                dividerBottom.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) dividerTop.getLayoutParams();
                p.leftMargin = 0;
                FrameLayout.LayoutParams p2 = (FrameLayout.LayoutParams) dividerBottom.getLayoutParams();
                p2.leftMargin = UiUtils.dimenToPx(activity, R.dimen.w30);
            } else {
                dividerTop.setVisibility(View.GONE);
                dividerBottom.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) dividerBottom.getLayoutParams();
                if (position == items.size() - 1) {
                    p.leftMargin = 0;
                } else {
                    p.leftMargin = UiUtils.dimenToPx(activity, R.dimen.w30);
                }
            }

        }
    }
}
