/*
 * Runs schedulePause(false), which ends idle watch time or posts this check again for the time
 * left.
 */
package unnamed;

final class DelayedPauseTask implements Runnable
{
    final BrowserViewClient client;
    
    DelayedPauseTask(final BrowserViewClient client) {
        super();
        this.client = client;
    }
    
    @Override
    public final void run() {
        this.client.schedulePause(false);
    }
}
