/*
 * Ends the watch-time session on the main thread, at the time the non-playing ping was seen.
 */
package unnamed;

final class WatchTimeStopTask implements Runnable
{
    final long timestamp;
    final BrowserViewClient client;
    
    WatchTimeStopTask(final BrowserViewClient client, final long timestamp) {
        super();
        this.client = client;
        this.timestamp = timestamp;
    }
    
    @Override
    public final void run() {
        this.client.stopWatchTime(this.timestamp);
    }
}
