/*
 * Settings screen opened through the "setting" route, with rows for the security center, push
 * settings, help, about, cache clearing, version switching and logout; each row's click handler
 * starts another screen or action. The help row's items come from the last MineTest entry of the
 * current UrlConfig, filtered in loadMineItems, and the screen closes itself if that list can't be
 * used. Rows that need an account are shown or hidden by login state, and an OK result from the
 * security center also closes the screen.
 */
package com.melmebex.huiyi.mine.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.UrlConfig;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.util.WebCacheCleaner;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.common.umeng.MobileAgentUtils;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.home.ui.activity.SelectVersionActivity;
import com.melmebex.huiyi.input.LogoutHelper;
import com.melmebex.huiyi.format.MineItemFilter;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.melmebex.huiyi.mine.entity.MineItem;
import com.melmebex.huiyi.mine.entity.MineTest;
import com.ralvolin.android.utils.UiUtils;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.List;

@Router("setting")
public class LogoutActivity extends AppBarActivity {

    @BindView(R.id.fl_account_safe_center_view)
    FrameLayout accountSafeCenterView;
    @BindView(R.id.fl_push_notification_setting_view)
    FrameLayout pushNotificationSettingView;
    @BindView(R.id.fl_common_problem_view)
    FrameLayout commonProblemView;
    @BindView(R.id.fl_about_mine_view)
    FrameLayout aboutMineView;
    @BindView(R.id.rl_clean_cache_view)
    FrameLayout cleanCacheView;
    @BindView(R.id.rl_change_version)
    FrameLayout rlChangeVersion;
    @BindView(R.id.login_out)
    TextView loginOutView;
    @BindView(R.id.divide_account_safe_center)
    View divideAccountSafeCenter;

    /**
     * Set by loadMineItems from the last MineTest entry and pruned in place; only the help row's
     * handler reads it.
     */
    List<MineItem> mineItems;

    /**
     * Request code given to the security center; onActivityResult compares against it before
     * closing this screen.
     */
    private int requestCode = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_logout;
    }

    @Override
    protected void initData() {
        loadMineItems();
    }

    @Override
    protected void initView() {
        setToolbarMode(4);
        setTitle("设置");
        initClickListeners();
        updateLoginViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause reports the time on this screen since resumeTime, the resume timestamp
        // inherited from the base class.
        SpmReports.timedReport()
                .setSpm("android.setting")
                .setStartTime(resumeTime)
                .send();
    }

    /**
     * Does nothing for an item without a URL. An item that needs login while nobody is logged in
     * opens the login screen instead; otherwise its URL is routed with the "android.setting" spm
     * parameter appended.
     */
    private void openMineItem(Activity context, MineItem item) {
        String url = item.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (item.isNeedLogin() && !UserManager.getInstance().isLoggedIn()) {
                LoginWayActivity.Companion.launch(context, "bottom-in");
            } else {
                Routers.open(context, UrlUtils.appendSpmParam(url, "android.setting"));
            }
        }
    }

    private void initClickListeners() {
        accountSafeCenterView.setOnClickListener(view -> {
            // isFastClick drops rapid repeated taps so one tap starts one screen; the same guard
            // opens every handler below except the version row.
            if (UiUtils.isFastClick()) {
                return;
            } else {
                // Started for a result so that onActivityResult can close this screen when the
                // security center returns RESULT_OK.
                SecurityCenterActivity.Companion.startForResult((Activity) getContext(), requestCode);
            }

        });

        pushNotificationSettingView.setOnClickListener(view -> {
            if (UiUtils.isFastClick()) {
                return;
            } else {

                PushSetingActivity.Companion.launch((Activity) getContext());
            }
        });

        commonProblemView.setOnClickListener(view -> {
            if (UiUtils.isFastClick()) {
                return;
            } else {
                // Every item whose title matches is opened, so a title listed twice in the
                // configured column opens twice.
                for (int i = 0; i < mineItems.size(); i++) {
                    if (mineItems.get(i).getTitle().equals("常见问题")) {
                        openMineItem((Activity) getContext(), mineItems.get(i));
                    }
                }
            }
        });

        aboutMineView.setOnClickListener(view -> {
            if (UiUtils.isFastClick()) {
                return;
            } else {
                AboutMineActivity.Companion.start((Activity) getContext());
            }
        });

        cleanCacheView.setOnClickListener(view -> {
            if (UiUtils.isFastClick()) {
                return;
            } else {
                try {
                    // The callback is given this activity. An exception while starting the clear
                    // is only printed and leaves the screen as it was.
                    WebCacheCleaner.clearCache(getContext(),
                            new CacheClearCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        loginOutView.setOnClickListener(view -> {
            if (UiUtils.isFastClick()) {
                return;
            } else {
                try {
                    new CustomDialog.Builder(getContext())
                            .setTitle("确认")
                            .setMessage("您确定退出登录？")
                            .setPositiveButton("是", (dialog, which) -> LogoutHelper
                                    .logoutWithCallback(true, new LogoutConfirmCallback(this, dialog)))
                            .setNegativeButton("否", (dialog, which) -> dialog.dismiss())
                            .create()
                            .show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The version row is shown only for the one union id compared here and hidden for every
        // other; its click handler below has no fast-click guard.
        if (AppConfig.getInstance().getUnionId().equals("29")) {
            rlChangeVersion.setVisibility(View.VISIBLE);
        } else {
            rlChangeVersion.setVisibility(View.GONE);
        }


        rlChangeVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobileAgentUtils.onEvent(getContext(), "SwitchVersion_3", null);
                SelectVersionActivity.Companion.launch((android.app.Activity) getContext(), false);
            }
        });

    }

    private void loadMineItems() {
        // Only the last entry of the list is used. A null or empty list or a null last entry
        // closes the screen before any item is read.
        List<MineTest> list = UrlConfig.current().getMineTests();

        if (list == null || list.isEmpty() || list.get(list.size() - 1) == null) {
            finish();
            return;
        }
        mineItems = list.get(list.size() - 1).getColumn();

        // Example: with items A, B, C where B fails the filter, removing B at index 1 shifts C to
        // index 1, and the decrement makes the loop check index 1 again instead of skipping C.
        for (int i = 0; i < mineItems.size(); i++) {
            MineItem item = mineItems.get(i);
            // An item is kept only when isUnionAllowed and isVersionTooLow both return true; if
            // either returns false, the item is removed.
            if ((!(MineItemFilter.isUnionAllowed(item)) || !MineItemFilter.isVersionTooLow(item))) {
                mineItems.remove(i);
                // the next item has moved into this index
                i--;
            }
        }
    }

    private void updateLoginViews() {
        // Called only from initView, so logging in or out while this screen stays open doesn't
        // change these rows.
        if (UserManager.getInstance().isLoggedIn()) {
            loginOutView.setVisibility(View.VISIBLE);
            accountSafeCenterView.setVisibility(View.VISIBLE);
            divideAccountSafeCenter.setVisibility(View.VISIBLE);
            pushNotificationSettingView.setVisibility(View.VISIBLE);
        } else {
            loginOutView.setVisibility(View.GONE);
            accountSafeCenterView.setVisibility(View.GONE);
            divideAccountSafeCenter.setVisibility(View.GONE);
            pushNotificationSettingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the security-center request closes the screen; other request codes and cancelled
        // results are ignored.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            finish();
        }
    }
}
