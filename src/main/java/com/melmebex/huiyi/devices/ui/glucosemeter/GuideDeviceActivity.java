/*
 * Shows a vertical list of guide images for one device kind, chosen by the integer "type" extra,
 * with a down-arrow image visible only while the list sits at its first item. lauch stores the
 * type, and initView reads it, picks one of six resource arrays, hands it to GuideAdapter and
 * wires the scroll listener. Types 1 to 6 select the oximeter, glucose meter, body fat scale,
 * thermometer, tonometer and heart rate images. Any other value, including a missing extra, falls
 * back to the oximeter set.
 */
package com.melmebex.huiyi.devices.ui.glucosemeter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.AppBarActivity;
import com.melmebex.huiyi.devices.adapter.GuideAdapter;
import com.melmebex.huiyi.devices.utils.ArrayUtils;

public class GuideDeviceActivity extends AppBarActivity {

    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.btn_down)
    ImageView btnDown;

    /**
     * Read once from the intent in initView; it is 0 when the extra is absent.
     */
    int guideType;
    /**
     * Set in every switch branch, so it is never null when handed to the RecyclerView.
     */
    GuideAdapter guideAdapter;
    //血氧仪
    Integer[] oximeterGuideImages = {R.mipmap.oximeter_guide1, R.mipmap.oximeter_guide2, R.mipmap.oximeter_guide3, R.mipmap.oximeter_guide4};
    //血糖仪
    Integer[] glucoseMeterGuideImages = {R.mipmap.icon_glusemeter_guide1, R.mipmap.icon_glusemeter_guide2, R.mipmap.icon_glusemeter_guide3, R.mipmap.icon_glusemeter_guide4, R.mipmap.icon_glusemeter_guide5, R.mipmap.icon_glusemeter_guide6, R.mipmap.icon_glusemeter_guide7, R.mipmap.icon_glusemeter_guide8};
    //体脂秤
    Integer[] weightGuideImages = {R.mipmap.icon_weight_guide1, R.mipmap.icon_weight_guide2, R.mipmap.icon_weight_guide3, R.mipmap.icon_weight_guide4};
    //体温枪
    Integer[] earThermometerGuideImages = {R.mipmap.icon_eartemp_guide1, R.mipmap.icon_eartemp_guide2, R.mipmap.icon_eartemp_guide3, R.mipmap.icon_eartemp_guide4, R.mipmap.icon_eartemp_guide5, R.mipmap.icon_eartemp_guide6};
    //便携式眼压计
    Integer[] tonometerGuideImages = {R.mipmap.icon_tonometer_guide1, R.mipmap.icon_tonometer_guide2, R.mipmap.icon_tonometer_guide3, R.mipmap.icon_tonometer_guide4, R.mipmap.icon_tonometer_guide5};

    //心率仪  10
    Integer[] heartRateGuideImages = {R.mipmap.icon_heart_guide1, R.mipmap.icon_heart_guide2, R.mipmap.icon_heart_guide3, R.mipmap.icon_heart_guide4, R.mipmap.icon_heart_guide5
            , R.mipmap.icon_heart_guide6, R.mipmap.icon_heart_guide7, R.mipmap.heart_rate_2, R.mipmap.icon_heart_guide10, R.mipmap.icon_heart_guide11};

    //type 血氧仪-1 血糖仪-2 体脂秤-3 体温枪-4 便携式眼压计-5 心率仪-6
    public static void lauch(Activity activity, int type) {
        // The key "type" must match the one initView reads with getIntExtra.
        Intent intent = new Intent(activity, GuideDeviceActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide_device;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setTitle(R.string.photoguide);
        setAppBarStyle(4);
        guideType = getIntent().getIntExtra("type", 0);
        switch (guideType) {
            case 1:
                //血氧仪
                guideAdapter = new GuideAdapter(ArrayUtils.toIntegerList(oximeterGuideImages));
                break;
            case 2:
                //血糖仪
                guideAdapter = new GuideAdapter(ArrayUtils.toIntegerList(glucoseMeterGuideImages));
                break;
            case 3:
                //体脂秤
                guideAdapter = new GuideAdapter(ArrayUtils.toIntegerList(weightGuideImages));
                break;
            case 4:
                //体温枪
                guideAdapter = new GuideAdapter(ArrayUtils.toIntegerList(earThermometerGuideImages));
                break;
            case 5:
                //便携式眼压计
                guideAdapter = new GuideAdapter(ArrayUtils.toIntegerList(tonometerGuideImages));
                break;
            case 6:
                //心率仪
                guideAdapter = new GuideAdapter(ArrayUtils.toIntegerList(heartRateGuideImages));
                break;
            // Covers type 0 from a missing extra and any value outside 1 to 6.
            default:
                guideAdapter = new GuideAdapter(ArrayUtils.toIntegerList(oximeterGuideImages));
                break;
        }

        // Vertical and not reversed, so position 0 is the top image that the arrow check looks
        // for.
        recycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleView.setAdapter(guideAdapter);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because a LinearLayoutManager is set just above; the check runs
                // on every scroll event, so the arrow hides once item 0 scrolls fully out of view
                // and returns when it is first again.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItemPosition != 0) {
                    btnDown.setVisibility(View.GONE);
                } else {
                    btnDown.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
