/*
 * Tray preferences module named urlModel, version 1, opened with the application context rather
 * than the caller's.
 */
package com.melmebex.huiyi.core;

import android.content.Context;
import android.support.annotation.NonNull;

import net.grandcentrix.tray.TrayPreferences;

public class PrefStore extends TrayPreferences {
    public PrefStore(@NonNull Context context) {
        super(context.getApplicationContext(), "urlModel", 1);
    }
}
