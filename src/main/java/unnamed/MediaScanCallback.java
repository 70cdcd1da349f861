/*
 * Delivers one Uri to a single-Uri WebView callback, either from a path pick or from a finished
 * media scan.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.webkit.ValueCallback;

import java.io.File;

final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener, RestoreCallback {
    private final ValueCallback<Uri> callback;

    MediaScanCallback(ValueCallback<Uri> callback) {
        this.callback = callback;
    }

    @Override
    public final void onPathSelected(boolean success, String path) {
        // A failure or a null path delivers null.
        if (success && path != null) {
            callback.onReceiveValue(Uri.parse(path));
        } else {
            callback.onReceiveValue(null);
        }
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // When the scanner reports no content Uri, a file Uri built from the scanned path is sent
        // instead.
        if (uri == null) {
            uri = Uri.fromFile(new File(path));
        }
        callback.onReceiveValue(uri);
    }
}
