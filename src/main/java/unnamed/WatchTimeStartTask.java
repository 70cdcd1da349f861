/*
 * Posted for a playing watch-time ping, carrying the ping's timestamp.
 */
package unnamed;

final class WatchTimeStartTask implements Runnable
{
    final boolean playing;
    final long timestamp;
    final BrowserViewClient client;
    
    WatchTimeStartTask(final BrowserViewClient client, final boolean playing, final long timestamp) {
        super();
        this.client = client;
        this.playing = playing;
        this.timestamp = timestamp;
    }
    
    @Override
    public final void run() {
        // A change to playing starts a session, which does nothing if one is already running. A
        // repeat ping starts one only if none is running; otherwise it moves watchTimeBase so the
        // idle timeout counts from this ping.
        if (this.playing) {
            this.client.startWatchTime(this.timestamp);
        }
        else {
            MainThread.prepare();
            if (!this.client.watchTimeRunning) {
                this.client.startWatchTime(this.timestamp);
            }
            else {
                this.client.watchTimeBase = this.timestamp;
            }
        }
    }
}
