/*
 * Keeps byte counts for the five most recent windows of at least one second each, newest at index
 * 0, alongside their start times.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Arrays;

final class DownloadSpeedSampler
{
    final long[] timestamps = new long[5];
    final long[] byteCounts = new long[5];

    final void reset() {
        Arrays.fill(timestamps, 0);
        Arrays.fill(byteCounts, 0);
    }

    final void addBytes(long bytesRead) {
        long currentTime = SystemClock.elapsedRealtime();
        // Start a new one-second slot, shifting older slots back.
        if (currentTime - timestamps[0] >= 1000) {
            // Example: with timestamps[0] at 3000 ms, a call at 4200 ms shifts the slots, drops
            // index 4, and opens a new slot at 4200.
            System.arraycopy(timestamps, 0, timestamps, 1, 4);
            System.arraycopy(byteCounts, 0, byteCounts, 1, 4);
            byteCounts[0] = 0;
            timestamps[0] = currentTime;
        }
        byteCounts[0] += bytesRead;
    }
}
