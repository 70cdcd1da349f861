/*
 * A click on the retry dialog dismisses it and asks the manager to perform the same permission
 * request again, with its original request code.
 */
package unnamed;

import android.content.DialogInterface;

final class RetryListener implements DialogInterface.OnClickListener {
    final PermissionManager manager;
    final PermissionRequest request;

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.manager.performRequest(this.request.permission, this.request.requestCode);
    }

    RetryListener(PermissionManager manager, PermissionRequest request) {
        this.manager = manager;
        this.request = request;
    }
}
