package unnamed;

import android.content.DialogInterface;

    /**
     * Cancelling the dialog counts as a denial and clears the pending request.
     */
    public final class PermissionManager$4 implements DialogInterface.OnCancelListener {
        final PermissionManager manager;

        public PermissionManager$4(PermissionManager manager) {
            this.manager = manager;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            manager.resumePending(false);
        }
    }
