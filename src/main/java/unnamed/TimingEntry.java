package unnamed;

import android.os.SystemClock;

/**
 * One named timing measurement for an AdNetwork, started on the elapsedRealtime clock when the
 * entry is built.
 */
public final class TimingEntry {

    public final String name;
    public final AdNetwork unit;
    final long startTime;

    public TimingEntry(String name, AdNetwork unit) {
        this.name = name;
        this.unit = unit;
        this.startTime = SystemClock.elapsedRealtime();
    }
}
