/*
 * Cancelling the settings dialog resolves the request's permission with false, the same way
 * cancelling the retry dialog does.
 */
package unnamed;

import android.content.DialogInterface;

final class SettingsCancelListener implements DialogInterface.OnCancelListener {
    final PermissionManager manager;
    final PermissionRequest request;

    public void onCancel(DialogInterface dialog) {
        this.manager.resolve(this.request.permission, false);
    }

    SettingsCancelListener(PermissionManager manager, PermissionRequest request) {
        this.manager = manager;
        this.request = request;
    }
}
