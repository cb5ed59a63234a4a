/*
 * Runs the launch screen: it loads stored launch and agreement flags, shows the agreement or
 * updated-agreement dialog, and then shows either the first-launch guide pages or a splash image
 * with a three-second skip countdown, before moving on to the next screen. Splash images and
 * festival settings come from the shared AppConfig singleton and from RemoteApi, and the festival
 * settings are cached in the NEW_YEAR_CONFIG preferences. Both agreement paths end in
 * requestPermissions, which calls showSplashAd, and every exit path goes through navigateNext.
 * navigateNext chooses the festival ad, location or main screen, and it defers while the activity
 * is paused.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.core.EventMessages;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.Logger;
import com.melmebex.huiyi.util.NetworkUtils;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.entity.AnimationLink;
import com.melmebex.huiyi.common.entity.FestivalConfigEntity;
import com.melmebex.huiyi.common.entity.OpenscreenAnimation;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.CustomDialog;
import com.melmebex.huiyi.common.widget.dialog.AgreementDialog;
import com.melmebex.huiyi.home.ui.adapter.GuideAdapter;
import com.melmebex.huiyi.home.ui.widget.ScaleCircleNavigator;
import com.melmebex.huiyi.location.ui.activity.LocationActivity;
import com.ralvolin.android.utils.UiUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity {
    private static final String TAG = "SplashActivity";
    List<View> guideViews;
    @BindView(R.id.splash_bg)
    ImageView splashBg;
    @BindView(R.id.guide_viewpager)
    ViewPager vp;
    @BindView(R.id.vpIndicator)
    MagicIndicator vpIndicator;
    @BindView(R.id.guideLayout)
    RelativeLayout guideLayout;
    GuideAdapter guideAdapter;

    @BindView(R.id.tv_count_down)
    TextView tvCountDown;


    private Disposable countDownDisposable;

    /**
     * This array sets the number of guide pages and indicator circles. The guideTitle and
     * guideSubTitle string arrays are indexed by the same position, so each must hold at least as
     * many entries.
     */
    private static final int[] guideImageIds = {
            R.mipmap.splash_img_head_1, R.mipmap.splash_img_head_2, R.mipmap.splash_img_head_3};

    /**
     * True in case it's the first Launch
     */
    Boolean isFirstLaunch;

    /**
     * HAS_SHOW_AGREEMENT defaults to true and is written false once the user accepts, so a true
     * value here means the base agreement dialog still has to be shown.
     */
    Boolean hasShownAgreement;

    /**
     * This is true once the updated agreement has been accepted, either directly or together with
     * the base agreement.
     */
    Boolean hasShownUpdateAgreement;

    SharedPreferences newYearConfigPrefs;

    private boolean isPaused = false;
    /**
     * navigateNext sets this before checking isPaused, so a navigation asked for while paused is
     * replayed by onResume. It is never cleared, so onResume calls navigateNext again on each
     * resume after the first request.
     */
    private boolean pendingNavigation = false;

    /**
     * 展示闪屏图片
     */
    private void loadSplashImage() {
        String splashImageUrl = AppConfig.getInstance().getSplashImageUrl();
        Logger.log("SetDefaultImg", "splashImageUrl " + splashImageUrl);
        Glide.with(this).load(splashImageUrl).centerCrop().into(new DrawableImageViewTarget(splashBg));
    }

    /**
     * 加载新春活动配置
     */
    private void loadFestivalConfig() {
        // The subscription ends when the activity is destroyed. A request error writes
        // has_config_new_year_ad=false, so shouldShowNewYearAd then skips the festival ad.
        RemoteApi.getFestivalConfig()
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(response -> {
                FestivalConfigEntity configEntity = response.getData();
                OpenscreenAnimation openscreenAnimation = configEntity.getOpenscreenAnimation();
                AnimationLink animationLink = configEntity.getAnimationLink();

                // 如果服务器返回了新春活动配置，缓存是否展示
                if (openscreenAnimation != null) {
                    // The option JSON maps this key to one of two literal strings. The first
                    // string turns has_config_new_year_ad on, and any other value turns it off.
                    // The second string also sets need_show_new_year_ad to true.
                    String openscreenAnimationKey = openscreenAnimation.getValue();
                    JSONObject optionJson = JSON.parseObject(openscreenAnimation.getOptionValue());
                    boolean isAnimationOn = optionJson.getString(openscreenAnimationKey).equals("开");
                    newYearConfigPrefs.edit().putBoolean("has_config_new_year_ad", isAnimationOn).apply();

                    boolean isAnimationOff = optionJson.getString(openscreenAnimationKey).equals("关");
                    if (isAnimationOff) {
                        newYearConfigPrefs.edit().putBoolean("need_show_new_year_ad", true).apply();
                    }
                }

                // 如果服务器返回了新春活动链接，缓存到本地
                if (animationLink != null && animationLink.getValue() != null) {
                    cacheNewYearAdUrl(animationLink.getValue());
                }
            }, throwable -> {
                newYearConfigPrefs.edit().putBoolean("has_config_new_year_ad", false).apply();
            });

    }

    /**
     * 缓存设备信息
     */
    private void cacheDeviceInfo() {
        // getCityFromNetwork runs on a plain background thread, apart from the main thread, and
        // its result is stored through setIp.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String city = NetworkUtils.getCityFromNetwork();
                AppConfig.getInstance().setIp(city);
            }
        }).start();
    }

    /**
     * 缓存新春活动链接
     */
    private void cacheNewYearAdUrl(String pageUrl) {
        Request request = new Request.Builder()
                .url(pageUrl)
                .build();

        // The response body text is stored under new_year_ad_url, not the request URL. On failure
        // the previous value stays. An exception while reading stores null, and
        // shouldShowNewYearAd treats null as having no ad.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String result = response.body().string();
                    newYearConfigPrefs.edit()
                            .putString("new_year_ad_url", result)
                            .apply();

                } catch (Exception e) {
                    newYearConfigPrefs.edit()
                            .putString("new_year_ad_url", null)
                            .apply();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 结束启动页
     */
    private void navigateNext() {
        // The flag is set before the pause check, so onResume can finish a navigation that was
        // requested while the activity was in the background.
        pendingNavigation = true;
        if (isPaused) {
            return;
        }
        if (shouldShowNewYearAd()) {
            FestivalAdActivity.launch(getContext());
        } else {
            // An empty union id sends the user to LocationActivity first, and a non-empty one goes
            // straight to MainActivity.
            if (TextUtils.isEmpty(AppConfig.getInstance().getUnionId())) {
                LocationActivity.launch(getContext());
            } else {
                MainActivity.launch(getContext());
            }
        }
        // finish() makes isFinishing() return true, which is what keeps the countdown paths from
        // navigating a second time.
        finish();
    }

    /**
     * 初始化引导页
     */
    private void initGuidePages() {
        int screenHeight = ScreenUtils.getScreenHeight();

        guideLayout.setVisibility(View.VISIBLE);
        splashBg.setVisibility(View.GONE);
        guideViews = new ArrayList<>();


        String[] titles = getResources().getStringArray(R.array.guideTitle);
        String[] subTitles = getResources().getStringArray(R.array.guideSubTitle);

        for (int i = 0; i < guideImageIds.length; i++) {
            View v = LayoutInflater.from(this).inflate(R.layout.splash_item_view, null);
            TextView tvGuideTitle = v.findViewById(R.id.tvGuideTitle);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvGuideTitle.getLayoutParams();
            // Margins scale with the screen height, multiplying before dividing in integer math.
            // For example, 2000 gives 2000*12/100 = 240, and then the status bar height is added.
            params.topMargin = screenHeight * 12 / 100 + ImmersionBar.getStatusBarHeight(this);
            tvGuideTitle.setLayoutParams(params);

            TextView tvSubTitle = v.findViewById(R.id.tvGuideSubTitle);
            ImageView ivGuide = v.findViewById(R.id.img_tips);
            params = (RelativeLayout.LayoutParams) ivGuide.getLayoutParams();
            // The image and button margins use the same integer scaling, so a height of 2000 gives
            // an image top margin of 160. The button's bottom margin is 120 plus the h52
            // dimension.
            params.topMargin = screenHeight * 8 / 100;
            ivGuide.setLayoutParams(params);
            TextView ivNext = v.findViewById(R.id.img_next);
            params = (RelativeLayout.LayoutParams) ivNext.getLayoutParams();
            params.bottomMargin = screenHeight * 6 / 100 + getResources().getDimensionPixelOffset(R.dimen.h52);
            ivNext.setLayoutParams(params);

            tvGuideTitle.setText(titles[i]);
            tvSubTitle.setText(subTitles[i]);
            ivGuide.setImageResource(guideImageIds[i]);

            // Only the last page shows the next button. Guide mode has no countdown, so this
            // button is the only way out of the guide.
            if (i == guideImageIds.length - 1) {
                ivNext.setVisibility(View.VISIBLE);
                SpmReports.clickReport()
                    .setClickListener(view -> navigateNext())
                    .setSpm("android.splash.view.next")
                    .bind(ivNext);
            }
            guideViews.add(v);
        }
        guideAdapter = new GuideAdapter(guideViews);
        vp.setAdapter(guideAdapter);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vpIndicator.getLayoutParams();
        params.bottomMargin = screenHeight * 6 / 100;
        vpIndicator.setLayoutParams(params);
        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(this);
        circleNavigator.setCircleCount(guideImageIds.length);
        circleNavigator.setNormalCircleColor(getResources().getColor(R.color.gray_eeeeee));
        circleNavigator.setSelectedCircleColor(getResources().getColor(R.color.colorPrimary));
        vpIndicator.setNavigator(circleNavigator);

        // Binding the indicator to the pager keeps the selected circle in step with the current
        // page.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(vpIndicator, vp);
    }

    /**
     * 是否显示春节广告
     */
    private boolean shouldShowNewYearAd() {
        // need_show_new_year_ad defaults to true, but the ad still needs all of these:
        // has_config_new_year_ad set by loadFestivalConfig, an available network, and a cached
        // body stored by cacheNewYearAdUrl.
        boolean needShowNewYearAd = newYearConfigPrefs.getBoolean("need_show_new_year_ad", true);
        String newYearAdUrl = newYearConfigPrefs.getString("new_year_ad_url", null);
        return newYearConfigPrefs.getBoolean("has_config_new_year_ad", false) && needShowNewYearAd
                && NetworkUtils.isNetworkAvailable(getContext())
                && newYearAdUrl != null;
    }

    private void showExitDialog() {
        Dialog dialog = new CustomDialog.Builder(this)
            .setTitle("温馨提示")
            .setMessage("此操作将暂停您对慧医产品和服务的使用，请您再考虑一下哦！")
            .setPositiveButton("退出系统", (dialogTemp, which) -> {
                finish();
            })
            .setNegativeButton("继续使用", (dialogTemp, which) -> {
                dialogTemp.dismiss();
            })
            .create();
        // Touches outside the dialog can't close it, so the user has to pick either exit or
        // continue.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 展示广告大图
     */
    private void showSplashAd() {
        // On first launch only the guide is shown, with no ad report and no countdown.
        if (isFirstLaunch) {
            initGuidePages();
        } else {
            vp.setVisibility(View.GONE);

            // A non-zero ad id means an ad is configured. Its display is reported with category 1,
            // while a tap in setListeners reports category 2. Results and errors of the report are
            // ignored.
            if (AppConfig.getInstance().getSplashAdId() != 0) {
                int adId = AppConfig.getInstance().getSplashAdId();
                int adCategory = 1;
                RemoteApi.addAppAdResult(adId, adCategory, AppConfig.getInstance().getSplashAdContentId() + "")
                        .subscribe(s -> {

                        }, throwable -> {

                        });
            }

            if (AppConfig.getInstance().getSplashImageUrl() != null) {
                splashBg.setVisibility(View.VISIBLE);
                loadSplashImage();
                tvCountDown.setVisibility(View.VISIBLE);
                // The interval emits 0, 1 and 2 at 0, 1 and 2 seconds, and map turns these into 3,
                // 2 and 1 for the label. doFinally runs after completion or on disposal, including
                // the DESTROY binding, and it navigates unless the activity is already finishing.
                countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(3)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .map(aLong -> 3 - aLong)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(() -> {
                            if (!SplashActivity.this.isFinishing()) {
                                navigateNext();
                            }
                        })
                        .subscribe(aLong -> {
                            if (tvCountDown != null) tvCountDown.setText("跳过" + String.valueOf(aLong));
                        }, throwable -> {
                        });
                SpmReports.clickReport()
                        .setSpm("android.splash.view.countDown")
                        .setClickListener(view -> {
                            // Disposing here triggers the doFinally navigation. Because
                            // navigateNext has then called finish(), the isFinishing check below
                            // stops a second launch, unless that navigation was deferred by a
                            // pause.
                            if (!countDownDisposable.isDisposed()) {
                                countDownDisposable.dispose();
                            }
                            if (!SplashActivity.this.isFinishing()) {
                                navigateNext();
                            }
                        })
                        .bind(tvCountDown);
            } else {
                // With no splash image URL there is nothing to show, so navigation happens right
                // away.
                splashBg.setVisibility(View.GONE);
                navigateNext();
            }
        }
    }

    /**
     * 展示用户协议
     */
    private void showAgreementDialog() {
        new AgreementDialog.Builder(this)
            .setPositiveButton((dialog, which) -> {
                //用户协议弹窗展示
                SharedPreferences shareAgreement = getSharedPreferences("HAS_SHOW_AGREEMENT_TAG", Context.MODE_PRIVATE);
                // Accepting the base agreement also marks the updated agreement as accepted, so
                // checkPermissionFlow skips both dialogs on the next launch.
                shareAgreement.edit().putBoolean("HAS_SHOW_AGREEMENT", false).apply();
                shareAgreement.edit().putBoolean("HAS_SHOW_UPDATE_AGREEMENT", true).apply();

                dialog.dismiss();
                // The SDK setup and device-info caching run only on this first-acceptance path,
                // not after the update dialog.
                HuiyiApplication.getInstance().initSDK();
                requestPermissions();
                cacheDeviceInfo();
            }).setNegativeButton((dialog, which) -> {
                //展示退出弹窗
            showExitDialog();
        })
            .setContentUpdated(false)
            .setTitle("温馨提示")
            .create()
            .show();
    }

    /**
     * 展示更新协议弹窗
     */
    private void showUpdateAgreementDialog() {
        new AgreementDialog.Builder(this)
                .setPositiveButton((dialog, which) -> {
                    //已访问用户协议以后展示的更新后协议
                    SharedPreferences shareAgreement = getSharedPreferences("HAS_SHOW_AGREEMENT_TAG", Context.MODE_PRIVATE);
                    shareAgreement.edit().putBoolean("HAS_SHOW_UPDATE_AGREEMENT", true).apply();

                    dialog.dismiss();
                    requestPermissions();
                }).setNegativeButton((dialog, which) -> {
                    //展示退出弹窗
                    showExitDialog();
                })
                .setContentUpdated(true)
                .setTitle("更新提醒")
                .create()
                .show();
    }

    @Override
    protected void setupStatusBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .transparentStatusBar()
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    @Override
    protected void onInitViews() {
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        setNeedTrack(false);
        loadFestivalConfig();
    }

    @Override
    protected int getLayoutId() {
        // A relaunch that brings an existing task to the front finishes this activity. The flags
        // below are still read, and the layout id is still returned.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
        SharedPreferences share = getSharedPreferences("SHARE_APP_TAG", Context.MODE_PRIVATE);
        // The stored APP_VERSION_CODE starts at -1, so any value other than 129, including a fresh
        // install, rewrites it and sets FIRST back to true. The guide is therefore shown again
        // after a version change.
        int versionCode = 129;
        int oldVersionCode = share.getInt("APP_VERSION_CODE", -1);
        if (versionCode != oldVersionCode) {
            //如果应用版本不一致，将做一些事情
            //如果是第一次启动，oldVersionCode为-1
            //更新版本号
            share.edit().putInt("APP_VERSION_CODE", versionCode).commit();
            // 设置版本更新标记
            share.edit().putBoolean("FIRST", true).commit();
        }
        // FIRST is cleared as soon as it is read, so only the launch that sees it as true shows
        // the guide pages.
        isFirstLaunch = share.getBoolean("FIRST", true);
        if (isFirstLaunch) {
            // 第一次启动时去掉第一次启动标志
            share.edit().putBoolean("FIRST", false).commit();
        }

        SharedPreferences shareAgreement = getSharedPreferences("HAS_SHOW_AGREEMENT_TAG", Context.MODE_PRIVATE);
        hasShownAgreement = shareAgreement.getBoolean("HAS_SHOW_AGREEMENT", true);
        hasShownUpdateAgreement = shareAgreement.getBoolean("HAS_SHOW_UPDATE_AGREEMENT", false);
        return R.layout.activity_splash;
    }

    @Override
    protected void checkPermissionFlow() {
        // This reads the flags loaded in getLayoutId, so it depends on that method having run
        // first.
        if (hasShownAgreement) {
            showAgreementDialog();
        } else if (!hasShownUpdateAgreement) {
            showUpdateAgreementDialog();
        } else {
            requestPermissions();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChanged(EventMessages.TagArrayEvent tagEvent) {
        // On first launch the splash image is hidden behind the guide pages, so a config event
        // doesn't reload it.
        if (isFirstLaunch) {
            return;
        }
        loadSplashImage();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        HuiyiApplication application = HuiyiApplication.getInstance();
        // The preferences are set before super.onCreate, so they are ready for any lifecycle hook
        // that reads them, such as loadFestivalConfig and requestPermissions.
        newYearConfigPrefs = getSharedPreferences("NEW_YEAR_CONFIG", Context.MODE_PRIVATE);

        if (!application.isFirstLaunch) {
            application.startTime = System.currentTimeMillis();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        if (pendingNavigation) {
            navigateNext();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        long currentTaskTime = System.currentTimeMillis();
        long startTime = HuiyiApplication.getInstance().startTime;
    }

    @Override
    protected void setListeners() {
        // Every tap sends the click report, even a tap that the fast-click guard below then
        // ignores.
        splashBg.setOnClickListener(v -> {
            int adId = AppConfig.getInstance().getSplashAdId();
            int adCategory = 2;
            RemoteApi.addAppAdResult(adId, adCategory, AppConfig.getInstance().getSplashAdContentId() + "")
                    .subscribe(s -> {

                    }, Throwable::printStackTrace);
            //防止快速点击
            if (UiUtils.isFastClickWithin(3000)) {
                return;
            }
            String splashRedirectUrl = AppConfig.getInstance().getSplashRedirectUrl();
            // Only non-empty redirects that start with "http" open the browser, and the URL gets
            // an android.splash spm parameter.
            if (!TextUtils.isEmpty(splashRedirectUrl) && splashRedirectUrl.startsWith("http")) {
                BroswerActivity.launch(SplashActivity.this, UrlUtils.appendSpmParam(splashRedirectUrl, "android.splash"));
            }
        });
    }

    @SuppressLint("CheckResult")
    public void requestPermissions() {
        // The first call clears requestPermissionsvalue. Both branches then call showSplashAd, so
        // the flag does not change what happens next.
        if (newYearConfigPrefs.getBoolean("requestPermissionsvalue", true)) {
            newYearConfigPrefs.edit().putBoolean("requestPermissionsvalue", false).apply();
            showSplashAd();
        } else {
            showSplashAd();
        }
    }
}
