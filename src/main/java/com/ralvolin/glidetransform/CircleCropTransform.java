package com.ralvolin.glidetransform;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * Glide's circle crop, built from a context as the callers do.
 */
public class CircleCropTransform extends CircleCrop {

    public CircleCropTransform(Context context) {
    }
}
