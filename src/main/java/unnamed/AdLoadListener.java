/*
 * Handles a failed AdMob load for one AdmobLoadRequest. It clears the request's loading flag and
 * reports the result to the tracker. It then decides whether to retry, hands that decision to the
 * attached listener, and sends a readable error to the request's callback when no retry follows.
 */
package unnamed;

import java.util.Locale;

final class AdLoadListener extends bai {

    final AdmobLoadRequest loader;

    AdLoadListener(AdmobLoadRequest loader) {
        this.loader = loader;
    }

    @Override
    public final void a(int errorCode) {
        // Cleared first so that a later attachListener call can start a new load.
        loader.loading = false;
        // Only code 3 (no fill) is reported as FINISHED; every other code is reported as
        // NOT_FINISHED.
        if (loader.adapter.listener != null)
            loader.adapter.listener.reportFinished(loader, errorCode == 3);
        final boolean retryable;
        switch (errorCode) {
            case 0:
            case 2:
            case 3:
                retryable = true;
                break;
            default:
                retryable = false;
                break;
        }
        // The count rises on every failure, whatever the code. A retry needs both the raised count
        // at most zero and a retryable code (0, 2 or 3).
        final boolean doRetry = ++loader.retryCount <= 0 && retryable;
        if (loader.callback != null) {
            // The listener is cleared before it is called, so it hears about this failure only
            // once.
            AttachableListener cb = loader.callback;
            loader.callback = null;
            cb.onReplaced(loader, doRetry);
        }
        if (!doRetry) {
            String errorString = getErrorString(errorCode);
            // The message reads like "<placementId>: no fill".
            loader.listener.onError(String.format(Locale.US, "%s: %s", loader.adapter.placementId, errorString));
        }
    }

    /**
     * Codes 0 to 3 map to fixed text; any other code, for example 7, gives "error code: 7".
     */
    private static String getErrorString(int errorCode) {
        String errorString;
        switch (errorCode) {
            case 0:
                errorString = "internal error";
                break;
            case 1:
                errorString = "invalid request";
                break;
            case 2:
                errorString = "network error";
                break;
            case 3:
                errorString = "no fill";
                break;
            default:
                errorString = "error code: " + String.valueOf(errorCode);
                break;
        }
        return errorString;
    }
}
