/*
 * Full-screen image viewer that pages through a list of image URLs. It can show a matching
 * thumbnail first and can animate each page from original position info passed as x, y, width and
 * height extras. readIntentData loads the lists, start position and bounds; initViews then builds
 * ImagePagerAdapter over those lists and keeps an "n/total" counter in step with the selected
 * page. Each page is a SmoothPhotoView: a tap closes the screen, with an exit animation when
 * bounds exist, and a long press offers to save that page's image after asking for storage
 * permission. The same bounds check chooses the transitions in handleIntent and finish.
 */
package com.melmebex.huiyi.broswer.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.core.stats.SpmReports;
import com.melmebex.huiyi.util.ImageSaver;
import com.melmebex.huiyi.util.ToastUtils;
import com.melmebex.huiyi.common.ui.BaseActivity;
import com.melmebex.huiyi.common.widget.HackyViewPager;
import com.melmebex.huiyi.common.widget.HintPrefs;
import com.melmebex.huiyi.common.widget.bubbleview.PermissionIntroPopup;
import com.melmebex.huiyi.common.widget.photoview.SmoothPhotoView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览
 */
public class ImageBroswerActivity extends BaseActivity {

    /**
     * Intent keys for the original image bounds; both launch methods leave them unset, so screens
     * started through launch always use the fade transitions.
     */
    public static final String IMAGE_X = "IMAGE_X";
    public static final String IMAGE_Y = "IMAGE_Y";
    public static final String IMAGE_W = "IMAGE_W";
    public static final String IMAGE_H = "IMAGE_H";

    private ImagePagerAdapter pagerAdapter;
    private static final String KEY_IMAGE_URLS = "imageUrls";
    private static final String KEY_THUMBNAIL_URLS = "thumbnailUrls";
    private static final String KEY_POSITION = "position";
    /**
     * Value stored when a bound extra is missing; hasImageBounds compares against -1 directly, so
     * the two must stay equal.
     */
    private static final int DEFAULT_VALUE = -1;
    private ArrayList<String> imageUrls;
    private ArrayList<String> thumbnailUrls;
    @BindView(R.id.hackpager)
    HackyViewPager mViewPager;
    protected int position;

    @BindView(R.id.photo_counts)
    TextView imageCountTv;

    private int imageX;
    private int imageY;
    private int imageW;
    private int imageH;

    /**
     * True only when all four bounds were supplied; for example x=10, y=20, w=100, h=0 counts as
     * present, because only -1 means missing.
     */
    private boolean hasImageBounds() {
        return imageW != -1 && imageH != -1 && imageX != -1 && imageY != -1;
    }

