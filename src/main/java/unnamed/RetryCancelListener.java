/*
 * Cancelling the retry dialog resolves the request's permission with false through the manager.
 */
package unnamed;

import android.content.DialogInterface;

final class RetryCancelListener implements DialogInterface.OnCancelListener {
    final PermissionManager manager;
    final PermissionRequest request;

    public void onCancel(DialogInterface dialog) {
        this.manager.resolve(this.request.permission, false);
    }

    RetryCancelListener(PermissionManager manager, PermissionRequest request) {
        this.manager = manager;
        this.request = request;
    }
}
