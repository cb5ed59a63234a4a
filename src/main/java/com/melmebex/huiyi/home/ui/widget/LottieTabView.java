package com.melmebex.huiyi.home.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.SizeUtils;
import com.melmebex.huiyi.R;

/**
 * A tab item that shows either a Lottie animation or a static icon, plus a label and a message
 * badge.
 */
public class LottieTabView extends FrameLayout {
    /**
     * 文字颜色
     */
    private int normalTextColor;
    private int selectedTextColor;
    private float textSize;
    /**
     * 未选中时候的图片
     */
    private Drawable normalIcon;
    /**
     * 动画资源
     */
    private String animationPath;
    /**
     * 文字
     */
    private String text;

    /**
     * 是否使用动画图标
     */
    private boolean animated;

    private LottieAnimationView animationView;
    private ImageView staticIconView;
    private TextView tabNameView;
    private TextView messageView;




    /**
     * This constructor reads no attributes and never calls initView, so the child views the other
     * methods use are not created.
     */
    public LottieTabView(Context context) {
        super(context);
    }

    public LottieTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public LottieTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LottieTabView);
        // When the attributes are absent, normal text is black and selected text is blue.
        this.normalTextColor = typedArray.getColor(R.styleable.LottieTabView_textColorNormal, Color.BLACK);
        this.selectedTextColor = typedArray.getColor(R.styleable.LottieTabView_textColorSelected, Color.BLUE);
        this.textSize = typedArray.getDimension(R.styleable.LottieTabView_textSizeTab, SizeUtils.dp2px(5.0F));
        this.normalIcon = typedArray.getDrawable(R.styleable.LottieTabView_iconNormal);
        this.animationPath = typedArray.getString(R.styleable.LottieTabView_lottiePath);
        this.text = typedArray.getString(R.styleable.LottieTabView_tabName);
        this.animated = typedArray.getBoolean(R.styleable.LottieTabView_tabNameAnimated, false);
        // Every value is copied out before the TypedArray is recycled.
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        // The view is inflated without a parent and added below; the fields read in readAttributes
        // must already be set here.
        View rootView = LayoutInflater.from(context).inflate(R.layout.lottie_tab_view, null, false);
        animationView = rootView.findViewById(R.id.animation_view);
        staticIconView = rootView.findViewById(R.id.un_animation_view);
        animationView.setRepeatCount(0);
        tabNameView = rootView.findViewById(R.id.tab_name);
        // getDimension already returned pixels, so the size is applied in PX units.
        tabNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tabNameView.setTextColor(normalTextColor);
        tabNameView.setText(text);
        messageView = rootView.findViewById(R.id.msg_view);
        this.addView(rootView);
        if (animated) {
            select();
        } else {
            unselect();
        }
    }


    public void select() {
        // The animated state needs an animation path, and an empty or missing path throws.
        if (TextUtils.isEmpty(animationPath)) {
            throw new NullPointerException("ainmation path must be not empty");
        }
        staticIconView.setVisibility(View.GONE);
        animationView.setVisibility(View.VISIBLE);
        animationView.setAnimation(animationPath);
        animationView.playAnimation();
        // The animated state uses the selected text colour, and unselect restores the normal
        // colour.
        tabNameView.setTextColor(selectedTextColor);
    }

    public void setMessageCount(int msgCount) {
        // The badge shows 1 to 99 as the number, anything above 99 as "99+", and is hidden for
        // zero or below.
        if(msgCount > 0 && msgCount <= 99) {
            messageView.setVisibility(VISIBLE);
            messageView.setText("" + msgCount);
        } else if (msgCount > 99) {
            messageView.setVisibility(VISIBLE);
            messageView.setText("99+");
        }else {
            messageView.setVisibility(GONE);
        }
    }

    public void unselect() {
        tabNameView.setTextColor(normalTextColor);
        animationView.setVisibility(View.GONE);
        staticIconView.setVisibility(View.VISIBLE);
        staticIconView.setImageDrawable(normalIcon);
        animationView.cancelAnimation();
    }

}
