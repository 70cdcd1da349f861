/*
 * Holds the device mark and stores it under "device-mark" in the general preferences. Construction
 * starts a preferences read, and if that finds nothing usable, ensureMark loads or creates the
 * file-backed mark, but only when write-storage permission is granted. Without that permission the
 * mark becomes "no access" and this object listens on both storage permissions. A grant removes
 * both listeners and tries again.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * Assign and persist a random ID to this device.
 */
public final class DeviceMarkManager implements PermissionCallback {

    public static DeviceMarkManager instance;
    String deviceMark = "no access";
    /**
     * One task instance is kept, and ensureMark does not start it while it is running.
     */
    private final AsyncTask<Void, Void, String> markTask = new DeviceMarkLoadTask(this);

    public DeviceMarkManager() {
        // Read the stored ID from the preferences first.
        TaskExecutor.execute(new DeviceMarkReadTask(this), new Void[0]);
    }

    final void ensureMark() {
        if (markTask.getStatus() != AsyncTask.Status.RUNNING) {
            final PermissionManager permissionManager = AppContext.getPermissionManager();
            if (!PermissionManager.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // There is no permission
                setMark("no access");
                // Listens on read as well as write permission, so a result for either one calls
                // onResult.
                permissionManager.addListener(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
                permissionManager.addListener(android.Manifest.permission.READ_EXTERNAL_STORAGE, this);
            } else
                TaskExecutor.execute(markTask, new Void[0]);
        }
    }

    final void setMark(final String mark) {
        if (!mark.equals(deviceMark)) {
            deviceMark = mark;
            AppContext.getPreferences(PreferenceCategory.GENERAL).edit().putString("device-mark", deviceMark).apply();
        }
    }

    @Override
    public final void onResult(final boolean isGranted) {
        if (isGranted) {
            AppContext.getPermissionManager().removeListener(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, this);
            AppContext.getPermissionManager().removeListener(android.Manifest.permission.READ_EXTERNAL_STORAGE, this);
            // Checks the write permission again, so a grant of read alone sets "no access" once
            // more and re-adds the listeners.
            ensureMark();
        }
    }
}
