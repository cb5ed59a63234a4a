package com.ralvolin.glidetransform;

import android.content.Context;

import com.melmebex.huiyi.headlines.news.RoundedCornerTransform;

/**
 * The rounded corners (radius 10) that the other hospital-logo lists use.
 */
public class GlideTransformation extends RoundedCornerTransform {

    public GlideTransformation(Context context) {
        super(context, 10);
    }
}
