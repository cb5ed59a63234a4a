/*
 * Content observer that forwards every change notification to a SettingsManager, tagged with the
 * type and key given at construction, so one manager can tell its observers apart.
 */
package app.device.settings;

import android.database.ContentObserver;

public class SettingObserver extends ContentObserver {
    private static final String TAG = "VMS_IDLG_SDK_Observer";
    private String key;
    private SettingsManager listener;
    private int type;

    public SettingObserver(SettingsManager settingsManager, int type, String key) {
        // A null Handler makes onChange run directly on whichever thread delivers the
        // notification.
        super(null);
        this.listener = settingsManager;
        this.type = type;
        this.key = key;
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean selfChange) {
        SettingsManager settingsManager = this.listener;
        if (settingsManager != null) {
            settingsManager.onSettingChanged(this.type, this.key);
        }
    }
}
