/*
 * An animation view that shows either a Lottie animation or a still image, picked by the form of a
 * URI string. setImageUri routes URIs that start with http, including protocol-relative ones, to
 * the Lottie URL loader, and sends every other non-empty string to Glide. Glide gets the stored
 * placeholder, error image and bitmap transformation. An empty URI shows the default image.
 * Callers set the defaults, error images and transformation before calling setImageUri, because
 * they are read only when a load starts. setJsonString plays an animation from JSON text in
 * memory.
 */
package com.ralvolin.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.JsonReader;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.CharArrayReader;

public class LottieRemoteImageView extends LottieAnimationView {

	/**
	 * 没有进行设置，保持默认
	 */
	private static final int NO_RESOURCE = -1;
	private Drawable defaultDrawable;
	/**
	 * NO_RESOURCE marks a resource field as unset, since any real resource id differs from -1.
	 */
	private int defaultImageResource = NO_RESOURCE;
	private Transformation<Bitmap> bitmapTransformation;
	private Drawable errorDrawable;
	private int errorImageResource = NO_RESOURCE;
	/**
	 * imageUri is stored only on the Glide path, so it stays null or stale after an empty or http
	 * URI.
	 */
	private String imageUri;


	/**
	 * 判断Activity 是否已经销毁
	 *
	 * @return
	 */
	@SuppressLint("NewApi")
	private boolean isActivityDestroyed() {
		// Older platforms have no isDestroyed, so isFinishing stands in there. A view whose
		// context is not an Activity never counts as destroyed.
		Context context = getContext();
		if (context instanceof Activity) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				return ((Activity) context).isDestroyed();
			} else {
				return ((Activity) context).isFinishing();
			}
		}
		return false;
	}

	/**
	 * 设置默认图片，并且设置图片的Uri地址
	 *
	 * @param imageResourceId
	 * @param imageUri
	 */
	public void setImageUriWithDefaultResource(int imageResourceId, String imageUri) {
		// The URI is compared with the last Glide URI only. Passing "a.png" twice skips the second
		// call entirely, but an http URI never matches and always reloads.
		if (this.imageUri == null || !this.imageUri.equals(imageUri)) {
			setDefaultImageResource(imageResourceId);
			setImageUri(imageUri);
		}
	}


	/**
	 * 设置默认图片，并且设置图片的Uri地址
	 *
	 * @param errorDrawable
	 * @param imageUri
	 */
	public void setImageUriWithDefaultDrawable(Drawable errorDrawable, String imageUri) {
		if (this.imageUri == null || !this.imageUri.equals(imageUri)) {
			setDefaultImageDrawable(errorDrawable);
			setImageUri(imageUri);
		}
	}


	/**
	 * @return the errorDrawable
	 */
	public Drawable getErrorDrawable() {
		return errorDrawable;
	}

	/**
	 * @return the errorImageResource
	 */
	public int getErrorImageResource() {
		return errorImageResource;
	}

	/**
	 * @return the imageUri
	 */
	public String getImageUri() {
		return imageUri;
	}

	/**
	 * 设置Bitmap变换
	 *
	 * @param bitmapTransformation
	 */
	public void setBitmapTransformation(Transformation<Bitmap> bitmapTransformation) {
		this.bitmapTransformation = bitmapTransformation;
	}

	/**
	 * 设置默认图片，该图片在未设置图片Uri 或者 图片Uri 为空时使用
	 *
	 * @param bitmap bitmap对象
	 */
	public void setDefaultImageBitmap(Bitmap bitmap) {
		defaultDrawable = new BitmapDrawable(bitmap);
	}

	/**
	 * 设置默认图片，该图片在未设置图片Uri 或者 图片Uri 为空时使用
	 *
	 * @param drawable
	 */
	public void setDefaultImageDrawable(Drawable drawable) {
		this.defaultDrawable = drawable;
	}

	/**
	 * 设置默认图片，该图片在未设置图片Uri 或者 图片Uri 为空时使用
	 *
	 * @param resource
	 */
	public void setDefaultImageResource(int resource) {
		this.defaultImageResource = resource;
	}

	/**
	 * 设置出错时显示的图片
	 *
	 * @param errorDrawable
	 */
	public void setErrorDrawable(Drawable errorDrawable) {
		this.errorDrawable = errorDrawable;
	}

	/**
	 * 设置出错时显示的图片
	 *
	 * @param errorImageResource
	 */
	public void setErrorImageResource(int errorImageResource) {
		this.errorImageResource = errorImageResource;
	}

	/**
	 * 设置图片的Uri 地址，加载图片
	 *
	 * @param uri
	 */
	public void setImageUri(String uri) {
		// A load against a destroyed Activity is dropped.
		if (isActivityDestroyed()) {
			return;
		}
		// An empty or null URI shows the default image, with the drawable taking precedence over
		// the resource. Nothing changes when neither is set.
		if (TextUtils.isEmpty(uri)) {
			if (defaultDrawable != null) {
				setImageDrawable(defaultDrawable);
			} else if (defaultImageResource != NO_RESOURCE) {
				setImageResource(defaultImageResource);
			}
			return;
		}

		if (uri.startsWith("//")) {
			uri = "https:" + uri;
		}

		// The "http" prefix also matches "https". Such URIs are loaded as Lottie animation JSON,
		// not as images.
		if (uri.startsWith("http")) {
			setAnimationFromUrl(uri);
			playAnimation();
		} else {//使用Glide加载图片
			imageUri = uri;
			BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
			RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
					.load(uri);
			if (bitmapTransformation != null) {
				requestOptions.transform(bitmapTransformation);
			}
			// For both the placeholder and the error image, a drawable wins over a resource id.
			if (defaultDrawable != null) {
				requestOptions.placeholder(defaultDrawable);
			} else if (defaultImageResource != NO_RESOURCE) {
				requestOptions.placeholder(defaultImageResource);
			}
			if (errorDrawable != null) {
				requestOptions.error(errorDrawable);
			} else if (errorImageResource != NO_RESOURCE) {
				requestOptions.error(errorImageResource);
			}
			requestBuilder.apply(requestOptions).into(this);
		}
	}


	public void setJsonString(StringBuffer jsonBodyBuffer) {
		// The buffer is copied char by char into a plain array so that a CharArrayReader can feed
		// it to the JsonReader.
		char[] chars = new char[jsonBodyBuffer.length()];
		for (int i = 0; i < jsonBodyBuffer.length(); i++) {
			chars[i] = jsonBodyBuffer.charAt(i);
		}
		// A null cache key keeps this animation out of Lottie's cache.
		setAnimation(new JsonReader(new CharArrayReader(chars)), null);
		playAnimation();

	}

	public LottieRemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LottieRemoteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public LottieRemoteImageView(Context context) {
		super(context);
		init();
	}

	private void init() {
	}

}
