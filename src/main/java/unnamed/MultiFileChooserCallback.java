/*
 * Passes a path picked by the user to the multi-file chooser callback used from API 21. A
 * successful pick becomes a one-element Uri array; a failure or a null path sends null.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

@TargetApi(value = 21)
final class MultiFileChooserCallback implements RestoreCallback
{

    final WebChromeClient.FileChooserParams fileChooserParams;
    private final ValueCallback<Uri[]> callback;

    public MultiFileChooserCallback(final ValueCallback<Uri[]> callback, final WebChromeClient.FileChooserParams fileChooserParams) {
        this.callback = callback;
        this.fileChooserParams = fileChooserParams;
    }

    @Override
    public final void onPathSelected(final boolean success, final String path) {
        if (success && path != null) {
            this.callback.onReceiveValue(new Uri[] { Uri.parse(path) });
        }
        else {
            this.callback.onReceiveValue(null);
        }
    }
}
