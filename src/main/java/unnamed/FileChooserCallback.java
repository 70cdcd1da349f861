/*
 * Passes the result of a file pick back to a WebView file chooser on API 21 and later, as an array
 * of Uris.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

@TargetApi(21)
final class FileChooserCallback implements RestoreCallback {
    private final ValueCallback<Uri[]> callback;
    final WebChromeClient.FileChooserParams fileChooserParams;

    public FileChooserCallback(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        callback = valueCallback;
        this.fileChooserParams = fileChooserParams;
    }

    @Override
    public final void onPathSelected(boolean granted, String filePath) {
        // A denial or a null path sends null, which ends the chooser with no file; otherwise the
        // array holds exactly one parsed Uri.
        if (!granted || filePath == null) {
            this.callback.onReceiveValue(null);
        } else {
            this.callback.onReceiveValue(new Uri[]{Uri.parse(filePath)});
        }
    }
}
