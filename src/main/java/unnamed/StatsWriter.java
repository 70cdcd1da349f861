/*
 * Runnable that writes the latest totals from CompressionStats to disk. It copies the fields and
 * clears the schedule flag under its monitor, then writes without holding the lock.
 */
package unnamed;

/*pkg*/ final class StatsWriter implements Runnable {
    long uncompressedTotal;
    long compressedTotal;
    boolean writeScheduled;

    /*pkg*/ StatsWriter() { }

    @Override
    public void run() {
        final long uncomp;
        final long comp;
        synchronized (this) {
            uncomp = uncompressedTotal;
            comp = compressedTotal;
            writeScheduled = false;
        }
        CompressionStats.writeStats(AppServices.getAppContext(), uncomp, comp);
    }
}
