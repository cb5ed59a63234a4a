/*
 * Shows a swipeable series of guide images, one image per page, under the title from
 * R.string.photoguide with the toolbar's right item hidden. initViews inflates one item view for
 * each entry in imageIds before the adapter exists, and the anonymous PagerAdapter reuses those
 * views by position. instantiateItem loads the page's image with Glide and attaches the view, and
 * destroyItem detaches it again. Both the view list and getCount are sized from imageIds, so they
 * stay aligned.
 */
package com.melmebex.huiyi.devices.ui.fetalheart;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.ui.AppBarActivity;

import java.util.ArrayList;
import java.util.List;

public class FetalHeartGuideActivity extends AppBarActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Page order follows this array, and its length sets both the number of pre-built views and
     * the page count.
     */
    int[] imageIds = new int[]{R.mipmap.fetal_heart_guide1, R.mipmap.fetal_heart_guide2, R.mipmap.fetal_heart_guide3,
            R.mipmap.fetal_heart_guide4_1, R.mipmap.fetal_heart_guide4_2, R.mipmap.fetal_heart_guide4_3,
            R.mipmap.fetal_heart_guide4_4, R.mipmap.fetal_heart_guide4_5, R.mipmap.fetal_heart_guide5, R.mipmap.fetal_heart_guide6,R.mipmap.fetal_heart_guide7};

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, FetalHeartGuideActivity.class));
    }

    @Override
    protected void initViews() {
        setTitle(R.string.photoguide);
        setToolbarRightVisible(View.INVISIBLE);

        // Each position gets one fixed view that is attached and detached as the user swipes,
        // rather than being inflated again.
        final List<View> views = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < imageIds.length; i++) {
            // With a null parent the layout params are not applied at this point; the view only
            // gets a parent when instantiateItem adds it to the pager.
            View view = inflater.inflate(R.layout.item_view_guide, null);
            views.add(view);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same pre-built instance that instantiateItem added, so the view can
                // be added again when its page comes back into range.
                container.removeView(views.get(position));
            }

            @Override
            public int getCount() {
                return imageIds.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page view itself is the key object handed back to the pager, which is why
                // isViewFromObject compares by identity.
                View view = views.get(position);
                ImageView imageView = view.findViewById(R.id.img);
                // The request is tied to this activity through Glide.with, and the image is loaded
                // again each time the page is instantiated.
                Glide.with(FetalHeartGuideActivity.this).load(imageIds[position]).into(imageView);
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
    }

    @Override
    protected void loadContent() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fetal_heart_guide;
    }
}
