/*
 * A single named preferences store that records small UI state, such as which hints and permission
 * notices were shown, the selected patient id and whether the electronic card was clicked. The
 * public constants are the keys callers read and write in it. Callers reach the store only through
 * getHintPrefs.
 */
package com.melmebex.huiyi.common.widget;

import android.content.Context;
import android.support.annotation.Nullable;

import com.ralvolin.android.utils.NamespacedPreferences;

public class HintPrefs {

    /**
     * Every key below lives in this one store, so two constants with the same string would share
     * one entry.
     */
    private static final String HINT_PREFS_NAME = "sp_name_hint";

    public static final String ADD_PATIENT_HINT_KEY = "SP_NAME_HINT_KEY_ADD_PATIENT";
    public static final String PERSONAL_REFACTOR_HINT_KEY = "sp_name_hint_key_personal_refactor";
    public static final String NORMAL_VERSION_HINT_KEY = "sp_name_hint_key_normal_version";
    public static final String OLD_VERSION_HINT_KEY = "sp_name_hint_key_old_version";
    public static final String SELECT_PATIENT_ID = "sp_select_patient_id";
    public static final String HAS_CLICKED_ELECTRONIC_CARD = "sp_has_click_electronic_card";
    public static final String CLICKED_WRITE_EXTERNAL_STORAGE_PERMISSION = "sp_click_write_external_storage_permissions";
    public static final String CLICKED_CAMERA_PERMISSION = "sp_click_camera_permissions";

    @Nullable
    public static NamespacedPreferences getHintPrefs(Context context) {
        // A null context yields null, so callers have to check the result before reading or
        // writing. Otherwise the application context is passed in rather than the caller's own
        // context.
        if (context == null) return null;
        return NamespacedPreferences.forName(context.getApplicationContext(), HINT_PREFS_NAME);
    }

}
