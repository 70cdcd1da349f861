/*
 * Lets the user pick a download folder after asking for external-storage write permission. Nothing
 * happens if permission is denied. In tree mode a PendingRequest is started and kept in
 * pendingRequest until onActivityResult hands it a result it accepts. Otherwise the given path is
 * normalised and a folder-picker fragment is shown, and the chosen folder goes straight to the
 * callback.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.opera.android.settings.SettingsManager;

public final class FilePickerHandler {

    /**
     * Non-null only while a tree request is in flight; it is cleared when the request fails to
     * start or accepts a result.
     */
    PendingRequest pendingRequest;
    final FileSelectionListener callback;

    public FilePickerHandler(FileSelectionListener callback) {
        this.callback = callback;
    }

    public final void requestAccess(final Fragment fragment, final String path, final boolean useTree) {
        AppContext.getPermissionManager().request("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResultListener() {
            @Override
            public final void onResult(boolean granted) {
                if (granted) {
                    if (useTree) {
                        pendingRequest = PendingRequest.create(callback);
                        // If the request cannot start, it is dropped so that later results are not
                        // routed to it.
                        if (!pendingRequest.start(fragment)) {
                            pendingRequest = null;
                        }
                    } else {
                        String path1 = path;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            Uri uri = Uri.parse(path1);
                            Uri resolvedUri = AppUtils.resolveUri(AppContext.getContext(), uri, true);
                            Uri finUri = resolvedUri != null ? resolvedUri : uri;
                            if ("file".equals(finUri.getScheme())) {
                                path1 = finUri.toString().substring(7);
                            } else if (!path1.startsWith("/")) {
                                path1 = SettingsManager.getDefaultDownloadPath();
                            }
                        }

                        DownloadFolderPickerFragment.show(path1, new SelectionHandler() {
                            @Override
                            public final boolean accepts(Object o) {
                                // Hidden folders are not offered for selection.
                                return !((FolderItem) o).file.isHidden();
                            }

                            @Override
                            public final void onSelected(Object o) {
                                FolderItem entry = (FolderItem) o;
                                callback.onFileSelected(entry.file);
                            }
                        });
                    }
                }
            }
        }, R.string.download_storage_permission_rationale);
    }

    public final boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean result;

        // Returns true only when the pending request accepts this result; other results are left
        // for the caller.
        if (pendingRequest != null && pendingRequest.onActivityResult(requestCode, resultCode, data)) {
            pendingRequest = null;
            result = true;
        } else {
            result = false;
        }

        return result;
    }
}
