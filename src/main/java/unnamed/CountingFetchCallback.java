/*
 * Callback for OBML fetches that may degrade the queue on success and raises the OBML score on
 * error.
 */
package unnamed;

import android.content.SharedPreferences;

final class CountingFetchCallback extends FetchCallback {
    final RequestQueue owner8;

    CountingFetchCallback(RequestQueue owner, QueuedRequest request) {
        super(owner, request);
        owner8 = owner;
    }

    @Override
    public final void onSuccess() {
        // Success right after a single turbo failure counts against the turbo proxy.
        if (request.obmlScore == 0 && request.plainScore == 0 && request.turboScore == 1) {
            // consecutiveFailures is reset by ProxyTaskCallback on a turbo success; two such
            // successes between resets degrade the queue.
            if (!owner8.degraded && ++owner8.consecutiveFailures >= 2) {
                SharedPreferences preferences = AppContext.getPreferences(PrefsKey.HTTP);
                int failureCount = preferences.getInt("fails", 0);

                // Stored failures stop at 8; RequestQueue turns them into skipped proxy launches.
                if (failureCount < 8) {
                    preferences.edit()
                            .putInt("fails", failureCount + 1)
                            .apply();
                }

                owner8.markDegraded();
            }
        }

        super.onSuccess();
    }

    @Override
    public final void onError(int failureType) {
        // Raised first so chooseMode sees it if the base class requeues the request.
        ++request.obmlScore;

        super.onError(failureType);
    }
}
