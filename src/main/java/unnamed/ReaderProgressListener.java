/*
 * Forwards the reader's overall state to its ReaderWebviewWrapper through the static updateState.
 */
package unnamed;

import com.opera.android.hub.internal.reader.ReaderWebviewWrapper;

public final class ReaderProgressListener implements ProgressCallback {
    final ReaderWebviewWrapper webview;

    public ReaderProgressListener(final ReaderWebviewWrapper wrapper) {
        webview = wrapper;
    }

    @Override
    public final void onProgress(int overallState) {
        ReaderWebviewWrapper.updateState(webview, overallState);
    }

    @Override
    public final void onFailure() {
        // Any failure in a bridge task is reported to the wrapper as the ERRONEOUS state, the same
        // result as the script sending "erroneous".
        final int erroneousState = ReaderStates.ERRONEOUS;
        final ReaderWebviewWrapper webviewWrapper = webview;
        ReaderWebviewWrapper.updateState(webviewWrapper, erroneousState);
    }

}
