/*
 * A circular-image-plus-label menu cell sized to a fixed column width. The numColumns constructor
 * computes itemWidth from the screen width. onMeasure then forces that exact width, whatever the
 * parent offers. bindEntity loads the image with a circle crop, sets the label and forwards
 * throttled clicks on the inner layout to the registered OnImageClickListener.
 */
package com.melmebex.huiyi.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.melmebex.huiyi.R;
import com.melmebex.huiyi.common.api.entity.ImageTextEntity;
import com.melmebex.huiyi.muying.entity.BabyDetailData;
import com.ralvolin.android.utils.UiUtils;
import com.ralvolin.glidetransform.CircleCropTransform;

public class ImageTextMenu extends FrameLayout {
    @BindView(R.id.menu_image_text)
    LinearLayout mMenu;
    @BindView(R.id.menu_icon)
    ImageView mIcon;
    @BindView(R.id.menu_text)
    TextView mText;
    public OnImageClickListener imageClickListener;
    private int itemWidth;
    BabyDetailData babyDetail;

    public ImageTextMenu(Context context, int numColumns, BabyDetailData babyDetail) {
        this(context, null);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // The screen width is split evenly and truncated. For example, 1080 pixels over 4 columns
        // gives 270. The XML constructors leave itemWidth at 0, so those instances measure 0
        // pixels wide.
        this.itemWidth = (int) (1.0f * displayMetrics.widthPixels / numColumns);
        this.babyDetail = babyDetail;
    }

    public ImageTextMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageTextMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.menu_image_text, this);
        ButterKnife.bind(this);
    }

    public void bindEntity(ImageTextEntity entity, int position) {
        Context context = mIcon.getContext();
        Glide
                .with(context)
                .load(entity.getImageUrl())
                .apply(new RequestOptions().transform(new CircleCropTransform(context)))
                .into(mIcon);
        mText.setText(entity.getText());
        mMenu.setOnClickListener(v -> {
            if (UiUtils.isFastClick()) return;
            // The listener is called without a null check, so setOnImageClickListener must run
            // before the cell can be clicked.
            imageClickListener.onImageClick(v, entity);
        });
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width is overridden with an EXACTLY spec. The height keeps the parent's spec.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setOnImageClickListener(OnImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public interface OnImageClickListener {
        void onImageClick(View menu, ImageTextEntity entity);
    }
}
