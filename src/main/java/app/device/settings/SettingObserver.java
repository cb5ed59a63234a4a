package app.device.settings;

import android.database.ContentObserver;

public class SettingObserver extends ContentObserver {
    private static final String TAG = "VMS_IDLG_SDK_Observer";
    private String key;
    private SettingsManager listener;
    private int type;

    public SettingObserver(SettingsManager settingsManager, int i, String str) {
        // With no handler, onChange runs directly on the thread that delivers the change instead
        // of being posted.
        super(null);
        this.listener = settingsManager;
        this.type = i;
        this.key = str;
    }

    @Override // android.database.ContentObserver
    public void onChange(boolean z) {
        SettingsManager settingsManager = this.listener;
        if (settingsManager != null) {
            settingsManager.onSettingChanged(this.type, this.key);
        }
    }
}
