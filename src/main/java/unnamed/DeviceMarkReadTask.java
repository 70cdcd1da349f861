/*
 * Reads the stored device mark off the main thread, then on the main thread either keeps it or
 * falls back. A missing or "no access" value leads to ensureMark when external storage is mounted,
 * or to "no storage" otherwise.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;

final class DeviceMarkReadTask extends AsyncTask {
    final DeviceMarkManager outer;

    DeviceMarkReadTask(final DeviceMarkManager outer) {
        this.outer = outer;
    }

    @Override
    protected final Object doInBackground(final Object[] params) {
        return AppContext.getPreferences(PreferenceCategory.GENERAL).getString("device-mark", null);
    }

    @Override
    protected final void onPostExecute(final Object _result) {
        final String result = (String) _result;
        if (result == null || result.equals("no access")) {
            // Fall back to the backup file on external storage.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                outer.ensureMark();
            } else {
                outer.setMark("no storage");
            }
        } else
            outer.deviceMark = result;
    }
}
