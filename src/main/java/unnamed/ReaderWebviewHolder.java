/*
 * Holds a reference to one reader web view wrapper for later use.
 */
package unnamed;

import com.opera.android.hub.internal.reader.ReaderWebviewWrapper;

public final class ReaderWebviewHolder {
    final ReaderWebviewWrapper webview;

    public ReaderWebviewHolder(final ReaderWebviewWrapper wrapper) {
        webview = wrapper;
    }
}
