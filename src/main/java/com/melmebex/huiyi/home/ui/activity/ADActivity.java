/*
 * Shows an advertisement image in its own activity and records the showing with the server. The
 * launcher passes the image URL, the redirect URL, the ad id and the content id as extras.
 * onCreate reads them, binds the cancel and image taps through SpmReports so each tap is also
 * reported, and loads the image with Glide. Tapping the image closes the screen and opens the
 * redirect URL in the in-app browser, tagged with the home-page spm parameter.
 */
package com.melmebex.huiyi.home.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.common.widget.roundedimageview.RoundedImageView;
import com.melmebex.huiyi.api.RemoteApi;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.ralvolin.android.utils.UiUtils;

public class ADActivity extends AppCompatActivity {
    private View contentView;
    private RelativeLayout contentLayout;
    private RoundedImageView dialogImage;
    private View cancelView;
    private String url;
    private String redirectUrl;
    private int adId;
    private long adContentId;

    /**
     * hdUrl is stored under "url" as the image source and url under "redirect_url" as the tap
     * target. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start the screen.
     */
    public static void launch(Context context, String hdUrl, String url, int id, long adContentId) {
        Intent intent = new Intent(context, ADActivity.class);
        intent.putExtra("url", hdUrl);
        intent.putExtra("redirect_url", url);
        intent.putExtra("id",id);
        intent.putExtra("ad_content_id",adContentId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getIntent().getStringExtra("url");
        redirectUrl = getIntent().getStringExtra("redirect_url");
        // Missing extras default to -1.
        adId = getIntent().getIntExtra("id",-1);
        adContentId = getIntent().getLongExtra("ad_content_id",-1);

        // Touching outside the window does not close it; only the cancel view or the image does.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_ad);

        contentLayout = findViewById(R.id.layout_content);
        dialogImage = findViewById(R.id.dialog_img);
        cancelView = findViewById(R.id.dialog_cancel);
        SpmReports.clickReport().setEventId("android.homePageAdvertView.advert.cancel").setAction(v -> finish()).bindTo(cancelView);
        SpmReports.clickReport().setEventId("android.homePageAdvertView.advert.image").setAction(v -> {
            // A quick second tap is ignored, so the browser is not opened twice.
            if(UiUtils.isFastClick()) return;
            finish();
            BroswerActivity.launch(this, UrlUtils.appendSpmParam(redirectUrl, "android.homePage"));
        }).bindTo(dialogImage);
        Glide.with(this).asBitmap().load(url).into(dialogImage);

        // Reports result code 1 for this ad, sending the content id as text ("-1" when the extra
        // was missing). The result is ignored and errors are only printed.
        RemoteApi.addAppAdResult(adId, 1, adContentId+"").subscribe(result -> {}, Throwable::printStackTrace);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
