/*
 * Checks the download folder off the main thread. Any new folder is applied in onPostExecute,
 * which AsyncTask runs on the UI thread.
 */
package unnamed;

import android.os.AsyncTask;

import com.opera.android.settings.SettingsManager;

/**
 * Resets the download folder to the default path when the current one is not
 * internal and differs from it.
 */
public final class StorageLocationTask extends AsyncTask {
    final SettingsManager settings;

    public StorageLocationTask() {
        settings = AppSettingsHolder.getSettingsManager();
    }

    @Override
    protected final Object doInBackground(Object[] voids) {
        OperaFile operaFile = null;
        OperaFile current = settings.getDownloadFolder();
        if (!current.isInternal()) {
            OperaFile file = OperaFile.fromPath(SettingsManager.getDefaultDownloadPath());
            if (!current.equals(file)) {
                operaFile = file;
            }
        }
        return operaFile;
    }

    @Override
    protected final void onPostExecute(Object newStorage) {
        OperaFile operaFile = (OperaFile) newStorage;
        // A null result leaves the download folder setting unchanged.
        if (operaFile != null) {
            settings.setDownloadFolder(operaFile);
        }
    }
}
