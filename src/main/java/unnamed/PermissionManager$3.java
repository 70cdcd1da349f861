package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.provider.Settings;

    /**
     * Reports a denial before leaving for the app's settings page. The callback does not wait for
     * a change made there.
     */
    public final class PermissionManager$3 implements DialogInterface.OnClickListener {
        final PermissionManager manager;
        final Activity activity;

        public PermissionManager$3(PermissionManager manager, Activity activity) {
            this.manager = manager;
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            manager.resumePending(false);
            PermissionManager.openSettings(activity, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        }
    }
