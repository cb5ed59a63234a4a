/*
 * Tray preferences module named formsModel, version 1, opened with the application context;
 * DeviceInfo keeps its values here.
 */
package com.melmebex.huiyi.core;

import android.content.Context;
import android.support.annotation.NonNull;

import net.grandcentrix.tray.TrayPreferences;

public class FormsPrefStore extends TrayPreferences {
    public FormsPrefStore(@NonNull Context context) {
        super(context.getApplicationContext(), "formsModel", 1);
    }
}
