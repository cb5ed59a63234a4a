/*
 * A doctor tile for a home-page row, inflated from menu_home_doctor, that shows a doctor's avatar,
 * name and department from DoctorItemData at a fixed width of one quarter of the screen. bind
 * fills the texts, loads the avatar through Glide as a circle crop with a default head image as
 * placeholder and error image, and attaches an SpmReports click listener tagged with the pinyin of
 * the doctor's name. A tap that passes the fast-click guard builds the doctor detail URL and opens
 * it in BroswerActivity.
 */
package com.melmebex.huiyi.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.broswer.ui.BroswerActivity;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.UrlUtils;
import com.melmebex.huiyi.home.entity.DoctorItemData;
import com.melmebex.huiyi.location.other.PinyinComparator;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.glidetransform.CircleCropTransform;

public class HomeDoctorMenu extends FrameLayout {

    private ImageView headIcon;
    private TextView  nameText;
    private TextView  departmentText;

    private View menuView;

    /**
     * Width in pixels, computed once in the constructor from the display width; for example, a
     * 1080-pixel display gives 270.
     */
    private int itemWidth;

    public HomeDoctorMenu(Context context) {
        this(context, null);
    }

    public HomeDoctorMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDoctorMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.menu_home_doctor, this);

        itemWidth = (int) ((getResources().getDisplayMetrics().widthPixels) * 1f / 4);

        headIcon = findViewById(R.id.home_doctor_head);
        nameText = findViewById(R.id.home_doctor_name);
        departmentText = findViewById(R.id.home_doctor_department);
        menuView = findViewById(R.id.menu_home_doctor);
    }

    public void bind(final DoctorItemData doctorItemData, int position) {
        final String name = doctorItemData.getName();
        setName(name);
        final String dept = doctorItemData.getDeptName();
        setDepartment(dept);
        setHeadIcon(doctorItemData.getDoctLogo());
        SpmReports.clickReport().listener(v -> {
            if (UiUtils.isFastClick()) {
                return;
            }

            // Uses the name and department captured at bind time; corpId is passed as text, and
            // the last argument is an empty string.
            final String doctorDetailUrl = UrlUtils.buildDoctorDetailUrl(String.valueOf(doctorItemData.getCorpId()), doctorItemData.getDeptCode(), doctorItemData.getDoctCode(), name, dept, "");
            // Casts getContext() to Activity, so the tile must be hosted in an Activity; the spm
            // tag android.homePage is appended to the URL.
            BroswerActivity.launch((Activity) getContext(), UrlUtils.appendSpmParam(doctorDetailUrl, "android.homePage"));
        }).spm(String.format("android.homePage.doctor.%s", PinyinComparator.toPinyin(name))).bind(menuView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // each doctor item takes a fixed quarter of the screen width
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        // Only the width is forced to EXACTLY; the parent's height spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setName(String text) {
        nameText.setText(text);
    }

    public void setDepartment(String text) {
        departmentText.setText(text);
    }

    /**
     * The same mipmap shows while loading and on failure, and CircleCropTransform makes the avatar
     * round.
     */
    public void setHeadIcon(String imgUrl) {
        Context context = headIcon.getContext();
        Glide.with(context).load(imgUrl)
                .apply(new RequestOptions().error(R.mipmap.home_doctor_head).placeholder(R.mipmap.home_doctor_head)
                .transform(new CircleCropTransform(context)))
                .into(headIcon);
    }
}
