/*
 * Plays a New Year animation stored in the "NEW_YEAR_CONFIG" preferences and then moves on to the
 * next screen. initListeners reads the string saved under new_year_ad_url. If there is one, it
 * gives it to Lottie, starts the animation and writes false under need_show_new_year_ad. Tapping
 * the close frame calls goNext, which goes to LocationActivity when no unionId is stored and to
 * MainActivity otherwise. It then finishes this screen.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.airbnb.lottie.LottieComposition;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.AppConfig;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.location.ui.activity.LocationActivity;
import com.ralvolin.widget.LottieRemoteImageView;

/**
 * 农历新年庆祝动画
 */
public class FestivalAdActivity extends BaseActivity {

    @BindView(R.id.fl_close_new_year_view)
    FrameLayout flCloseNewYearAd;

    @BindView(R.id.lottie_animationView)
    LottieRemoteImageView lottieRemoteImageView;

    SharedPreferences prefs;

    /**
     * An empty or null unionId counts as not set, so TextUtils.isEmpty sends both to
     * LocationActivity.
     */
    private void goNext() {
        if (TextUtils.isEmpty(AppConfig.getInstance().getUnionId())) {
            LocationActivity.launch(getContext());
        } else {
            MainActivity.launch(getContext());
        }
        // Finishing here means Back from the next screen does not come back to the animation.
        finish();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FestivalAdActivity.class));
    }

    @Override
    protected void redirectIfBound() {
        super.redirectIfBound();
    }

    @Override
    protected void initListeners() {
        prefs = getSharedPreferences("NEW_YEAR_CONFIG", Context.MODE_PRIVATE);
        // With no stored value the close listener is still attached, so the user can leave, but
        // nothing plays and the flag is not written.
        String adUrl = prefs.getString("new_year_ad_url", null);
        flCloseNewYearAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        if (adUrl != null) {
            LottieComposition nativeComposition = LottieComposition.Factory.fromJsonSync(adUrl);
            lottieRemoteImageView.setComposition(nativeComposition);
            lottieRemoteImageView.playAnimation();
            // commit writes the flag synchronously, so it is saved before this method returns.
            prefs.edit().putBoolean("need_show_new_year_ad", false).commit();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.festival_ad_activity;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initBars() {
        // The status bar is made transparent with light text, and the navigation bar is hidden so
        // the animation fills the screen.
        ImmersionBar.with(this).statusBarDarkFont(false).transparentStatusBar().hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
    }
}
