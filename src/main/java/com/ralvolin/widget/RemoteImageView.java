package com.ralvolin.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.melmebex.huiyi.common.widget.roundedimageview.RoundedImageView;

/**
 * Image view (with the rounded corners its layout gives) that loads its image from a URL with Glide. The default image shows while loading and
 * when the URL is empty or fails; the bitmap transformation, if any, applies to loaded images.
 */
public class RemoteImageView extends RoundedImageView {

    private int defaultImageResource;
    private Transformation<Bitmap> bitmapTransformation;

    public RemoteImageView(Context context) {
        super(context);
    }

    /** The layout's src is the default image. */
    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        defaultImageResource = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultImageResource = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "src", 0);
    }

    public void setBitmapTransformation(Transformation<Bitmap> bitmapTransformation) {
        this.bitmapTransformation = bitmapTransformation;
    }

    public void setDefaultImageResource(int resource) {
        this.defaultImageResource = resource;
        setImageResource(resource);
    }

    public void loadImage(int defaultResource, String uri) {
        setDefaultImageResource(defaultResource);
        setImageUri(uri);
    }

    public void load(int defaultResource, String uri) {
        loadImage(defaultResource, uri);
    }

    /**
     * A URI starting with "//" is loaded over https. Nothing loads once the host Activity is
     * destroyed.
     */
    public void setImageUri(String uri) {
        if (getContext() instanceof Activity && ((Activity) getContext()).isDestroyed()) {
            return;
        }
        if (uri != null && uri.startsWith("//")) {
            uri = "https:" + uri;
        }
        RequestOptions options = new RequestOptions();
        if (bitmapTransformation != null) {
            options = options.transform(bitmapTransformation);
        }
        if (defaultImageResource != 0) {
            options = options.placeholder(defaultImageResource);
        }
        Glide.with(getContext()).load(uri).apply(options).into(this);
    }
}
