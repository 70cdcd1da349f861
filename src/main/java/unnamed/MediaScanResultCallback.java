/*
 * Delivers a single file Uri to a WebView file-chooser callback, taken either from a path the user
 * picked or from a media scan result. A failed pick or a null path delivers null.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.ValueCallback;

import java.io.File;

final class MediaScanResultCallback implements MediaScannerConnection.OnScanCompletedListener, RestoreCallback
{

    private final ValueCallback<Uri> callback;

    MediaScanResultCallback(final ValueCallback<Uri> callback) {
        this.callback = callback;
    }

    @Override
    public final void onPathSelected(final boolean success, final String path) {
        if (success && path != null) {
            this.callback.onReceiveValue(Uri.parse(path));
        }
        else {
            this.callback.onReceiveValue(null);
        }
    }

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        Uri fromFile = uri;
        // When the scanner returns no content Uri, a file: Uri of the scanned path is sent
        // instead, so this path never delivers null.
        if (uri == null) {
            fromFile = Uri.fromFile(new File(path));
        }
        this.callback.onReceiveValue(fromFile);
    }
}