    /**
     * initViews reads imageUrls and position, so these extras must be loaded before it runs; a
     * missing position defaults to page 0.
     */
    private void handleIntent(Intent intent) {
        imageUrls = intent.getStringArrayListExtra(KEY_IMAGE_URLS);
        thumbnailUrls = intent.getStringArrayListExtra(KEY_THUMBNAIL_URLS);
        position = intent.getIntExtra(KEY_POSITION, 0);

        imageX = intent.getIntExtra(IMAGE_X, DEFAULT_VALUE);
        imageY = intent.getIntExtra(IMAGE_Y, DEFAULT_VALUE);
        imageW = intent.getIntExtra(IMAGE_W, DEFAULT_VALUE);
        imageH = intent.getIntExtra(IMAGE_H, DEFAULT_VALUE);
        // With bounds the system transition is disabled so that the page's own zoom-in animation
        // is the only one seen; without bounds a fade is used.
        if (hasImageBounds()) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    public static void launch(Context context, ArrayList<String> imageUrls, ArrayList<String> thumbnailUrls, int position) {
        // A null or empty URL list returns without starting anything, so the viewer always opens
        // with at least one page; thumbnailUrls may be null, in which case the adapter shows no
        // thumbnails.
        if (imageUrls == null || imageUrls.size() <= 0) return;
        Intent intent = new Intent(context, ImageBroswerActivity.class);
        intent.putStringArrayListExtra(KEY_IMAGE_URLS, imageUrls);
        intent.putStringArrayListExtra(KEY_THUMBNAIL_URLS, thumbnailUrls);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the same choice as handleIntent, so the exit transition matches the one used on
        // entry.
        if (hasImageBounds()) {
            overridePendingTransition(0, 0);
        } else {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    PermissionIntroPopup savePermissionPopup;
    @Override
    protected void initViews() {
        pagerAdapter = new ImagePagerAdapter(thumbnailUrls, imageUrls);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(position);
        // The counter is 1-based: position 0 of 5 images shows "1/5", and onPageSelected below
        // refreshes it and the position field on each page change.
        imageCountTv.setText((position + 1) + "/" + imageUrls.size());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int page) {
                position = page;
                imageCountTv.setText((position + 1) + "/" + imageUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Pager adapter whose page object is the view itself, so isViewFromObject is an identity check
     * and destroyItem can remove the object directly from the container.
     */
    class ImagePagerAdapter extends PagerAdapter {
        ArrayList<String> thumbnailUrls;
        ArrayList<String> imageUrls;
        private ImageView currentView;

        public ImagePagerAdapter(ArrayList<String> thumbnailUrls, ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
            this.thumbnailUrls = thumbnailUrls;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public View getPrimaryView() {
            return currentView;
        }

        /**
         * Records the page the pager treats as current for getPrimaryView; the cast requires each
         * page object to be an ImageView.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            currentView = (ImageView) object;
        }

        @SuppressLint("NewApi")
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            SmoothPhotoView photoView = new SmoothPhotoView(container.getContext());
            // 带有原图位置时，当前页播放进入动画
            if (hasImageBounds()) {
                photoView.setOriginalInfo(imageW, imageH, imageX, imageY);
                // Only the page equal to the activity's current position plays the entry
                // animation, so neighbouring pages the pager builds ahead of time open without it.
                if (position == ImageBroswerActivity.this.position) {
                    photoView.transformIn();
                }
            }
            // Thumbnails are used only when both lists have the same size, for example 3 images
            // with 2 thumbnails shows none, so index i of one list always pairs with index i of
            // the other.
            if (thumbnailUrls != null && thumbnailUrls.size() == imageUrls.size()) {
                Glide.with(ImageBroswerActivity.this).asBitmap().load(thumbnailUrls.get(position)).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                        photoView.setDefaultImageBitmap(resource);
                    }
                });
            }
            // The full image is requested on every page whether or not a thumbnail was loaded.
            photoView.setImageUri(imageUrls.get(position));
            photoView.setOnTransformListener((status) -> {
                if (status == 2) {
                    finish();
                }
            });
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // With bounds a tap starts the exit animation rather than closing at once.
                    if (hasImageBounds()) {
                        photoView.transformOut();
                    } else {
                        finish();
                    }
                }
            });
            photoView.setOnLongClickListener(view -> {
                // 长按保存图片
                new AlertDialog.Builder(ImageBroswerActivity.this)
                        .setTitle("确认保存图片")
                        .setPositiveButton("保存", (dialog, which) -> {
                            savePermissionPopup = new PermissionIntroPopup(ImageBroswerActivity.this, "存贮权限使用说明", "为确保你使用存贮服务，慧医需要申请你的存贮权限，允许后，你可以随时通过手机系统设置对授权进行管理");
                            // The intro popup is shown while the stored flag is true, its default
                            // when never set; the flag becomes false only after a denial with no
                            // rationale, which hides the popup on later save attempts.
                            if (HintPrefs.getHintPrefs(ImageBroswerActivity.this).getBoolean("sp_click_write_external_storage_permissions", true)) {
                                savePermissionPopup.showAsDropDown(findViewById(R.id.photos_framelayout), 0, 0);
                            }
                            // requestEach reports the result of this single permission, and
                            // bindUntilEvent ends the subscription when the activity is destroyed.
                            new RxPermissions(ImageBroswerActivity.this)
                                    .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribe(permission -> {
                                        if (permission.granted) {
                                            Flowable.<Bitmap>create((emitter) -> {
                                                // The bitmap is loaded on an io thread and saved on
                                                // the main thread; any error raised while loading
                                                // ends in the save-failed toast. position here is
                                                // instantiateItem's parameter, so the saved image is
                                                // the one on the page that was long-pressed.
                                                emitter.onNext(ImageSaver.loadBitmap(imageUrls.get(position)));
                                                emitter.onComplete();
                                            }, BackpressureStrategy.BUFFER)
                                                    .subscribeOn(Schedulers.io())
                                                    .observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe((bitmap) -> {
                                                        ImageSaver.saveToAlbum(getApplicationContext(), bitmap, () -> {
                                                            ToastUtils.showToast(ImageBroswerActivity.this, "保存成功", Toast.LENGTH_SHORT);
                                                            // The confirmation dialog is dismissed only in the
                                                            // save callback, after the success toast.
                                                            dialog.dismiss();
                                                        });
                                                    }, (throwable) -> ToastUtils.showToast(ImageBroswerActivity.this, "保存失败", Toast.LENGTH_SHORT));
                                            HintPrefs.getHintPrefs(ImageBroswerActivity.this).putBoolean("sp_click_write_external_storage_permissions", true);
                                        } else if (permission.shouldShowRequestPermissionRationale) {
                                            ToastUtils.showToast(getContext(), "您已经取消存储权限，无法自动开启存储服务，请在设置-应用-慧医-权限中开启", Toast.LENGTH_LONG);
                                            HintPrefs.getHintPrefs(ImageBroswerActivity.this).putBoolean("sp_click_write_external_storage_permissions", true);
                                        } else {
                                            ToastUtils.showToast(getContext(), "您已经取消存储权限，无法自动开启存储服务，请在设置-应用-慧医-权限中开启", Toast.LENGTH_LONG);
                                            HintPrefs.getHintPrefs(ImageBroswerActivity.this).putBoolean("sp_click_write_external_storage_permissions", false);
                                        }
                                        // Runs after every permission result, granted or not, so
                                        // the intro popup never outlives the request.
                                        if(savePermissionPopup.isShowing()){
                                            savePermissionPopup.dismiss();
                                        }
                                    });
                        })
                        .setNegativeButton("取消", (dialog, which) -> {
                            //点击取消，关闭对话框
                            dialog.dismiss();
                        })
                        .show();
                // Returning false leaves the long press unconsumed.
                return false;
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photos_pager;
    }

    @Override
    protected void onDestroy() {
        // The adapter was built with these same list references, so clearing the lists also
        // empties what the adapter holds.
        if (mViewPager != null) {
            mViewPager.removeAllViews();
            mViewPager.setAdapter(null);
        }
        if (imageUrls != null) {
            imageUrls.clear();
        }
        if (thumbnailUrls != null) {
            thumbnailUrls.clear();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Loads the new extras into the fields and picks the transition again; the adapter keeps
        // the lists it was built with in initViews.
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A timed page report is sent on every pause, measured from resumeTime.
        SpmReports.timedReport().setPage("android.imageBrowser").setStartTime(resumeTime).send();
    }

    @Override
    protected void readIntentData() {
        handleIntent(getIntent());
    }

    public static void launch(Context context, String imageUrl, String thumbnail) {
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        ArrayList<String> thumbnailUrls;
        // When the image and thumbnail URLs are equal, one list is passed for both; the sizes then
        // match and the adapter still requests the thumbnail.
        if (!imageUrl.equals(thumbnail)) {
            thumbnailUrls = new ArrayList<>();
            thumbnailUrls.add(thumbnail);
        } else {
            thumbnailUrls = imageUrls;
        }
        launch(context, imageUrls, thumbnailUrls, 0);
    }
}
