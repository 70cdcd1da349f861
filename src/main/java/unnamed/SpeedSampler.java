/*
 * Sums bytes into five buckets of at least one second each, with the newest bucket at index 0 and
 * older ones shifted toward index 4.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Arrays;

final class SpeedSampler {
    final long[] timestamps = new long[5];
    final long[] byteCounts = new long[5];

    final void reset() {
        Arrays.fill(this.timestamps, 0);
        Arrays.fill(this.byteCounts, 0);
    }

    final void addBytes(long byteCount) {
        long now = SystemClock.elapsedRealtime();
        // A new bucket opens once the current one is at least 1000 ms old, and the oldest bucket
        // is dropped. Example: a bucket started at 5000 ms still takes bytes at 5600 ms, but a
        // call at 6000 ms opens a new one.
        if (now - this.timestamps[0] >= 1000) {
            System.arraycopy(this.timestamps, 0, this.timestamps, 1, 4);
            System.arraycopy(this.byteCounts, 0, this.byteCounts, 1, 4);
            this.byteCounts[0] = 0;
            this.timestamps[0] = now;
        }
        long[] counts = this.byteCounts;
        counts[0] = counts[0] + byteCount;
    }
}
