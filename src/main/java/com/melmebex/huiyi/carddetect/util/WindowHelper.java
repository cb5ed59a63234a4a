/*
 * Window utilities: reading the display's pixel width and height into a ScreenSize, and putting an
 * activity into full-screen mode with no title bar.
 */
package com.melmebex.huiyi.carddetect.util;

import android.app.Activity;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

public class WindowHelper {

    public static ScreenSize createScreenSize(Context context){
        return new ScreenSize(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
    }

    public static void setupFullscreen(Activity activity){
        // requestWindowFeature must run before setContentView, so this helper has to be called
        // first in onCreate.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static class ScreenSize{
        public int width;
        public int height;

        public ScreenSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
