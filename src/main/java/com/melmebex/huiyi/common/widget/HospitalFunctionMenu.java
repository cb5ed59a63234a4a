/*
 * Renders one hospital feature cell and handles its tap. bindData shows the title, subtitle and
 * icon, and derives the noService flag from whether both links are empty. It then picks the status
 * badge and registers a reported click on contentView. The click passes through a fast-click
 * guard, the no-service toast, an optional login gate and an optional tip dialog before
 * openTarget. openTarget chooses between a native route and the in-app browser.
 */
package com.melmebex.huiyi.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.mzule.activityrouter.router.Routers;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.UserManager;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.common.app.HuiyiApplication;
import com.melmebex.huiyi.common.jsbrige.router.RouterCallbackImpl;
import com.melmebex.huiyi.home.entity.HospitalFunctionData;
import com.melmebex.huiyi.location.other.PinyinComparator;
import com.melmebex.huiyi.login.ui.activity.login.LoginWayActivity;
import com.ralvolin.android.utils.UiUtils;

public class HospitalFunctionMenu extends FrameLayout {
    private boolean noService = false;
    private ImageView iconView;
    private TextView titleView;
    private TextView subTitleView;
    private ImageView statusView;
    private View contentView;

    public HospitalFunctionMenu(Context context) {
        this(context, null);
    }

    public HospitalFunctionMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HospitalFunctionMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.bg_shape_right_bottom_line);
        inflate(context, R.layout.menu_hospital_function, this);
        iconView = findViewById(R.id.hospital_function_icon);
        titleView = findViewById(R.id.hospital_function_title);
        subTitleView = findViewById(R.id.hospital_function_sub_title);
        statusView = findViewById(R.id.hospital_function_status);
        contentView = findViewById(R.id.menu_hospital_content);
    }

    /**
     * Both links get the corp union parameters for this spm appended first. The spm is also added
     * to the web link, under the android.hospital prefix, only when the browser opens it.
     */
    final void openTarget(HospitalFunctionData data, String spm) {
        String href = UrlUtils.appendCorpUnionParams(data.getHref(), spm);
        String nativeTarget = UrlUtils.appendCorpUnionParams(data.getNativeScheme(), spm);
        // An empty native scheme means the web href is used directly. If the router knows no match
        // for a non-empty scheme, notFound also falls back to the web href.
        if (TextUtils.isEmpty(nativeTarget)) {
            BroswerActivity.launch((Activity) getContext(), UrlUtils.appendSpmParam(href, "android.hospital"));
        } else {
            Routers.open(getContext(), nativeTarget, new RouterCallbackImpl() {
                @Override
                public void notFound(Context context, Uri u) {
                    BroswerActivity.launch((Activity) context, UrlUtils.appendSpmParam(href, "android.hospital"));
                }
            });
        }
    }

    /**
     * @param isNoService 没有服务
     * @param isNewLand   新开
     */
    private Drawable getStatusDrawable(boolean isNoService, boolean isNewLand) {
        // No-service wins over new: an item with both flags shows the no-service badge. A null
        // result clears the badge.
        if (isNoService) {
            return getResources().getDrawable(R.mipmap.home_status_no);
        } else if (isNewLand) {
            return getResources().getDrawable(R.mipmap.home_status_new);
        } else {
            return null;
        }
    }

    public void bindData(HospitalFunctionData hospitalFunctionData, int position, String spm) {
        titleView.setText(hospitalFunctionData.getTitle());
        subTitleView.setText(hospitalFunctionData.getSubTitle());
        Context context = iconView.getContext();
        Glide.with(context)
                   .load(hospitalFunctionData.getIcon())
                   .into(iconView);
        // noService is true only when both the native scheme and the href are empty. For example,
        // a null scheme and an empty href give true. This field is overwritten on every bind, and
        // the click lambda reads the latest value.
        this.noService = TextUtils.isEmpty(hospitalFunctionData.getNativeScheme()) && TextUtils.isEmpty(hospitalFunctionData.getHref());
        statusView.setImageDrawable(getStatusDrawable(this.noService, hospitalFunctionData.isNewLand()));
        SpmReports.clickReport()
                  .onClick(v -> {
                      // The fast-click guard runs first, so a second tap inside the guard window
                      // does nothing, not even the toast.
                      if (UiUtils.isFastClick()) return;
                      if (noService) {
                          Toast.makeText(HuiyiApplication.getInstance(), getResources().getString(R.string.notice_no_service), Toast.LENGTH_SHORT).show();
                          return;
                      }
                      // Items that need login open directly once the user is logged in and skip
                      // the tip dialog. A logged-out user is sent to the login screen, and the
                      // target is not opened afterwards by this code.
                      if (hospitalFunctionData.isNeedLogin()) {
                          if (UserManager.getInstance().isLoggedIn()) {
                              openTarget(hospitalFunctionData, spm);
                          } else {
                              LoginWayActivity.Companion.launch((Activity) getContext(), "bottom-in");
                          }
                      } else {
                          // A non-empty tip makes the user confirm in a dialog, and only the
                          // positive button proceeds to openTarget.
                          if (!TextUtils.isEmpty(hospitalFunctionData.getTipContent())) {
                              new CustomDialog.Builder(getContext())
                                      .setTitleRes(R.string.tips_helps)
                                      .setMessage(hospitalFunctionData.getTipContent())
                                      .setPositiveButtonRes(R.string.confirm, (dialog, which) -> openTarget(hospitalFunctionData, spm))
                                      .create()
                                      .show();
                          } else {
                              openTarget(hospitalFunctionData, spm);
                          }
                      }
                  })
                  .spm(String.format("android.hospital.functions.%s", PinyinComparator.toPinyin(hospitalFunctionData.getTitle())))
                  .bindTo(contentView);
    }
}
