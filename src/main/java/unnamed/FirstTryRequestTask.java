/*
 * Proxy request callback that also watches first attempts. Each error raises entry.errorCount. A
 * finish on an entry with no errors, no retries and a sameHostCount of 1 counts toward disabling
 * turbo on the queue.
 */
package unnamed;

import android.content.SharedPreferences;

final class FirstTryRequestTask extends ProxyRequestCallback {
    final RequestQueue owner;

    FirstTryRequestTask(RequestQueue manager, RequestEntry entry) {
        super(manager, entry);
        owner = manager;
    }

    @Override
    public final void onResult(final boolean finished) {
        if (finished) {
            if (entry.errorCount == 0 && entry.retries == 0 && entry.sameHostCount == 1) {
                if (!owner.turboFailed) {
                    owner.failCount++;

                    // Turbo is disabled on the second such count. The stored "fails" value grows
                    // by one each time but stops at 8; 7 becomes 8, and 8 stays 8.
                    if (owner.failCount >= 2) {
                        SharedPreferences sp = AppServices.getSharedPreferences(PrefsKey.HTTP);
                        int fails = sp.getInt("fails", 0);
                        if (fails < 8) {
                            sp.edit().putInt("fails", fails + 1).apply();
                        }
                        owner.disableTurbo();
                    }
                }
            }
        }

        super.onResult(finished);
    }

    @Override
    public final void onError(final int code) {
        // Counted before super.onError, which may requeue the entry.
        entry.errorCount++;
        super.onError(code);
    }
}
