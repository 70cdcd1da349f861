package unnamed;

import android.util.Log;

/**
 * Tells the ad server (its /fetch/adpkg endpoint, with the advertising id) that a package was
 * freshly installed, so that an app-install ad can be credited. InstallReceiver calls it only while
 * the ad config's "adpkg" toggle is on.
 */
public final class InstallNotifyTask {
    private static final String TAG = InstallNotifyTask.class.getSimpleName();

    private InstallNotifyTask() {
    }

    public static void notifyInstalled(final String packageName) {
        AdRequestHelper.fetchAdPackage(packageName, new ResultCallback<String>() {
            @Override
            public void onResult(String reply) {
                // null is a failed request; the server's reply itself is not used.
                if (reply == null) {
                    Log.w(TAG, "Install of " + packageName + " not reported");
                }
            }
        });
    }
}
