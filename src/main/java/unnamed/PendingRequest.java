package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

/**
 * A folder pick through the system's document tree picker, waiting for the picker's result. The
 * picked tree is kept writable across restarts and handed to the listener.
 */
final class PendingRequest {
    private static final int REQUEST_CODE = 0x4f54;
    private final FileSelectionListener callback;

    private PendingRequest(FileSelectionListener callback) {
        this.callback = callback;
    }

    static PendingRequest create(FileSelectionListener callback) {
        return new PendingRequest(callback);
    }

    /** False when no picker could be started. */
    boolean start(Fragment fragment) {
        try {
            fragment.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Whether the result was this request's; a cancelled pick selects nothing. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri tree = data.getData();
            AppContext.getContext().getContentResolver().takePersistableUriPermission(tree,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            callback.onFileSelected(OperaFile.fromPath(tree.toString()));
        }
        return true;
    }
}
