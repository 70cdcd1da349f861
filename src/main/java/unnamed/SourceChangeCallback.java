/*
 * Feeds NewsConfig updates into a NewsSourceTracker. A reset clears the config, registers again
 * with the config service and derives the source again, which stays None until a new config
 * arrives.
 */
package unnamed;

final class SourceChangeCallback implements Observer
{
    final NewsSourceTracker tracker;
    
    SourceChangeCallback(final NewsSourceTracker tracker) {
        this.tracker = tracker;
    }
    
    @Override
    public final void onReset() {
        this.tracker.feed = null;
        AppServices.getNewsConfigService().addObserver(this);
        this.tracker.updateSource();
    }
    
    @Override
    public final void onChanged(final Object o) {
        final NewsConfig feed = (NewsConfig)o;
        this.tracker.feed = feed;
        this.tracker.updateSource();
    }
}
