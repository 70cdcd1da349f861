/*
 * Tracks one serial showAd across providers indexed in list order. Each slot is marked filled when
 * its provider answers. The winner is the lowest-index ad whose earlier slots have all answered
 * without an ad. Ads that arrive too early are held until then, and pick can take them instead.
 * When the batch finishes, onDone runs before the listener hears the result.
 */
package unnamed;

import android.text.TextUtils;

final class ResultBatch {

    final SerialAdProvider owner;
    private final ResultCallback<ResultBatch> onDone;

    AdListener callback;
    private final boolean[] filled;
    private final AdEvent[] results;
    private final int size;
    final String[] errors;

    ResultBatch(SerialAdProvider provider, AdListener callback, int size, ResultCallback<ResultBatch> onDone) {
        this.owner = provider;
        this.callback = callback;
        this.size = size;
        this.onDone = onDone;
        this.filled = new boolean[this.size];
        this.results = new AdEvent[this.size];
        this.errors = new String[this.size];
    }

    final AdEvent takeResult(int i) {
        if (this.results[i] != null) {
            AdEvent adEvent = this.results[i];
            this.results[i] = null;
            return adEvent;
        }
        return null;
    }

    /**
     * For example, with size 3, an ad at slot 1 is held while slot 0 is pending. Once slot 0
     * fails, the scan picks slot 1 and releases any ad held at slot 2. The method returns true
     * only while the batch is open and the event is non-null.
     */
    final boolean offer(int index, AdEvent event) {
        this.filled[index] = true;
        if (this.callback != null) {
            this.results[index] = event;
            AdEvent winner = null;
            int i = 0;
            while (true) {
                if (i >= size || !this.filled[i]) {
                    break;
                }
                if (this.results[i] != null) {
                    winner = this.results[i];
                    this.results[i] = null;
                    for (int k = i + 1; k < size; k++) {
                        AdEvent toRelease = takeResult(k);
                        if (toRelease != null) {
                            toRelease.release();
                        }
                    }
                    break;
                }
                i++;
            }
            // Reaching i == size means every slot answered and none had an ad.
            if (winner != null || i == size) {
                AdListener listener = this.callback;
                this.callback = null;
                // onDone removes the batch from the owner's list before the listener runs, so pick
                // no longer scans it.
                this.onDone.onResult(this);
                if (winner != null) {
                    this.owner.listener.putRanked(winner, this.owner, i);
                    if (!listener.accepts(winner)) {
                        winner.release();
                    }
                } else {
                    listener.onAdFailed(this.owner.formatMessage(TextUtils.join("\n", this.errors)));
                }
            }
            return event != null;
        }
        return false;
    }
}
