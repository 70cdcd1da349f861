/*
 * Collects the results of one parallel load, one slot per provider index. It resolves as soon as
 * the lowest-index slots are all complete: the first non-null ad in that prefix wins and ads
 * buffered in later slots are cached. If every slot completes empty, the joined error messages are
 * reported instead. Setting callback to null marks the request closed.
 */
package unnamed;

import android.text.TextUtils;

final class ParallelRequest {
    final ParallelAdProvider parent;
    final String[] errors;

    private final int size;
    private final ResultCallback<ParallelRequest> onDone;
    private final boolean[] completed;
    private final Advertisement[] results;

    AdCallback callback;

    ParallelRequest(ParallelAdProvider parent, AdCallback callback, int size,
                    ResultCallback<ParallelRequest> onDone) {
        this.parent = parent;
        this.callback = callback;
        this.size = size;
        this.onDone = onDone;

        this.completed = new boolean[size];
        this.results = new Advertisement[size];
        this.errors = new String[size];
    }

    final Advertisement takeResult(int index) {
        Advertisement ad = null;
        if (results[index] != null) {
            ad = results[index];
            results[index] = null;
        }
        return ad;
    }

    /**
     * @return true if the request was still open and a non-null ad was submitted
     */
    final boolean submitResult(int index, Advertisement ad) {
        completed[index] = true;
        // After resolution, late results only mark their slot complete and are dropped.
        if (callback == null) return false;

        results[index] = ad;

        int i = 0;
        Advertisement result = null;
        // Example with size 3: slot 1 reports an ad while slot 0 is open, so the loop stops at i=0
        // and the ad waits; when slot 0 errors, i moves to 1, slot 1's ad wins and any ad in slot
        // 2 is cached.
        while (i < size && completed[i]) {
            if (results[i] != null) {
                result = results[i];
                results[i] = null;

                for (int j = i + 1; j < size; j++) {
                    Advertisement ad2 = takeResult(j);
                    if (ad2 != null) ad2.cacheAd();
                }

                break;
            } else {
                i++;
            }
        }

        // i == size means every slot completed without an ad.
        if (result != null || i == size) {
            AdCallback cb = callback;
            // The callback is cleared before any outside call, so submits made from inside those
            // calls return early.
            callback = null;
            onDone.onResult(this);

            if (result != null) {
                parent.listener.onSelected(result, parent, i);

                // If the receiver does not take the ad, it goes back to the cache.
                if (!cb.onAdReady(result)) result.cacheAd();
            } else {
                cb.onError(parent.formatMessage(TextUtils.join("\n", errors)));
                // callback already cleared, no need to cleanup.
            }
        }

        return ad != null;
    }
}
