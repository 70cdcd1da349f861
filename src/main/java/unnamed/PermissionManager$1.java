package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

    /**
     * Positive button of the rationale dialog: asks the system for the pending permission with its
     * request code.
     */
    public final class PermissionManager$1 implements DialogInterface.OnClickListener {
        final PermissionManager manager;
        final Activity activity;

        public PermissionManager$1(PermissionManager manager, Activity activity) {
            this.manager = manager;
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Reads pending at click time, so it must still be set when the button is pressed.
            PermissionManager.requestPermission(
                    activity, manager.pending.permission, manager.pending.requestCode);
        }
    }
