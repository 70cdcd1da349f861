package unnamed;

import android.content.Intent;
import android.os.storage.StorageManager;

/**
 * The system's storage screens as the downloads' storage warning (StorageWarningSheet) offers
 * them: the screen that frees up space (Android 7.1 on), else the storage settings
 * (FileUtils.getStorageSettingsIntent).
 */
public final class StorageSettings {
    /** Whether an activity on the device manages storage (frees up space). */
    public boolean isManageAvailable() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N_MR1) {
            return false;
        }
        Intent intent = new Intent(StorageManager.ACTION_MANAGE_STORAGE);
        return !AppServices.getAppContext().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
